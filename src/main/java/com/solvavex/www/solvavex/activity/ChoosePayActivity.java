/*
 * Lets the user pick a payment method for an order, asks the server to create a bill for it, and
 * then runs the payment flow that the returned bill names. intent() packs the amount and order
 * number, and updateUI reads them back. onClick records the chosen method in payType and calls
 * createBill, whose result is stored in billData and passed to pay. For balance and card payments,
 * pay only opens a dialog; the password and card arrive later as EventBus events that call yuEPay
 * or solvaVexPay with billData's bill id. Every successful route shows a toast, opens MainActivity
 * and posts OrderPageEvent(16).
 */
package com.solvavex.www.solvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinetix.lib.activity.BaseActivity;
import com.prinetix.lib.utils.ToastUtils;
import com.solvavex.www.R;
import com.solvavex.www.activity.MainActivity;
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.bean.Bill;
import com.solvavex.www.solvavex.bean.WechatPayInfo;
import com.solvavex.www.solvavex.bean.event.CardInfoEvent;
import com.solvavex.www.solvavex.bean.event.DeleteGoodsEvent;
import com.solvavex.www.solvavex.bean.event.OrderPageEvent;
import com.solvavex.www.solvavex.bean.event.PayEvent;
import com.solvavex.www.solvavex.http.CreateBillData;
import com.solvavex.www.solvavex.pay.AliPay;
import com.solvavex.www.solvavex.pay.PayResultHandler;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.rx.RxSubscriber;
import com.solvavex.www.solvavex.rx.Transformer;
import com.solvavex.www.solvavex.utils.AESCrypt;
import com.solvavex.www.solvavex.utils.PriceUtils;
import com.solvavex.www.solvavex.widget.NavigationBar;
import com.solvavex.www.utils.UnionPay;
import com.solvavex.www.utils.WXPay;
import com.solvavex.www.widget.ChooseCardDialog;
import com.solvavex.www.widget.PayDialog;

import de.greenrobot.event.EventBus;

import java.security.GeneralSecurityException;

public class ChoosePayActivity extends BaseActivity {
    @Bind(R.id.navigation)
    NavigationBar navigation;
    @Bind(R.id.total)
    TextView total;
    @Bind(R.id.total_money)
    TextView totalMoney;
    @Bind(R.id.yu_e_pay)
    TextView yuEPay;
    @Bind(R.id.wechat_pay)
    TextView wechatPay;
    @Bind(R.id.alipay_pay)
    TextView alipayPay;
    @Bind(R.id.union_pay)
    TextView unionPay;
    @Bind(R.id.solvavex_pay)
    TextView solvavexPay;

    /**
     * Amount passed to PriceUtils for display and sent unchanged in the createbill parameters; it
     * is 0 when the SUM extra is missing.
     */
    private int sum;
    public static final String SUM = "sum";
    public static final String ORDER_NUM = "order_num";
    private String orderNum;
    /**
     * Last password taken from a PayEvent: plain for type 18, AES-encrypted for type 19.
     */
    private String pwd;
    /**
     * Set by each CardInfoEvent and sent as the card number by solvaVexPay, so the card must be
     * chosen before the type 19 PayEvent arrives.
     */
    private String cardInfo;
    /**
     * Method code sent to createbill: 0 wechat_pay, 1 alipay_pay, 2 union_pay, 3 solvavex_pay, 4
     * yu_e_pay; it starts at 0.
     */
    private int payType = 0;
    /**
     * Latest bill from createBill; the PayEvent handler and pay's card branch read it, so it stays
     * null until a bill request has succeeded.
     */
    CreateBillData billData;

    /**
     * Builds the launch intent under the SUM and ORDER_NUM keys that updateUI reads back.
     */
    public static Intent intent(Context context, int sum, String orderNum) {
        Intent intent = new Intent(context, ChoosePayActivity.class);
        intent.putExtra(SUM, sum);
        intent.putExtra(ORDER_NUM, orderNum);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy, so PayEvent and CardInfoEvent are
        // delivered only while the activity exists.
        EventBus.getDefault().register(this);
    }

