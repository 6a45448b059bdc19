/*
 * Forwards named analytics events to Umeng's MobclickAgent unless reporting has been switched off
 * through a static flag, which starts enabled.
 */
package com.solvavex.www.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class StatUtils {

    private static boolean enable = true;

    /**
     * The flag is static, so this affects every later onEvent call from any caller.
     */
    public static void setEnable(boolean enableStat) {
        enable = enableStat;
    }

    public static void onEvent(Context context, String eventId) {
        if (enable) {
            MobclickAgent.onEvent(context, eventId);
        }
    }

    /**
     * Event IDs to pass as eventId; each string equals its constant name.
     */
    public interface StatEvent {
        public static final String CREATE_BQ = "CREATE_BQ";
        public static final String SHOW_BQ = "SHOW_BQ";
        public static final String SHARE_WEIXIN = "SHARE_WEIXIN";
        public static final String SHARE_QQ = "SHARE_QQ";
        public static final String SHARE_LOCAL = "SHARE_LOCAL";
        public static final String CLICK_GAME = "CLICK_GAME";
        public static final String CLICK_ADS = "CLICK_ADS";
    }
}
