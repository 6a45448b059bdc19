/*
 * Hands a server-signed order string to the Alipay SDK's PayTask.payV2 on a new thread. It then
 * posts exactly one callback, chosen by resultStatus, to the main looper.
 */
package com.solvavex.www.solvavex.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay payment of a server-signed order string. PayTask blocks, so it runs on its own thread;
 * the result reaches the handler on the main thread:
 * resultStatus 9000 paid, 8000 (or 6004) result being confirmed, 6001 cancelled, any other failed.
 */
public class AliPay {
    public static final String RESULT_SUCCESS = "9000";
    public static final String RESULT_CONFIRMING = "8000";
    public static final String RESULT_UNKNOWN = "6004";
    public static final String RESULT_CANCEL = "6001";

    public static void pay(final Activity activity, final String orderInfo, final PayResultHandler handler) {
        // Bound to the main looper rather than the caller's thread, so pay may be called from any
        // thread and callbacks still run on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                // Blocks until the SDK returns; true asks the SDK to show its own loading
                // indicator.
                Map<String, String> result = payTask.payV2(orderInfo, true);
                // A null map or a missing key leaves resultStatus null, which matches none of the
                // codes and ends in onPayFail.
                final String resultStatus = result == null ? null : result.get("resultStatus");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The handler is checked only after payment, so a null handler still lets
                        // the payment run, and its result is dropped.
                        if (handler == null) {
                            return;
                        }
                        // TextUtils.equals is null-safe: a null status against "9000" gives false
                        // instead of throwing.
                        if (TextUtils.equals(resultStatus, RESULT_SUCCESS)) {
                            handler.onPaySuccess();
                        } else if (TextUtils.equals(resultStatus, RESULT_CONFIRMING)
                                || TextUtils.equals(resultStatus, RESULT_UNKNOWN)) {
                            // Neither 8000 nor 6004 means the payment failed, so both go to
                            // onConfirm instead of onPayFail.
                            handler.onConfirm();
                        } else if (TextUtils.equals(resultStatus, RESULT_CANCEL)) {
                            handler.onPayCancel();
                        } else {
                            handler.onPayFail();
                        }
                    }
                });
            }
        }).start();
    }
}
