package com.solvavex.www.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvavex.www.utils.WXPay;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付回调: WeChat starts this screen with the result of a payment. The result goes to the
 * shop's WXPay (its callback) and, as the broadcast "wxPay" (extra "errCode"), to the estate's
 * PaymentOrderActivity; then the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String ACTION_WX_PAY = "wxPay";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXPay wxPay = WXPay.getInstance();
        api = wxPay != null ? wxPay.getWXApi() : WXAPIFactory.createWXAPI(this, null);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // WXPay exists only when the shop has started a payment (WXPay.init).
            if (WXPay.getInstance() != null) {
                WXPay.getInstance().onResp(resp.errCode);
            }
            Intent intent = new Intent(ACTION_WX_PAY);
            intent.setPackage(getPackageName());
            intent.putExtra("errCode", resp.errCode);
            sendBroadcast(intent);
        }
        finish();
    }
}
