package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (the served WeChat
 * SDK has only com.tencent.mm.opensdk). There is no WeChat app here: the IWXAPI it makes says
 * WeChat is installed and can pay, sends nothing anywhere (a shared message is only logged under
 * the tag "WXAPI"), and answers a payment as WeChat does,
 * by starting the app's &lt;package&gt;.wxapi.WXPayEntryActivity with the result, which is
 * "the user cancelled" (errCode -2) unless a test has set payResultForTests.
 */
public class WXAPIFactory {

    /**
     * errCode of the answer to every payment: -2 (the user cancelled, nothing paid). Only test
     * code sets it, to 0 (paid) or -1 (failed).
     */
    public static volatile int payResultForTests = BaseResp.ErrCode.ERR_USER_CANCEL;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInWXApi(context, appId);
    }
}
