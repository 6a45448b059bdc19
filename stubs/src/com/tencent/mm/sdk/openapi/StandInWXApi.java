/*
 * Pay requests come back through the app's own WXPayEntryActivity, whose intent handleIntent reads
 * back into a PayResp; other requests are only logged.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Part of the old WeChat SDK stand-in (see WXAPIFactory): the IWXAPI without a WeChat app.
 */
class StandInWXApi implements IWXAPI {

    static final String TAG = "WXAPI";

    /**
     * WeChat's API level that can pay (WXPay checks for at least this).
     */
    private static final int SUPPORT_API = 570425345;

    static final String EXTRA_COMMAND = "_wxapi_stand_in_command_type";
    static final String EXTRA_ERR_CODE = "_wxapi_stand_in_errcode";
    static final String EXTRA_ERR_STR = "_wxapi_stand_in_errstr";
    static final String EXTRA_TRANSACTION = "_wxapi_stand_in_transaction";
    static final String EXTRA_PREPAY_ID = "_wxapi_stand_in_prepayid";
    static final String EXTRA_EXT_DATA = "_wxapi_stand_in_extdata";

    private final Context context;
    private String appId;

    StandInWXApi(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        // Always true here, unlike the real SDK, which checks whether the WeChat app is installed.
        return true;
    }

    @Override
    public int getWXAppSupportAPI() {
        return SUPPORT_API;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null) {
            return false;
        }
        if (req instanceof PayReq) {
            PayReq pay = (PayReq) req;
            // The result is payResultForTests, not an answer from WeChat; the real SDK hands the
            // order to the WeChat app instead.
            int errCode = WXAPIFactory.payResultForTests;
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXPayEntryActivity"));
            intent.putExtra(EXTRA_COMMAND, ConstantsAPI.COMMAND_PAY_BY_WX);
            intent.putExtra(EXTRA_ERR_CODE, errCode);
            intent.putExtra(EXTRA_ERR_STR, errCode == BaseResp.ErrCode.ERR_OK ? "" : errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "用户取消" : "支付失败");
            intent.putExtra(EXTRA_TRANSACTION, pay.transaction);
            intent.putExtra(EXTRA_PREPAY_ID, pay.prepayId);
            intent.putExtra(EXTRA_EXT_DATA, pay.extData);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
        // Messages to share: there is no WeChat to take them; WeChat would not answer them
        // through an entry activity this app has. What would have gone is logged.
        if (req instanceof SendMessageToWX.Req) {
            SendMessageToWX.Req send = (SendMessageToWX.Req) req;
            Object media = send.message == null ? null : send.message.mediaObject;
            Log.i(TAG, "share to scene " + send.scene + " (" + send.transaction + "): "
                    + (media instanceof WXImageObject ? "image of " + ((WXImageObject) media).imageData.length + " bytes" : media));
        }
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_COMMAND)) {
            return false;
        }
        int command = intent.getIntExtra(EXTRA_COMMAND, 0);
        if (command != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
        resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
        handler.onResp(resp);
        return true;
    }
}
