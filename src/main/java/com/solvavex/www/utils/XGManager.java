/*
 * Registers the device with the Tencent XG push service, either alone or bound to an account. On
 * success it tags the device with the app's version name and the shared tag "topic_all", so pushes
 * can target either one. Both registration paths log the outcome and apply the same two tags.
 * unregister re-registers under the account "*" with no callback.
 */
package com.solvavex.www.utils;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

public class XGManager {
    public static void registerXG(final Context context) {
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Logger.d("Tpush %s", data.toString());
                // Tags are set only after registration succeeds; a failure just logs and sets
                // nothing.
                XGPushManager.setTag(context, DeviceUtils.getVersionName(context));
                XGPushManager.setTag(context, "topic_all");
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Logger.d("Tpush %s", data.toString() + ",s=" + msg);
            }
        });
    }

    public static void registerAccountForXG(final Context context, String account) {
        // A null context or account skips registration silently, with no callback and no log.
        if (context != null && account != null) {
            XGPushManager.registerPush(context, account, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    Logger.d("TPush", "注册account成功，设备token为：" + data);
                    XGPushManager.setTag(context, DeviceUtils.getVersionName(context));
                    XGPushManager.setTag(context, "topic_all");
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    Logger.d("TPush", "注册account失败，错误码：" + errCode + ",错误信息：" + msg);
                }
            });
        }
    }

    public static void unregister(Context context) {
        XGPushManager.registerPush(context, "*");
    }
}
