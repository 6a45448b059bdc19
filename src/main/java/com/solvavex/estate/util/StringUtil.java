package com.solvavex.estate.util;

import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * Text checks of the estate screens.
 */
public class StringUtil {

    /**
     * Mainland mobile number: 11 digits, starting with 1 and a second digit of 3 to 9.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为手机号
     */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 文本是否非空; with trim, blanks alone count as empty.
     */
    public static boolean isNotEmpty(CharSequence text, boolean trim) {
        if (text == null) {
            return false;
        }
        String s = text.toString();
        if (trim) {
            s = s.trim();
        }
        return s.length() > 0;
    }

    /**
     * 输入框内容是否非空
     */
    public static boolean isNotEmpty(TextView textView, boolean trim) {
        return textView != null && isNotEmpty(textView.getText(), trim);
    }
}
