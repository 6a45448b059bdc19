/*
 * Checks a text against a fixed mobile-number pattern.
 */
package com.solvavex.www.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * String checks.
 */
public class StringUtils {
    /**
     * Mainland mobile number: 11 digits, "1" then 3-9, then 9 digits.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNO(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        // matches() needs the whole text to fit: 13812345678 passes, while 12812345678 and a
        // number with spaces fail.
        return MOBILE.matcher(mobile).matches();
    }
}
