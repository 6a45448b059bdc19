/*
 * Reads the recharge amount typed by the user, turns it into whole cents and asks the server to
 * create a recharge order with the session token and uid. A loading dialog is shown while the
 * request runs. On success RechargeActivity starts with the cent amount and the returned order id.
 * On error the exception's message is shown as a toast.
 */
package com.solvavex.www.solvavex.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinetix.lib.activity.BaseActivity;
import com.prinetix.lib.utils.ToastUtils;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.http.CreateOrderData;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.rx.RxSubscriber;
import com.solvavex.www.solvavex.rx.Transformer;
import com.solvavex.www.solvavex.widget.NavigationBar;

public class RechargeSumActivity extends BaseActivity {
    @Bind(R.id.navigation)
    NavigationBar navigation;
    @Bind(R.id.et_recharge_sum)
    EditText etRechargeSum;
    @Bind(R.id.btn_next)
    Button btnNext;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_recharge_sum);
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
    }

    @Override
    protected void onViewClick(View v) {

    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        // Blank input, or input that is no number (a lone "."), stops here with a hint toast.
        String moneyInput = etRechargeSum.getText().toString().trim();
        if (TextUtils.isEmpty(moneyInput)) {
            ToastUtils.showLongToast(this, R.string.hint_input_recharge_sum);
            return;
        }
        // The amount is scaled by 100 and rounded to whole cents, so "12.5" becomes 1250 and
        // "2.10" 210 (truncating gave 209: the float 2.1 is a little less). It is sent to the
        // server as that string.
        int money;
        try {
            money = Math.round(Float.parseFloat(moneyInput) * 100);
        } catch (NumberFormatException e) {
            ToastUtils.showLongToast(this, R.string.hint_input_recharge_sum);
            return;
        }
        creatOrder(String.valueOf(money));
    }

    /**
     * money is the cent string built in onClick. It is final because onNext parses it back to an
     * int for the next screen, so it must stay a valid integer string.
     */
    private void creatOrder(final String money) {
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        // The time is in whole seconds since the epoch; for example, 1700000000123 ms becomes
        // 1700000000.
        long time = System.currentTimeMillis()/1000;
        // The steps run in this order: server response handling, then the thread switch, then
        // bindToLifecycle. bindToLifecycle ends the subscription with the activity's lifecycle, so
        // later callbacks do not reach a finished screen.
        RKAPi.getService(RKService.class).createorderinpour(ParamsFactory.getCreateorderinpourParams(token, uid, time, money))
                .compose(Transformer.<CreateOrderData>serverTransformer())
                .compose(Transformer.<CreateOrderData>switchSchedulers())
                .compose(this.<CreateOrderData>bindToLifecycle())
                .subscribe(new RxSubscriber<CreateOrderData>(){
                    @Override
                    public void onStart() {
                        super.onStart();
                        // super.onStart runs first, then the dialog is shown. onCompleted and
                        // onError both dismiss it, so either outcome closes it.
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(ApiException e) {
                        dismissLoadingDialog();
                        ToastUtils.showLongToast(RechargeSumActivity.this, e.message);
                    }

                    @Override
                    public void onNext(CreateOrderData data) {
                        // Integer.parseInt turns the cent string back into its number, for example
                        // "1250" into 1250, which is then passed with the server's order id.
                        startActivity(RechargeActivity.rechargeIntent(RechargeSumActivity.this, Integer.parseInt(money), data.getOrder_id()));
                    }
                });
    }
}
