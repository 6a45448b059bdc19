/*
 * Checked exception that wraps a cause Throwable and records an int code.
 */
package com.solvavex.www.solvavex.rx;

public class ApiException extends Exception {

    public String message;

    public int code;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

}
