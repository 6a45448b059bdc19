/*
 * Lets the user choose a password, either to finish registration or to reset a forgotten one,
 * depending on the type extra read in updateUI. The phone extra read there is sent along with the
 * password. On the finish button, onClick validates both inputs locally. It then calls the
 * register or forgetPassword service on an IO thread and handles the reply on the main thread. A
 * successful register stores any returned user data and opens MainActivity, a successful reset
 * opens LoginActivity, and in both cases this screen finishes.
 */
package com.solvavex.www.solvavex.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinetix.lib.activity.BaseActivity;
import com.prinetix.lib.utils.AppManager;
import com.prinetix.lib.utils.ToastUtils;
import com.solvavex.www.R;
import com.solvavex.www.activity.MainActivity;
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.http.RKResponse;
import com.solvavex.www.solvavex.http.RegisterData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文件描述：设置密码页面
 */
public class SetPasswordActivity extends BaseActivity {

    @Bind(R.id.nav_back)
    TextView navBack;
    @Bind(R.id.setPasswordTitle)
    TextView setPasswordTitle;
    @Bind(R.id.et_input_password)
    EditText etInputPassword;
    @Bind(R.id.et_input_password_again)
    EditText etInputPasswordAgain;
    @Bind(R.id.btn_finish)
    Button btnFinish;

    //首次输入密码
    private String firstPassword;
    //再次输入密码
    private String secondPasswrod;

    /**
     * Phone number from the "phone" intent extra, set in updateUI and sent unchanged in the
     * request; it stays null if the extra is absent.
     */
    private String phoneNum;

    /**
     * Starts as TYPE_REGISTER and is overwritten in updateUI; any other value selects the reset
     * flow in both updateUI and onClick.
     */
    private int type = RegisterActivity.TYPE_REGISTER;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_set_password);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void updateUI() {
        // A missing type extra falls back to TYPE_REGISTER, so the register texts and the register
        // request are the default.
        type = getIntent().getIntExtra("type", RegisterActivity.TYPE_REGISTER);
        if (type == RegisterActivity.TYPE_REGISTER) {
            setPasswordTitle.setText(getString(R.string.user_password_set));
            etInputPassword.setHint(getString(R.string.hint_input_password));
            etInputPasswordAgain.setHint(getString(R.string.hint_input_password_again));
        } else {
            setPasswordTitle.setText(getString(R.string.user_password_new));
            etInputPassword.setHint(getString(R.string.hint_input_password_new));
            etInputPasswordAgain.setHint(getString(R.string.hint_input_password_new_again));
        }
        phoneNum = getIntent().getStringExtra("phone");
    }

    @Override
    protected void onViewClick(View v) {

    }

    @OnClick({R.id.nav_back, R.id.btn_finish})
    @Override
    public void onClick(View v) {
        // The base class gets the click before this switch handles it.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.btn_finish:
                //先验证输入密码
                firstPassword = etInputPassword.getText().toString().trim();
                // Checks run in a fixed order and stop at the first failure with its own toast:
                // first field empty, first shorter than 6, second empty, second shorter than 6,
                // then mismatch. Lengths are counted after trim, so "  12345  " becomes "12345"
                // with 5 characters and is rejected. "abc123" with "abc124" passes both length
                // checks and fails only the equality check.
                if (TextUtils.isEmpty(firstPassword)) {
                    ToastUtils.showLongToast(this, R.string.hint_input_password);
                    return;
                }
                if (firstPassword.length() < 6) {
                    ToastUtils.showLongToast(this, R.string.hint_input_password_count);
                    return;
                }
                secondPasswrod = etInputPasswordAgain.getText().toString().trim();
                if (TextUtils.isEmpty(secondPasswrod)) {
                    ToastUtils.showLongToast(this, R.string.hint_input_password_again);
                    return;
                }
                if (secondPasswrod.length() < 6) {
                    ToastUtils.showLongToast(this, R.string.hint_input_password_count);
                    return;
                }
                if (!firstPassword.equals(secondPasswrod)) {
                    ToastUtils.showLongToast(this, R.string.hint_input_password_not_equal);
                    return;
                }

                // Only secondPasswrod is sent, which equals firstPassword once the checks above
                // pass; the timestamp is the current time in whole seconds.
                if (type == RegisterActivity.TYPE_REGISTER) {
                    RKAPi.getService(RKService.class)
                            .register(ParamsFactory.getRegisterParams(phoneNum, System.currentTimeMillis() / 1000, secondPasswrod))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<RKResponse<RegisterData>>() {
                                // Nothing to do on completion; all outcome handling lives in
                                // onNext and onError.
                                @Override
                                public void onCompleted() {

                                }

                                // Any thrown failure shows the network error toast. Rejections
                                // that the server answers come through onNext instead.
                                @Override
                                public void onError(Throwable e) {
                                    ToastUtils.showLongToast(SetPasswordActivity.this, R.string.error_check_network);
                                }

                                @Override
                                public void onNext(RKResponse<RegisterData> rkResponse) {
                                    // isSuccess separates accepted from rejected replies. A
                                    // rejection shows the server's message and keeps the user on
                                    // this screen to retry.
                                    if (rkResponse.isSuccess()) {
                                        ToastUtils.showLongToast(SetPasswordActivity.this, "注册成功，请登录");
                                        RegisterData data=rkResponse.getData();
                                        // The user data is cached only when the reply carries it;
                                        // MainActivity is opened either way.
                                        if(data!=null){
                                            MyApplication.getInstance().setUserData(data);
                                        }
                                        Intent intent = new Intent(SetPasswordActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                        AppManager.getInstance().finishOtherActivity(MainActivity.class);
                                    } else {
                                        ToastUtils.showLongToast(SetPasswordActivity.this, rkResponse.getMsg());
                                    }
                                }
                            });
                } else {
                    RKAPi.getService(RKService.class)
                            .forgetPassword(ParamsFactory.getForgetPasswordParams(phoneNum, System.currentTimeMillis() / 1000, secondPasswrod))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<RKResponse<Void>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtils.showLongToast(SetPasswordActivity.this, R.string.error_check_network);
                                }

                                @Override
                                public void onNext(RKResponse<Void> rkResponse) {
                                    // A successful reset returns no data, so nothing is cached
                                    // before LoginActivity opens.
                                    if (rkResponse.isSuccess()) {
                                        ToastUtils.showLongToast(SetPasswordActivity.this, "重置密码成功，请登录");
                                        Intent intent = new Intent(SetPasswordActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                        AppManager.getInstance().finishOtherActivity(LoginActivity.class);
                                    } else {
                                        ToastUtils.showLongToast(SetPasswordActivity.this, rkResponse.getMsg());
                                    }
                                }
                            });
                }
                break;
        }
    }
}
