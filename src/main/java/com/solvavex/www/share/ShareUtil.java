package com.solvavex.www.share;

/**
 * Helpers for the WeChat share requests.
 */
public class ShareUtil {

    /**
     * A unique transaction id for a WeChat request: the type followed by the current time.
     */
    public static String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
