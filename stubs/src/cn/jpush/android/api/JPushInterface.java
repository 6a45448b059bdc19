package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for JPush's cn.jpush.android.api.JPushInterface (the JPush SDK, not served here). It
 * reaches no push server: it keeps what it is told (initialised, the alias, stopped or not) in the
 * app's SharedPreferences, so isPushStopped reflects stopPush / resumePush across restarts as
 * the SDK does.
 */
public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_INIT = "init";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_STOPPED = "stopped";

    private static volatile boolean debugMode;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        prefs(context).edit().putBoolean(KEY_INIT, true).commit();
    }

    /**
     * Sets the device's alias; "" removes it. The sequence number only pairs a call with its
     * answer in the SDK; nothing answers here.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (alias == null || alias.length() == 0) {
            editor.remove(KEY_ALIAS);
        } else {
            editor.putString(KEY_ALIAS, alias);
        }
        editor.commit();
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).commit();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).commit();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    /**
     * For tests only (the app never calls it): the alias last set, null when none.
     */
    public static String aliasForTests(Context context) {
        return prefs(context).getString(KEY_ALIAS, null);
    }

    /**
     * For tests only (the app never calls it): whether init has been called.
     */
    public static boolean isInitForTests(Context context) {
        return prefs(context).getBoolean(KEY_INIT, false);
    }
}
