package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI (the served WeChat SDK has
 * only com.tencent.mm.opensdk): the app's link to WeChat. Made by WXAPIFactory.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    /**
     * Hands the request to WeChat. A payment is answered through the app's
     * &lt;package&gt;.wxapi.WXPayEntryActivity, whose intent goes to handleIntent.
     */
    boolean sendReq(BaseReq req);

    /**
     * Reads WeChat's answer out of the intent that started the app's entry activity and gives it
     * to the handler; false when the intent holds no answer.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
