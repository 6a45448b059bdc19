package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for XG push's com.tencent.android.tpush.XGPushManager (the XG push SDK, not served
 * here). It reaches no push server: a registration succeeds with a device token made once per
 * install, and the account and tags it is told are kept in the app's SharedPreferences. The
 * callback answers on the main thread after the call returns, as the SDK's does.
 */
public class XGPushManager {

    private static final String PREFS = "xg_push_stand_in";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_TAGS = "tags";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String token(Context context) {
        SharedPreferences prefs = prefs(context);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    /**
     * Registers the device.
     */
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        answer(token(context), callback);
    }

    /**
     * Registers the device and binds it to the account; the account "*" unbinds it.
     */
    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        registerPush(context, account);
        answer(token(context), callback);
    }

    public static void registerPush(Context context, String account) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (account == null || "*".equals(account)) {
            editor.remove(KEY_ACCOUNT);
        } else {
            editor.putString(KEY_ACCOUNT, account);
        }
        editor.commit();
    }

    public static void setTag(Context context, String tagName) {
        if (tagName == null) {
            return;
        }
        SharedPreferences prefs = prefs(context);
        Set<String> tags = new HashSet<String>(prefs.getStringSet(KEY_TAGS, new HashSet<String>()));
        tags.add(tagName);
        prefs.edit().putStringSet(KEY_TAGS, tags).commit();
    }

    private static void answer(final String token, final XGIOperateCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token, 0);
            }
        });
    }
}
