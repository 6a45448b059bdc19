/*
 * Sets the user's payment password. The finish button validates the two entries locally, then
 * sends the password with the cached token and uid to the setpaypsw service. A loading dialog is
 * shown from subscription until completion or error. On success it sets pay_tag to 0 on the cached
 * user data and closes the screen. A server rejection shows the returned message and leaves the
 * form in place.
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
import com.solvavex.www.solvavex.http.RKResponse;
import com.solvavex.www.solvavex.http.TokenData;
import com.solvavex.www.solvavex.widget.NavigationBar;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文件描述：设置支付密码页面
 */
public class SetPayPasswordActivity extends BaseActivity {


    @Bind(R.id.navigation)
    NavigationBar navigation;
    @Bind(R.id.et_pay_password)
    EditText etPayPassword;
    @Bind(R.id.et_pay_password_again)
    EditText etPayPasswordAgain;
    @Bind(R.id.btn_finish)
    Button btnFinish;

    //首次输入密码
    private String firstPassword;
    //再次输入密码
    private String secondPasswrod;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_set_pay_password);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void updateUI() {
        navigation.setTitle("设定支付密码");
        navigation.showBack();
    }

    @Override
    protected void onViewClick(View v) {

    }

    @OnClick(R.id.btn_finish)
    public void onClick() {
        //先验证输入密码
        firstPassword = etPayPassword.getText().toString().trim();
        // Checks stop at the first failure: empty first entry, first under 6 characters after
        // trim, empty second entry, second under 6, then mismatch. For example, "123456" and
        // "123457" fail only the final equality check.
        if (TextUtils.isEmpty(firstPassword)) {
            ToastUtils.showLongToast(this, R.string.hint_input_pay_password);
            return;
        }
        if (firstPassword.length() < 6) {
            ToastUtils.showLongToast(this, R.string.hint_input_password_count);
            return;
        }
        secondPasswrod = etPayPasswordAgain.getText().toString().trim();
        if (TextUtils.isEmpty(secondPasswrod)) {
            ToastUtils.showLongToast(this, R.string.hint_input_pay_password_again);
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
        // getUserData() is dereferenced directly, so cached user data must be present when this
        // runs; the time is sent in whole seconds.
        String token=MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        long time = System.currentTimeMillis() / 1000;
        RKAPi.getService(RKService.class)
                .setpaypsw(ParamsFactory.getSetnewpaypswParams(token,uid,time,secondPasswrod))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RKResponse<TokenData>>(){
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    // A failed request only closes the dialog; the form stays filled so the user
                    // can tap finish again.
                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(RKResponse<TokenData> response) {
                        if(response.isSuccess()){
                            ToastUtils.showLongToast(SetPayPasswordActivity.this,R.string.set_pay_password_success);
                            // Only pay_tag on the cached user data changes; nothing is refetched
                            // or posted to other screens.
                            MyApplication.getInstance().getUserData().setPay_tag(0);
                            finish();
                        }else{
                            ToastUtils.showLongToast(SetPayPasswordActivity.this,response.getMsg());
                        }
                    }
                });
    }
}
