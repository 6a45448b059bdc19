/*
 * Shows the user's account balance and opens RechargeSumActivity or RechargeDetailActivity from
 * its two buttons. The number shown comes from the user data cached in MyApplication. When the
 * activity receives a new intent, it fetches fresh user info from the server, replaces the cached
 * copy, redraws the balance and posts an UpdateSolvaVexEvent. Clicks reach onClick(View) through
 * the generated view binder.
 */
package com.solvavex.www.solvavex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinetix.lib.activity.BaseActivity;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.bean.event.UpdateSolvaVexEvent;
import com.solvavex.www.solvavex.http.RegisterData;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.rx.RxSubscriber;
import com.solvavex.www.solvavex.rx.Transformer;
import com.solvavex.www.solvavex.utils.PriceUtils;
import com.solvavex.www.solvavex.widget.NavigationBar;

import de.greenrobot.event.EventBus;

/**
 * 文件描述：余额页面
 */
public class RestMoneyActivity extends BaseActivity {
    @Bind(R.id.navigation)
    NavigationBar navigation;
    @Bind(R.id.iv_rest_money)
    ImageView ivRestMoney;
    @Bind(R.id.tv_rest_money)
    TextView tvRestMoney;
    @Bind(R.id.tv_rest_money_number)
    TextView tvRestMoneyNumber;
    @Bind(R.id.recharge)
    TextView recharge;
    @Bind(R.id.rechargeDetail)
    TextView rechargeDetail;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_rest_money);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getUserInfo();
    }

    @Override
    protected void updateUI() {
        navigation.setTitle("我的余额");
        navigation.showBack();
        updateRestMoney();
    }

    /**
     * Reads the money value from the cached user data on every call, so it must run after
     * setUserData to show a new amount. PriceUtils writes the formatted value into the text view.
     */
    private void updateRestMoney() {
        PriceUtils.formatPrice(tvRestMoneyNumber, MyApplication.getInstance().getUserData().getMoney());
    }

    @Override
    protected void onViewClick(View v) {

    }

    @OnClick({R.id.recharge, R.id.rechargeDetail})
    @Override
    public void onClick(View v) {
        // Views other than the two bound ids fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.recharge:
                startActivity(new Intent(this, RechargeSumActivity.class));
                break;
            case R.id.rechargeDetail:
                startActivity(new Intent(this, RechargeDetailActivity.class));
                break;
        }
    }

    /**
     * Builds the request from the cached token and uid plus the current time in whole seconds;
     * integer division truncates, so 12,999 ms gives 12. The chain is tied to this activity's
     * lifecycle through bindToLifecycle. The loading dialog opened in onStart is closed on either
     * completion or error.
     */
    private void getUserInfo() {
        String token=MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long time = System.currentTimeMillis() / 1000;
        RKAPi.getService(RKService.class)
                .getuserinfo(ParamsFactory.getUserinfoParams(token,uid,time))
                .compose(Transformer.serverTransformer())
                .compose(Transformer.switchSchedulers())
                .compose(this.<RegisterData>bindToLifecycle())
                .subscribe(new RxSubscriber<RegisterData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    // Errors close the dialog and leave both the cached user data and the shown
                    // balance unchanged.
                    @Override
                    public void onError(ApiException e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(final RegisterData data) {
                        // A null payload is ignored and the old cache stays. Otherwise the cache
                        // is replaced before updateRestMoney reads it.
                        if (data != null) {
                            MyApplication.getInstance().setUserData(data);
                            updateRestMoney();
                            // Tells every EventBus subscriber of UpdateSolvaVexEvent that the user
                            // data was replaced.
                            EventBus.getDefault().post(new UpdateSolvaVexEvent(13));
                        }
                    }
                });
    }
}
