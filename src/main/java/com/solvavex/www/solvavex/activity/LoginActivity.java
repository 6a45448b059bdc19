/*
 * Signs a user in and opens MainActivity, either by owner login or by phone number and password.
 * updateUI first sends an owner login built from the application's stored owner details, then, if
 * user data is already present, goes straight to MainActivity. On the login button, onClick checks
 * the inputs and sends a phone login. Both requests store the returned RegisterData in
 * MyApplication, register the uid with XGManager and JPush, then start MainActivity and finish
 * this screen. The other two clickable views open RegisterActivity in forgot-password or register
 * mode.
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

import cn.jpush.android.api.JPushInterface;

import com.prinetix.lib.activity.BaseActivity;
import com.prinetix.lib.utils.AppManager;
import com.prinetix.lib.utils.ToastUtils;
import com.solvavex.www.BuildConfig;
import com.solvavex.www.R;
import com.solvavex.www.activity.MainActivity;
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.http.RegisterData;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.rx.RxSubscriber;
import com.solvavex.www.solvavex.rx.Transformer;
import com.solvavex.www.utils.StringUtils;
import com.solvavex.www.utils.XGManager;

public class LoginActivity extends BaseActivity {


    @Bind(R.id.phoneNum)
    EditText phoneNum;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_forgot_password)
    TextView tvForgotPassword;
    @Bind(R.id.tv_register_free)
    TextView tvRegisterFree;

    /**
     * Trimmed copies of the inputs, taken when the login button is pressed and sent in the
     * request.
     */
    private String phoneNumInput;
    private String passwordInput;


    @Override
    protected void setContentView() {
        setContentView(R.layout.rk_activity_login);
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void updateUI() {
        // The owner login request is started on each updateUI, before the stored user data is
        // checked below.
        loginByIdCard();
        // Stored user data counts as a session: the uid is registered and MainActivity opens
        // without waiting for a response.
        if (MyApplication.getInstance().getUserData() != null) {
            XGManager.registerAccountForXG(getApplicationContext(), MyApplication.getInstance().getUserData().getUid());
            //获取用户信息成功  自动登录
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        if (BuildConfig.DEBUG) {
        }
    }

    @Override
    protected void onViewClick(View v) {
    }


    @OnClick({R.id.btn_login, R.id.tv_forgot_password, R.id.tv_register_free})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:

                // The checks run in a fixed order and stop at the first failure with a toast:
                // phone empty, phone not a valid mobile number per StringUtils.isMobileNO, then
                // password empty.
                phoneNumInput = phoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumInput)) {
                    ToastUtils.showLongToast(LoginActivity.this, R.string.tips_please_input_phone_number);
                    return;
                }
                if (!StringUtils.isMobileNO(phoneNumInput)) {
                    ToastUtils.showLongToast(LoginActivity.this, R.string.tips_please_input_correct_phone_number);
                    return;
                }
                // The password is read only after the phone number passes, and is trimmed like the
                // phone number.
                passwordInput = password.getText().toString().trim();
                if (TextUtils.isEmpty(passwordInput)) {
                    ToastUtils.showLongToast(LoginActivity.this, R.string.hint_input_password);
                    return;
                }
                // The timestamp is whole seconds: 1234567 ms since the epoch becomes 1234. The two
                // transformers process the server reply and set the threads before the subscriber
                // sees it.
                RKAPi.getService(RKService.class)
                        .login(ParamsFactory.getLoginParams(phoneNumInput, System.currentTimeMillis() / 1000, passwordInput))
                        .compose(Transformer.serverTransformer())
                        .compose(Transformer.switchSchedulers())
                        .subscribe(new RxSubscriber<RegisterData>() {

                            @Override
                            public void onStart() {
                                super.onStart();
                                // The dialog is dismissed in onCompleted or onError.
                                showLoadingDialog();
                            }

                            @Override
                            public void onCompleted() {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onError(ApiException e) {
                                dismissLoadingDialog();
                                // The error's message text is shown to the user as is.
                                ToastUtils.showLongToast(LoginActivity.this, e.message);
                            }

                            @Override
                            public void onNext(RegisterData response) {
                                // A response without user data is no session: the screen stays
                                // for another try.
                                if (response != null) {
                                    MyApplication.getInstance().setUserData(response);
                                    XGManager.registerAccountForXG(getApplicationContext(), response.getUid());
                                } else {
                                    ToastUtils.showLongToast(LoginActivity.this, "登录失败，请重试");
                                    return;
                                }
                                // The JPush alias is the uid just stored, so it is set only after
                                // setUserData has run in the branch above.
                                JPushInterface.setAlias(getApplicationContext(), 1, MyApplication.getInstance().getUserData().getUid());
                                System.out.println("alias--------" + MyApplication.getInstance().getUserData().getUid());
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                                LoginActivity.this.finish();
                                AppManager.getInstance().finishOtherActivity(MainActivity.class);
                            }
                        });
                break;
            // Both links open RegisterActivity; only the "type" extra tells it whether to reset a
            // password or create an account.
            case R.id.tv_forgot_password:
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("type", RegisterActivity.TYPE_FORGET_PWD);
                startActivity(intent);
                break;
            case R.id.tv_register_free:
                Intent loginIntent = new Intent(LoginActivity.this, RegisterActivity.class);
                loginIntent.putExtra("type", RegisterActivity.TYPE_REGISTER);
                startActivity(loginIntent);
                break;
        }
    }

    /**
     * 通过身份证登录
     */
    private void loginByIdCard() {
        // Phone, id card and owner name are taken from the application's getUser_2 object and sent
        // together with a seconds timestamp.
        String phone = MyApplication.getInstance().getUser_2().getMobilePhone();
        String idCard = MyApplication.getInstance().getUser_2().getIdCard();
        String name = MyApplication.getInstance().getUser_2().getOwnerName();
        RKAPi.getService(RKService.class)
                .ownerLogin(ParamsFactory.getEstateLoginParams(phone, System.currentTimeMillis() / 1000, idCard,name))
                .compose(Transformer.serverTransformer())
                .compose(Transformer.switchSchedulers())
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

                    @Override
                    public void onError(ApiException e) {
                        dismissLoadingDialog();
                        ToastUtils.showLongToast(LoginActivity.this, e.message);
                    }

                    @Override
                    public void onNext(RegisterData response) {
                        // Without user data there is no session: the phone login form stays.
                        if (response != null) {
                            MyApplication.getInstance().setUserData(response);
                            XGManager.registerAccountForXG(getApplicationContext(), response.getUid());
                            // Unlike the phone login, the JPush alias is set inside the success
                            // branch, right after the uid is registered.
                            JPushInterface.setAlias(getApplicationContext(), 1, MyApplication.getInstance().getUserData().getUid());
                        } else {
                            ToastUtils.showLongToast(LoginActivity.this, "登录失败，请重试");
                            return;
                        }
                        // The same exit as the phone login: open MainActivity, finish this screen
                        // and call AppManager.finishOtherActivity with MainActivity.class.
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        LoginActivity.this.finish();
                        AppManager.getInstance().finishOtherActivity(MainActivity.class);
                    }
                });
    }

}
