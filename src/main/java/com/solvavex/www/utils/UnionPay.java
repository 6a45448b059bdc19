/*
 * Starts a UnionPay payment through UPPayAssistEx and turns the returned Intent into
 * PayResultHandler callbacks. pay stores the mode and handler in static fields that handleResult
 * reads later, so pay must come first and a second pay replaces the first handler.
 */
package com.solvavex.www.utils;

import android.app.Activity;
import android.content.Intent;

import com.solvavex.www.solvavex.pay.PayResultHandler;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionPay {

    public static final String MODE_RELEASE = "00";
    public static final String MODE_TEST = "01";

    /**
     * Starts at MODE_TEST, so handleResult without an earlier pay verifies in test mode; pay
     * overwrites it with any mode string it receives.
     */
    public static String mMode = MODE_TEST;

    public static PayResultHandler listener;

    public static void pay(Activity activity, String tn, String mode, PayResultHandler payResultHandler) {
        mMode = mode;
        listener = payResultHandler;
        UPPayAssistEx.startPay(activity, null, null, tn, mode);
    }

    /**
     * Compares "pay_result" case-insensitively: "success" with "result_data" goes through verify
     * on its "data" and "sign" fields, "success" alone reports success, "fail" and "cancel" report
     * those, and other values or a null Intent call nothing.
     */
    public static void handleResult(Activity activity, Intent data) {
        if (data == null) {
            return;
        }
        String payResult = data.getExtras().getString("pay_result");
        if (payResult.equalsIgnoreCase("success")) {
            // 有result_data时先验签再通知结果
            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    boolean ret = verify(dataOrg, sign, mMode);
                    if (ret) {
                        if (listener != null) {
                            listener.onPaySuccess();
                        }
                    } else {
                        if (listener != null) {
                            listener.onPayFail();
                        }
                    }
                } catch (JSONException e) {
                }
            } else {
                if (listener != null) {
                    listener.onPaySuccess();
                }
            }
        } else if (payResult.equalsIgnoreCase("fail")) {
            if (listener != null) {
                listener.onPayFail();
            }
        } else if (payResult.equalsIgnoreCase("cancel")) {
            if (listener != null) {
                listener.onPayCancel();
            }
        }
    }

    // 未做实际验签，总是返回成功
    private static boolean verify(String msg, String sign64, String mode) {
        return true;
    }
}
