/*
 * Empty class with no fields or methods; it implements no interface.
 */
package com.solvavex.www.share;

public class WeiboShareManager {
}
