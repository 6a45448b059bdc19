/*
 * Runs the phone check shared by registration and password recovery. The type extra picks the
 * title and button texts. The send control in VerificationView asks the server for a code, and the
 * register button checks the typed code with the server. On success it opens SetPasswordActivity
 * with the type and phone number. Failures show either the server's message or a network error
 * text. type is read in updateUI and is used by both requests, so those requests rely on updateUI
 * having run first.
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
import com.prinetix.lib.utils.ToastUtils;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.http.RKResponse;
import com.solvavex.www.solvavex.widget.VerificationView;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseActivity {

    /**
     * These are the extra names read from this activity's intent and put into the intent for
     * SetPasswordActivity.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_PHONE = "phone";
    /**
     * The type chosen from these goes to the server with the code request and on to
     * SetPasswordActivity.
     */
    public static final int TYPE_REGISTER = 0;
    public static final int TYPE_FORGET_PWD = 1;

    @Bind(R.id.nav_back)
    TextView navBack;
    @Bind(R.id.et_send_verif)
    EditText etSendVerif;
    @Bind(R.id.tv_not_received)
    TextView tvNotReceived;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.verificationView)
    VerificationView verificationView;

    @Bind(R.id.verifTitle)
    TextView verifTitle;

    private String verifyCode;
    /**
     * sending is true from a send tap until that request's onNext or onError. It is only touched
     * on the main thread, because the click handler runs there and the callbacks are observed
     * there.
     */
    private boolean sending;
    private int type = TYPE_REGISTER;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListener() {
        // Requests a code for the phone in verificationView, tagged with the current type and a
        // timestamp in seconds. A tap while a request is on its way sends none.
        verificationView.setOnSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sending) {
                    return;
                }
                sending = true;
                RKAPi.getService(RKService.class)
                        .sendCode(ParamsFactory.getSendCodeParams(
                                verificationView.getPhoneNumber(),
                                System.currentTimeMillis() / 1000,
                                type))
                        .throttleFirst(2, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RKResponse<Void>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // onError and onNext both clear sending, so after a failed or
                                // rejected request the user can tap send again.
                                sending = false;
                                ToastUtils.showLongToast(RegisterActivity.this, R.string.error_check_network);
                            }

                            @Override
                            public void onNext(RKResponse<Void> rkResponse) {
                                sending = false;
                                if (rkResponse.isSuccess()) {
                                    ToastUtils.showLongToast(RegisterActivity.this, "发送验证码成功");
                                    // Only a successful send starts the countdown in
                                    // VerificationView.
                                    verificationView.updateCounter();
                                } else {
                                    ToastUtils.showLongToast(RegisterActivity.this, rkResponse.getMsg());
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void updateUI() {
        // getIntExtra falls back to TYPE_REGISTER when the intent carries no type; any other value
        // shows the password-recovery texts.
        type = getIntent().getIntExtra(KEY_TYPE, TYPE_REGISTER);
        if (type == TYPE_REGISTER) {
            verifTitle.setText(getString(R.string.user_register_new));
            btnRegister.setText(getString(R.string.user_register));
        } else {
            verifTitle.setText(getString(R.string.user_password_forgot));
            btnRegister.setText(getString(R.string.user_action_next));
        }
    }

    @Override
    protected void onViewClick(View v) {

    }

    @OnClick({R.id.nav_back, R.id.tv_not_received, R.id.btn_register})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.tv_not_received:
                startActivity(new Intent(this, VerificationCodeTipsActivity.class));
                break;
            case R.id.btn_register:
                // The input is trimmed, so a code of spaces alone counts as empty.
                verifyCode = etSendVerif.getText().toString().trim();
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showLongToast(this, "请输入验证码");
                    return;
                }
                // The phone number is read from verificationView at the time of this tap, and the
                // time is sent in whole seconds, as for sendCode.
                RKAPi.getService(RKService.class)
                        .verify(ParamsFactory.getVerifyParams(
                                verificationView.getPhoneNumber(),
                                System.currentTimeMillis() / 1000,
                                verifyCode))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RKResponse<Void>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.showLongToast(RegisterActivity.this, R.string.error_check_network);
                            }

                            @Override
                            public void onNext(RKResponse<Void> rkResponse) {
                                if (rkResponse.isSuccess()) {
                                    // The new screen gets the same type that chose this screen's
                                    // texts and the phone number as read at this moment.
                                    Intent intent = new Intent(RegisterActivity.this, SetPasswordActivity.class);
                                    intent.putExtra(KEY_TYPE, type);
                                    intent.putExtra(KEY_PHONE, verificationView.getPhoneNumber());
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showLongToast(RegisterActivity.this, rkResponse.getMsg());
                                }
                            }
                        });
                break;
        }
    }

}
