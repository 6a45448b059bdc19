/*
 * Screen for resetting the payment password with an SMS code. The user enters a phone number in
 * the verification widget and asks for a code, which is sent through sendcodepay. Then onClick
 * checks the code and the new password entered twice, and posts them through setnewpaypsw. Both
 * requests sign with the token and uid from the application's user data and a timestamp in
 * seconds. Both run on an IO thread and report back on the main thread, where a loading dialog and
 * toasts show progress.
 */
package com.solvavex.www.solvavex.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinetix.lib.activity.BaseActivity;
import com.prinetix.lib.utils.AppManager;
import com.prinetix.lib.utils.ToastUtils;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.http.RKResponse;
import com.solvavex.www.solvavex.http.TokenData;
import com.solvavex.www.solvavex.widget.NavigationBar;
import com.solvavex.www.solvavex.widget.VerificationView;
import com.solvavex.www.utils.StringUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPayPasswordActivity extends BaseActivity {

    @Bind(R.id.navigation)
    NavigationBar navigation;
    @Bind(R.id.verificationView)
    VerificationView verificationView;
    @Bind(R.id.et_send_verif)
    EditText etSendVerif;
    @Bind(R.id.et_pay_password_new)
    EditText etPayPasswordNew;
    @Bind(R.id.et_pay_password_new_again)
    EditText etPayPasswordNewAgain;
    @Bind(R.id.btn_sure)
    Button btnSure;
    /**
     * These four fields are assigned only in onClick, each just before its check, so after an
     * early return the later ones keep values from an earlier attempt.
     */
    private String phoneNum;
    private String verifyCode;
    private String firstPassword;
    private String secondPasswrod;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_forget_pay_password);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void updateUI() {
        navigation.setTitle("找回支付密码");
        navigation.showBack();
        // The send listener is attached here rather than in setListener, so it exists only once
        // updateUI has run.
        verificationView.setOnSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = MyApplication.getInstance().getUserData().getToken();
                String uid = MyApplication.getInstance().getUserData().getUid();
                // Whole seconds are obtained by integer division of milliseconds; for example
                // 12,345 ms becomes 12.
                long timestamp = System.currentTimeMillis()/1000;

                RKAPi.getService(RKService.class)
                        .sendcodepay(ParamsFactory.getSendcodepayParams(token,uid,timestamp,verificationView.getPhoneNumber()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RKResponse<TokenData>>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                // The dialog opened here is closed in onCompleted on success and
                                // in onError on failure, so it does not stay up in either case.
                                showLoadingDialog();
                            }

                            @Override
                            public void onCompleted() {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissLoadingDialog();
                                ToastUtils.showLongToast(ForgetPayPasswordActivity.this,R.string.error_check_network);
                            }

                            @Override
                            public void onNext(RKResponse<TokenData> rkResponse) {
                                // The counter is started only when the server accepts the request;
                                // otherwise the server's message is shown and the user can press
                                // send again.
                                if(rkResponse.isSuccess()){
                                    ToastUtils.showLongToast(ForgetPayPasswordActivity.this, "发送验证码成功");
                                    verificationView.updateCounter();
                                }else{
                                    ToastUtils.showLongToast(ForgetPayPasswordActivity.this,rkResponse.getMsg());
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void onViewClick(View v) {

    }

    /**
     * Checks run in this order: phone present, phone format, code present, first password present
     * and at least 6 characters, second password present and at least 6 characters, then equality.
     * The first failing check shows its toast and returns before any request is made.
     */
    @OnClick(R.id.btn_sure)
    public void onClick() {
        phoneNum = verificationView.getPhoneNumber();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showLongToast(this, R.string.tips_please_input_phone_number);
            return;
        }
        if (!StringUtils.isMobileNO(phoneNum)) {
            ToastUtils.showLongToast(this, R.string.tips_please_input_correct_phone_number);
            return;
        }

        verifyCode = etSendVerif.getText().toString().trim();
        if(TextUtils.isEmpty(verifyCode)){
            ToastUtils.showLongToast(this,"请输入验证码");
            return;
        }

        firstPassword = etPayPasswordNew.getText().toString().trim();
        if(TextUtils.isEmpty(firstPassword)){
            ToastUtils.showLongToast(this,R.string.hint_input_pay_password);
            return;
        }
        // Length is measured after trim, so "  12345 " counts as 5 characters and is rejected.
        if(firstPassword.length()<6){
            ToastUtils.showLongToast(this,R.string.hint_input_password_count);
            return;
        }
        secondPasswrod = etPayPasswordNewAgain.getText().toString().trim();
        if(TextUtils.isEmpty(secondPasswrod)){
            ToastUtils.showLongToast(this,R.string.hint_input_pay_password_again);
            return;
        }
        if(secondPasswrod.length()<6){
            ToastUtils.showLongToast(this,R.string.hint_input_password_count);
            return;
        }
        // equals compares case-sensitively and exactly, so "abc123" and "ABC123" count as
        // different.
        if(!firstPassword.equals(secondPasswrod)){
            ToastUtils.showLongToast(this,R.string.hint_input_password_not_equal);
            return;
        }
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long timestamp = System.currentTimeMillis()/1000;

        // The phone number is read from the widget again here rather than taken from phoneNum. The
        // second password is sent, which equals the first after the check above.
        RKAPi.getService(RKService.class)
                .setnewpaypsw(ParamsFactory.getSetnewpaypswParams(token,uid,timestamp,verificationView.getPhoneNumber(),verifyCode,secondPasswrod))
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
                        // On failure only the dialog is closed; no toast is shown, unlike the
                        // send-code path.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(RKResponse<TokenData> response) {
                        // The success toast is raised before finish, so it appears even though the
                        // screen closes at once.
                        if(response.isSuccess()){
                            ToastUtils.showLongToast(ForgetPayPasswordActivity.this,R.string.set_pay_password_success);
                            //关闭本页面和上一页面
                            finish();
                            AppManager.getInstance().finishActivity(ModifyPayPasswordActivity.class);
                        }else{
                            ToastUtils.showLongToast(ForgetPayPasswordActivity.this,response.getMsg());
                        }
                    }
                });
    }
}
