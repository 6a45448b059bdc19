/*
 * Starts WeChat payments through a single shared IWXAPI and reports the outcome to one
 * caller-supplied callback. init creates the instance once and registers the app id, and
 * getInstance returns null until init has run. doPay stores the callback, checks the WeChat app
 * and the order fields, and then hands a PayReq to WeChat. The result comes back later, and only
 * when onResp is called with WeChat's response code, which routes it to the stored callback.
 */
package com.solvavex.www.utils;

import android.content.Context;
import android.text.TextUtils;

import com.solvavex.www.solvavex.bean.WechatPayInfo;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPay {

    /**
     * Codes passed to onError: 1 when the WeChat app check fails, 2 when an order field is
     * missing, and 3 when the response code is -1.
     */
    public static final int NO_OR_LOW_WX = 1;
    public static final int ERROR_PAY_PARAM = 2;
    public static final int ERROR_PAY = 3;

    private IWXAPI mWXApi;
    private WXPayResultCallBack mCallback;
    private static WXPay mWXPay;
    private WechatPayInfo mPayParam;

    public WXPay(Context context, String appId) {
        mWXApi = WXAPIFactory.createWXAPI(context, null);
        mWXApi.registerApp(appId);
    }

    public static void init(Context context, String appId) {
        // Later calls are ignored even if they pass a different app id, so the first id registered
        // stays in use.
        if (mWXPay == null) {
            mWXPay = new WXPay(context, appId);
        }
    }

    public static WXPay getInstance() {
        return mWXPay;
    }

    public IWXAPI getWXApi() {
        return mWXApi;
    }

    public void doPay(WechatPayInfo payInfo, WXPayResultCallBack callBack) {
        mPayParam = payInfo;
        mCallback = callBack;
        // The callback is stored before the checks so that both early failures can report through
        // it.
        if (!check()) {
            if (mCallback != null) {
                mCallback.onError(NO_OR_LOW_WX);
            }
            return;
        }
        // The request is rejected before anything is sent if the order is null or any of its seven
        // fields is null or empty.
        if (payInfo == null
                || TextUtils.isEmpty(payInfo.getAppid())
                || TextUtils.isEmpty(payInfo.getPartnerid())
                || TextUtils.isEmpty(payInfo.getPrepayId())
                || TextUtils.isEmpty(payInfo.getPackageX())
                || TextUtils.isEmpty(payInfo.getNonceStr())
                || TextUtils.isEmpty(payInfo.getTimestamp())
                || TextUtils.isEmpty(payInfo.getSign())) {
            if (mCallback != null) {
                mCallback.onError(ERROR_PAY_PARAM);
            }
            return;
        }
        final PayReq payReq = new PayReq();
        payReq.appId = payInfo.getAppid();
        payReq.partnerId = payInfo.getPartnerid();
        payReq.prepayId = payInfo.getPrepayId();
        payReq.packageValue = payInfo.getPackageX();
        payReq.nonceStr = payInfo.getNonceStr();
        payReq.timeStamp = payInfo.getTimestamp();
        payReq.sign = payInfo.getSign();
        // Returns with no result; the outcome is delivered only through onResp.
        mWXApi.sendReq(payReq);
    }

    public void onResp(int errorCode) {
        if (mCallback != null) {
            if (errorCode == 0) {
                mCallback.onSuccess();
            } else if (errorCode == -1) {
                mCallback.onError(ERROR_PAY);
            } else if (errorCode == -2) {
                mCallback.onCancel();
            }
            // The callback is cleared after any code, including codes other than 0, -1 and -2 that
            // fire nothing, so each doPay gets at most one answer.
            mCallback = null;
        }
    }

    // WeChat must be installed and recent enough to support payment
    private boolean check() {
        return mWXApi.isWXAppInstalled() && mWXApi.getWXAppSupportAPI() >= 570425345;
    }

    public interface WXPayResultCallBack {
        void onSuccess();

        void onCancel();

        void onError(int errorCode);
    }
}
