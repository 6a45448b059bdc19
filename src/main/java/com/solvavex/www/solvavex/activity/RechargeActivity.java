/*
 * Recharge screen that reads an amount and order number from its launching intent and lets the
 * user pick WeChat, Alipay or UnionPay. It asks the server to create a bill, then hands the
 * returned bill to the matching payment SDK. Control flows onClick → createBill → server request →
 * onNext → pay, and each channel's success callback opens RestMoneyActivity. money, orderNum and
 * payType are shared between these steps, and money and orderNum are filled only once updateUI has
 * run.
 */
package com.solvavex.www.solvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinetix.lib.activity.BaseActivity;
import com.prinetix.lib.utils.ToastUtils;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.bean.Bill;
import com.solvavex.www.solvavex.bean.WechatPayInfo;
import com.solvavex.www.solvavex.http.CreateBillData;
import com.solvavex.www.solvavex.pay.AliPay;
import com.solvavex.www.solvavex.pay.PayResultHandler;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.rx.RxSubscriber;
import com.solvavex.www.solvavex.rx.Transformer;
import com.solvavex.www.solvavex.utils.PriceUtils;
import com.solvavex.www.solvavex.widget.NavigationBar;
import com.solvavex.www.utils.UnionPay;
import com.solvavex.www.utils.WXPay;

public class RechargeActivity extends BaseActivity {

    @Bind(R.id.navigation)
    NavigationBar navigation;

    @Bind(R.id.recharge_money)
    TextView rechargeMoney;

    @Bind(R.id.wechat_recharge)
    LinearLayout wechatRecharge;

    @Bind(R.id.alipay_recharge)
    LinearLayout alipayRecharge;

    @Bind(R.id.union_recharge)
    LinearLayout unionRecharge;

    /**
     * Amount read from the intent; it is 0 when the extra is missing.
     */
    private int money;
    /**
     * Channel code sent to the server: 0 for WeChat, 1 for Alipay, 2 for UnionPay. It stays 0
     * until a row is tapped.
     */
    private int payType = 0;
    private String orderNum;

    public static final String KEY_MONEY = "money";

    /**
     * Builds the launch intent. money goes under KEY_MONEY and the order number under a literal
     * key that updateUI reads back, so both keys must stay in step.
     */
    public static Intent rechargeIntent(Context context, int money, String orderNum) {
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra(KEY_MONEY, money);
        intent.putExtra("order_num", orderNum);
        return intent;
    }
    @Override
    protected void setContentView() {
         setContentView(R.layout.activity_recharge);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void updateUI() {
        navigation.setTitle("充值");
        navigation.showBack();

        money = getIntent().getIntExtra(KEY_MONEY, 0);
        orderNum = getIntent().getStringExtra("order_num");
        // Writes the formatted amount into the label that shows what will be charged.
        PriceUtils.formatPrice(rechargeMoney, money);
    }

    @Override
    protected void onViewClick(View v) {

    }

    @OnClick({R.id.wechat_recharge, R.id.alipay_recharge, R.id.union_recharge})
    @Override
    public void onClick(View view) {
        // Each tap overwrites payType and immediately starts a new bill, so the row tapped last
        // decides the channel sent.
        switch (view.getId()) {
            case R.id.wechat_recharge:
                payType = 0;
                break;
            case R.id.alipay_recharge:
                payType = 1;
                break;
            case R.id.union_recharge:
                payType = 2;
                break;
        }
        createBill();
    }

    private void createBill() {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        // Seconds since the epoch by integer division; for example 12,345,678 ms becomes 12,345.
        long timestamp = System.currentTimeMillis() / 1000;
        // bindToLifecycle ties the request to this activity, so a response arriving after it is
        // gone does not reach pay.
        RKAPi.getService(RKService.class)
                .createbillinpour(ParamsFactory.getCreatebillParams(token, uid, timestamp, orderNum, payType, money))
                .compose(Transformer.<CreateBillData>serverTransformer())
                .compose(Transformer.<CreateBillData>switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new RxSubscriber<CreateBillData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog opens at subscription and is closed in both onCompleted and
                        // onError, so every outcome dismisses it.
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(ApiException e) {
                        dismissLoadingDialog();
                        ToastUtils.showLongToast(RechargeActivity.this, e.message);
                    }

                    @Override
                    public void onNext(CreateBillData data) {
                        // Payment starts only when the server delivers a bill through onNext.
                        pay(data.getBill());
                    }
                });
    }

    private void pay(Bill bill) {
        //支付， 支付成功打开我的钱包
        switch (bill.getPay_type()) {
            case 0:
                wechatPay(bill.getWxpay_info());
                break;
            case 1:
                // Alipay takes the bill's orderinfo string. Success toasts and opens the balance
                // screen, cancel shows nothing, and onConfirm reports the result as still being
                // confirmed.
                AliPay.pay(this, bill.getOrderinfo(), new PayResultHandler() {
                    @Override
                    public void onPaySuccess() {
                        ToastUtils.showLongToast(RechargeActivity.this, "充值成功");
                        Intent intent = new Intent(RechargeActivity.this, RestMoneyActivity.class);
                        // With CLEAR_TOP and SINGLE_TOP, if RestMoneyActivity is already in the
                        // task, every activity above it, this one included, is finished. The
                        // existing instance then receives the intent instead of a new copy being
                        // created.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }

                    @Override
                    public void onPayFail() {
                        ToastUtils.showLongToast(RechargeActivity.this, "充值失败");
                    }

                    @Override
                    public void onPayCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        ToastUtils.showLongToast(RechargeActivity.this, "充值结果确认中");
                    }
                });
                break;
            case 2:
                // UnionPay reuses orderinfo plus a fixed mode string. Its result returns through
                // onActivityResult, where UnionPay.handleResult processes it and calls back here.
                UnionPay.pay(this, bill.getOrderinfo(), "00", new PayResultHandler() {
                    @Override
                    public void onPaySuccess() {
                        Toast.makeText(getApplication(), "充值成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(RechargeActivity.this, RestMoneyActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }

                    @Override
                    public void onPayFail() {
                        Toast.makeText(getApplication(), "充值失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPayCancel() {
                        Toast.makeText(getApplication(), "充值取消", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onConfirm() {

                    }
                });
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its requestCode, is passed to UnionPay.handleResult.
        UnionPay.handleResult(this,data);
    }

    private void wechatPay(WechatPayInfo orderInfo) {
        String wx_appid = "YOUR_WECHAT_APP_ID";
        // init is called on every payment before getInstance, so getInstance is always reached
        // with an app id set.
        WXPay.init(getApplicationContext(), wx_appid);
        WXPay.getInstance().doPay(orderInfo, new WXPay.WXPayResultCallBack() {

            @Override
            public void onSuccess() {
                Toast.makeText(getApplication(), "充值成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(RechargeActivity.this, RestMoneyActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

            @Override
            public void onError(int error_code) {
                // Only codes 1, 2 and 3 show a message; any other error code is silently ignored.
                switch (error_code) {
                    case 1:
                        Toast.makeText(getApplication(), "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(getApplication(), "参数错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(getApplication(), "充值失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "充值取消", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
