/*
 * Holds the custom push-message permission name as a string constant so code can refer to it.
 */
package com.solvavex.www;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.solvavex.www.permission.JPUSH_MESSAGE";
    };
}
