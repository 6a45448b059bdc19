package com.solvavex.www.solvavex.utils;

import android.text.TextUtils;

/**
 * Masks for showing private numbers.
 */
public class StringReplaceUtil {

    /**
     * "13812345678" becomes "138****5678"; a text shorter than 7 characters is returned as it is,
     * null as "".
     */
    public static String phoneReplaceWithStar(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        if (phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
