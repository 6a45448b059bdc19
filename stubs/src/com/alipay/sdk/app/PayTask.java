package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (not served here). There is no Alipay
 * app or server here: every payment ends unpaid with resultStatus "6001" (the user cancelled),
 * unless a test has set resultStatusForTests ("9000" paid). Like the SDK's, the calls block and
 * belong on a worker thread.
 */
public class PayTask {

    /**
     * resultStatus of the answer to every payment: "6001", the user cancelled. Only test code sets
     * it, to "9000" (paid) or "4000" (failed).
     */
    public static volatile String resultStatusForTests = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pays the signed order text; answers a map with "resultStatus", "result" and "memo".
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = resultStatusForTests;
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", status);
        result.put("memo", memo(status));
        result.put("result", "9000".equals(status)
                ? "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}" : "");
        return result;
    }

    /**
     * As payV2, answered as one text: resultStatus={..};memo={..};result={..}
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = payV2(orderInfo, isShowPayLoading);
        return "resultStatus={" + result.get("resultStatus") + "};memo={" + result.get("memo")
                + "};result={" + result.get("result") + "}";
    }

    private static String memo(String status) {
        if ("9000".equals(status)) {
            return "";
        } else if ("6001".equals(status)) {
            return "用户中途取消";
        } else if ("8000".equals(status)) {
            return "正在处理中";
        }
        return "订单支付失败";
    }
}
