/*
 * Changes the user's payment password. onClick checks the old password, new password and repeat in
 * order, then sends them to the server together with the stored token and uid. The screen closes
 * only when the server reports success, and otherwise shows the server's message. The forgot link
 * opens ForgetPayPasswordActivity.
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
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.http.RKResponse;
import com.solvavex.www.solvavex.http.TokenData;
import com.solvavex.www.solvavex.widget.NavigationBar;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyPayPasswordActivity extends BaseActivity {
    @Bind(R.id.navigation)
    NavigationBar navigation;
    @Bind(R.id.et_pay_password_old)
    EditText etPayPasswordOld;
    @Bind(R.id.et_pay_password_new)
    EditText etPayPasswordNew;
    @Bind(R.id.et_pay_password_new_again)
    EditText etPayPasswordNewAgain;
    @Bind(R.id.btn_sure)
    Button btnSure;
    @Bind(R.id.tv_forgot_pay_pwd)
    TextView tvForgotPayPwd;

    /**
     * Trimmed input values, captured on each confirm tap just before they are checked.
     */
    private String oldPassword;
    private String newPassword;
    private String newPasswordAgain;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_modify_pay_password);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void updateUI() {
        navigation.setTitle("修改支付密码");
        navigation.showBack();
    }

    @Override
    protected void onViewClick(View v) {

    }

    @OnClick({R.id.btn_sure, R.id.tv_forgot_pay_pwd})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // Checks stop at the first failure with a toast: old password empty, new password
                // empty or shorter than 6, repeat empty or shorter than 6, repeat differing from
                // the new password.
                oldPassword = etPayPasswordOld.getText().toString().trim();
                if (TextUtils.isEmpty(oldPassword)) {
                    ToastUtils.showLongToast(this, R.string.hint_input_pay_password_old);
                    return;
                }
                newPassword = etPayPasswordNew.getText().toString().trim();
                if (TextUtils.isEmpty(newPassword)) {
                    ToastUtils.showLongToast(this, R.string.hint_input_pay_password_new);
                    return;
                }
                // The minimum length is 6 characters after trimming, so "12345" fails and "123456"
                // passes.
                if (newPassword.length() < 6) {
                    ToastUtils.showLongToast(this, R.string.hint_input_password_count);
                    return;
                }
                newPasswordAgain = etPayPasswordNewAgain.getText().toString().trim();
                if (TextUtils.isEmpty(newPasswordAgain)) {
                    ToastUtils.showLongToast(this, R.string.hint_input_pay_password_new_again);
                    return;
                }
                if (newPasswordAgain.length() < 6) {
                    ToastUtils.showLongToast(this, R.string.hint_input_password_count);
                    return;
                }
                // The comparison is exact and case-sensitive, so "abc123" and "ABC123" do not
                // match.
                if (!newPassword.equals(newPasswordAgain)) {
                    ToastUtils.showLongToast(this, R.string.hint_input_password_not_equal);
                    return;
                }
                // The token and uid come from the user data that login stored in MyApplication.
                String token = MyApplication.getInstance().getUserData().getToken();
                String uid = MyApplication.getInstance().getUserData().getUid();
                // The timestamp is in whole seconds, for example 1234567 ms becomes 1234.
                long timestamp = System.currentTimeMillis() / 1000;
                // This request uses explicit schedulers and a plain Subscriber, so the raw
                // RKResponse reaches onNext and success is read from it there.
                RKAPi.getService(RKService.class)
                        .modifypaypsw(ParamsFactory.getModifypaypswParams(token, uid, timestamp, oldPassword, newPassword))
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
                                // A failed request only closes the dialog; no message is shown and
                                // the screen stays open.
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onNext(RKResponse<TokenData> response) {
                                // Success shows a confirmation and closes the screen; otherwise
                                // the server's message is shown and the inputs stay for another
                                // try.
                                if (response.isSuccess()) {
                                    ToastUtils.showLongToast(ModifyPayPasswordActivity.this, R.string.modify_pay_password_success);
                                    finish();
                                } else {
                                    ToastUtils.showLongToast(ModifyPayPasswordActivity.this, response.getMsg());
                                }
                            }
                        });
                break;
            case R.id.tv_forgot_pay_pwd:
                // This link does not depend on the inputs and starts the forgot-password screen
                // right away.
                startActivity(new Intent(ModifyPayPasswordActivity.this, ForgetPayPasswordActivity.class));
                break;
        }
    }
}