    // 18: balance payment with the plain password, 19: card payment with the encrypted password
    public void onEventMainThread(PayEvent payEvent) {
        // Any other PayEvent type is ignored.
        if (payEvent.getType() == 18) {
            pwd = payEvent.getPwd();
            yuEPay(billData.getBill_id(), pwd);
        } else if (payEvent.getType() == 19) {
            try {
                // If encryption throws, the user gets an error toast and no card payment request
                // is sent.
                pwd = AESCrypt.encrypt("AES_KEY_PLACEHOLDER", payEvent.getPwd());
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
                ToastUtils.showLongToast(ChoosePayActivity.this, "密码错误");
                return;
            }
            // The card number used here is whatever the most recent CardInfoEvent stored.
            solvaVexPay(billData.getBill_id(), pwd, cardInfo);
        }
    }

    public void onEventMainThread(CardInfoEvent cardInfoEvent) {
        // A chosen card opens a PayDialog tagged 19, which is the type the PayEvent handler routes
        // to solvaVexPay; the dialog shows the total already formatted into totalMoney.
        cardInfo = cardInfoEvent.getCardInfo();
        new PayDialog(ChoosePayActivity.this, totalMoney.getText().toString(), 19).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_choose_pay);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void updateUI() {
        navigation.setTitle("支付方式");
        navigation.showBack();
        // With no SUM extra the amount is 0; PriceUtils then writes the formatted amount into
        // totalMoney, and both PayDialogs later display that text.
        sum = getIntent().getIntExtra(SUM, 0);
        orderNum = getIntent().getStringExtra(ORDER_NUM);
        PriceUtils.formatPrice(totalMoney, sum);

    }

    @Override
    protected void onViewClick(View view) {

    }

