/*
 * Submits the entered verification code together with the card number from the previous screen and
 * the stored phone number. getIntent puts the card number into an extra, which updateUI reads back
 * into solvaVexNum. onClick checks the code, builds the request from token, uid, a timestamp in
 * seconds, the code, the card number and the phone, and calls connectedrui on an io thread. The
 * result is handled on the main thread. Success shows a toast, brings SolvaVexActivity forward,
 * posts UpdateSolvaVexEvent and finishes this screen. Failure shows a toast and leaves the screen
 * open.
 */
package com.solvavex.www.solvavex.activity;

import android.content.Context;
import android.content.Intent;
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
import com.solvavex.www.solvavex.bean.event.UpdateSolvaVexEvent;
import com.solvavex.www.solvavex.http.RKResponse;
import com.solvavex.www.solvavex.http.TokenData;
import com.solvavex.www.solvavex.widget.NavigationBar;

import de.greenrobot.event.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Second step of binding. It submits the verification code with the card number and the stored
 * phone number. On success it returns to SolvaVexActivity and tells listeners to refresh.
 */
public class BindSolvaVexBindActivity extends BaseActivity {

    @Bind(R.id.navigation)
    NavigationBar navigation;
    @Bind(R.id.et_verification)
    EditText etVerification;
    @Bind(R.id.btn_next)
    Button btnNext;

    /**
     * Filled only from the "rui_no" extra in updateUI. It is null if this screen is started
     * without that extra.
     */
    private String solvaVexNum;// 瑞卡账号
    private String authCode;// 验证码

    /**
     * Callers should build the start intent here so the extra key matches the one updateUI reads.
     * Both places spell "rui_no" as a literal.
     */
    public static Intent getIntent(Context context, String solvaVexNum) {
        Intent intent = new Intent(context, BindSolvaVexBindActivity.class);
        intent.putExtra("rui_no", solvaVexNum);
        return intent;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bind_rui_ka_bind);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void updateUI() {
        navigation.setTitle("绑定瑞卡");
        navigation.showBack();
        Intent intent = getIntent();
        // Read in updateUI, so the value is available before any tap can reach onClick.
        solvaVexNum = intent.getStringExtra("rui_no");
    }

    @Override
    protected void onViewClick(View v) {

    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        // Trimmed first, so a code made only of spaces stops here with a toast and no request is
        // sent.
        authCode = etVerification.getText().toString().trim();
        if (TextUtils.isEmpty(authCode)) {
            ToastUtils.showLongToast(this, R.string.tips_verification_code_input);
            return;
        }
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timestamp = System.currentTimeMillis() / 1000;
        // The phone number comes from the stored user data, not from anything entered on this
        // screen.
        String phone = MyApplication.getInstance().getUserData().getMobile();

        RKAPi.getService(RKService.class)
                .connectedrui(ParamsFactory.getConnectedRuiParams(token, uid, timestamp, authCode, solvaVexNum, phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RKResponse<TokenData>>() {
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
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // Failures that produce no response at all end up here. The user stays on
                        // this screen and can tap again to retry.
                        ToastUtils.showLongToast(BindSolvaVexBindActivity.this, R.string.user_action_bind_failed);
                    }

                    @Override
                    public void onNext(RKResponse<TokenData> response) {
                        if (response.isSuccess()) {
                            ToastUtils.showLongToast(BindSolvaVexBindActivity.this, R.string.user_action_bind_success);

                            Intent intent = new Intent(BindSolvaVexBindActivity.this, SolvaVexActivity.class);
                            // If SolvaVexActivity is already in the task, everything above it is
                            // closed, both bind screens included. This avoids stacking a second
                            // copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            // Posted on the main thread, because onNext is observed there, and
                            // after the new activity has been started.
                            EventBus.getDefault().post(new UpdateSolvaVexEvent(13));
                            // Closes this screen even when CLEAR_TOP found no earlier
                            // SolvaVexActivity to return to.
                            finish();
                        } else {
                            // A code the server rejects shows the server's message, and the screen
                            // stays open for another try.
                            ToastUtils.showLongToast(BindSolvaVexBindActivity.this, response.getMsg());
                        }
                    }
                });

    }
}