    @OnClick({R.id.wechat_pay, R.id.alipay_pay, R.id.union_pay, R.id.yu_e_pay, R.id.solvavex_pay})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wechat_pay:
                payType = 0;
                break;
            case R.id.alipay_pay:
                payType = 1;
                break;
            case R.id.union_pay:
                payType = 2;
                break;
            case R.id.yu_e_pay:
                // Balance payment needs a payment password; without one the user is sent to
                // SetPayPasswordActivity and no bill is created.
                if (!MyApplication.getInstance().getUserData().isPayPwdSet()) {
                    startActivity(new Intent(ChoosePayActivity.this, SetPayPasswordActivity.class));
                    return;
                }
                payType = 4;
                break;
            case R.id.solvavex_pay:
                payType = 3;
                break;
        }
        // DeleteGoodsEvent(21) is posted before the bill request, whether or not that request
        // later succeeds.
        EventBus.getDefault().post(new DeleteGoodsEvent(21));
        createBill();
    }


    /**
     * Creates a bill from the token, uid, timestamp, order number, payType and sum, shows the
     * loading dialog until completion or error, and shows the server's message on error;
     * bindToLifecycle ends the subscription with the activity.
     */
    private void createBill() {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        // Unix time in seconds, e.g. 1500000000123 ms becomes 1500000000.
        long timestamp = System.currentTimeMillis() / 1000;
        RKAPi.getService(RKService.class).createbill(ParamsFactory.getCreatebillParams(token, uid, timestamp, orderNum, payType, sum))
                .compose(Transformer.serverTransformer())
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new RxSubscriber<CreateBillData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(ApiException e) {
                        dismissLoadingDialog();
                        ToastUtils.showLongToast(ChoosePayActivity.this, e.message);
                    }

                    @Override
                    public void onNext(CreateBillData createBillData) {
                        // Stored so that the later PayEvent handler and the card branch can read
                        // the bill id and card info.
                        billData = createBillData;
                        pay(createBillData);

                    }
                });
    }

    private void pay(CreateBillData createBillData) {
        Bill bill = createBillData.getBill();
        // Branches on the pay type the server put on the bill, not on the local payType, using the
        // same codes as onClick; for example, yu_e_pay sends 4 and case 4 opens the balance
        // dialog.
        switch (bill.getPay_type()) {
            case 0:
                wechatPay(bill.getWxpay_info());
                break;
            case 1:
                // Success, failure and pending confirmation each show a toast, while a cancel does
                // nothing.
                AliPay.pay(ChoosePayActivity.this, bill.getOrderinfo(), new PayResultHandler() {
                    @Override
                    public void onPaySuccess() {
                        ToastUtils.showLongToast(ChoosePayActivity.this, "支付成功");
                        Intent intent = new Intent(ChoosePayActivity.this, MainActivity.class);
                        startActivity(intent);
                        EventBus.getDefault().post(new OrderPageEvent(16));

                    }

                    @Override
                    public void onPayFail() {
                        ToastUtils.showLongToast(ChoosePayActivity.this, "支付失败");
                    }

                    @Override
                    public void onPayCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        ToastUtils.showLongToast(ChoosePayActivity.this, "支付结果确认中");
                    }
                });
                break;
            case 2:
                // Same success and failure handling as Alipay, but a cancel shows a short toast
                // and onConfirm is empty.
                UnionPay.pay(ChoosePayActivity.this, bill.getOrderinfo(), "00", new PayResultHandler() {
                    @Override
                    public void onPaySuccess() {
                        ToastUtils.showLongToast(ChoosePayActivity.this, "支付成功");
                        Intent intent = new Intent(ChoosePayActivity.this, MainActivity.class);
                        startActivity(intent);
                        EventBus.getDefault().post(new OrderPageEvent(16));
                    }

                    @Override
                    public void onPayFail() {
                        ToastUtils.showLongToast(ChoosePayActivity.this, "支付失败");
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
            case 3:
                // Opens the card chooser with the bill's rc_info; the card flow continues when a
                // CardInfoEvent arrives.
                new ChooseCardDialog(ChoosePayActivity.this, billData.getBill().getRc_info()).show();
                break;
            case 4:
                // Tag 18 matches the PayEvent type that the handler routes to yuEPay.
                new PayDialog(ChoosePayActivity.this, totalMoney.getText().toString(), 18).show();
                break;
        }
    }

    /**
     * Pays the bill from a card through reCardPay, with the same auth parameters, loading dialog
     * and lifecycle binding as createBill; any onNext counts as success.
     */
    private void solvaVexPay(String bill_id, String pwd_encrypt, String card_no) {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timestamp = System.currentTimeMillis() / 1000;

        RKAPi.getService(RKService.class).reCardPay(ParamsFactory.getReCardPayParams(token, uid, timestamp, bill_id, pwd_encrypt, card_no))
                .compose(Transformer.serverTransformer())
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new RxSubscriber<CreateBillData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(ApiException e) {
                        dismissLoadingDialog();
                        ToastUtils.showLongToast(ChoosePayActivity.this, e.message);
                    }

                    @Override
                    public void onNext(CreateBillData createBillData) {
                        ToastUtils.showLongToast(ChoosePayActivity.this, "支付成功");
                        Intent intent = new Intent(ChoosePayActivity.this, MainActivity.class);
                        startActivity(intent);
                        EventBus.getDefault().post(new OrderPageEvent(16));
                    }
                });
    }

    /**
     * Pays the bill from the account balance through notifyUrlAcc, passing the password exactly as
     * the type 18 handler supplies it; any onNext counts as success.
     */
    private void yuEPay(String bill_id, String pwd_encrypt) {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timestamp = System.currentTimeMillis() / 1000;

        RKAPi.getService(RKService.class).notifyUrlAcc(ParamsFactory.getNotifyUrlAccParams(token, uid, timestamp, bill_id, pwd_encrypt))
                .compose(Transformer.serverTransformer())
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new RxSubscriber<CreateBillData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(ApiException e) {
                        dismissLoadingDialog();
                        ToastUtils.showLongToast(ChoosePayActivity.this, e.message);
                    }

                    @Override
                    public void onNext(CreateBillData createBillData) {
                        ToastUtils.showLongToast(ChoosePayActivity.this, "支付成功");
                        Intent intent = new Intent(ChoosePayActivity.this, MainActivity.class);
                        startActivity(intent);
                        EventBus.getDefault().post(new OrderPageEvent(16));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to UnionPay.handleResult, whatever its requestCode or resultCode.
        UnionPay.handleResult(ChoosePayActivity.this, data);
    }

    /**
     * WXPay is initialised with the app id on every call, before paying with the server-supplied
     * payment info.
     */
    private void wechatPay(WechatPayInfo wechatPayInfo) {
        String wx_appid = "WECHAT_APP_ID";
        WXPay.init(getApplicationContext(), wx_appid);
        WXPay.getInstance().doPay(wechatPayInfo, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(ChoosePayActivity.this, MainActivity.class);
                startActivity(intent);
                EventBus.getDefault().post(new OrderPageEvent(16));

            }

            @Override
            public void onError(int error_code) {
                // Error codes 1 to 3 each show a toast; any other code is silent.
                switch (error_code) {
                    case 1:
                        Toast.makeText(getApplication(), "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(getApplication(), "参数错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(getApplication(), "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
