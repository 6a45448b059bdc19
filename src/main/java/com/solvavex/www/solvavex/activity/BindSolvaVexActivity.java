/*
 * Collects and checks the card-binding form, then asks the server to send a verification code by
 * one of two calls. The choice depends on whether the user already has a card. updateUI sets
 * isFirst and, from it, whether the name and ID fields are shown. onClick reads the same flag to
 * decide which fields to check and which request to send. The request runs on an io thread and its
 * result comes back on the main thread. There the loading dialog closes and, on success, the next
 * screen opens with the card number held in ruiCardNum.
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

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * First screen of card binding. It collects the card number, plus name and ID number when no card
 * is bound yet, and asks the server to send a verification code. It then passes the card number to
 * BindSolvaVexBindActivity.
 */
public class BindSolvaVexActivity extends BaseActivity {

    @Bind(R.id.navigation)
    NavigationBar navigation;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_id)
    EditText etId;
    @Bind(R.id.et_solvavex_number)
    EditText etSolvavexNumber;
    @Bind(R.id.btn_next)
    Button btnNext;

    /**
     * Starts as true and is overwritten in updateUI. onClick depends on updateUI having run first
     * so that the flag matches the fields on screen.
     */
    private boolean isFirst = true;
    private String name;
    private String idCardNum;
    /**
     * Kept in a field, not a local, because onNext reads it later to pass the card number on to
     * the next screen.
     */
    private String ruiCardNum;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bind_rui_ka);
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
        // Name and ID number are only asked for when no card is bound yet
        isFirst = MyApplication.getInstance().getUserData().getRui_card() == 0;
        if (isFirst) {
            etName.setVisibility(View.VISIBLE);
            etId.setVisibility(View.VISIBLE);
        } else {
            etName.setVisibility(View.GONE);
            etId.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewClick(View v) {
    }


    @OnClick(R.id.btn_next)
    public void onClick() {
        // When isFirst is false the name and ID fields are hidden and not read, so name and
        // idCardNum keep any earlier value, or null on a fresh screen.
        if (isFirst) {
            name = etName.getText().toString().trim();
            // Checking after trim means input made only of spaces counts as empty. Each failed
            // check shows a toast and returns before any request is built.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showLongToast(this, R.string.tips_input_your_name);
                return;
            }
            idCardNum = etId.getText().toString().trim();
            if (TextUtils.isEmpty(idCardNum)) {
                ToastUtils.showLongToast(this, R.string.tips_input_id_number);
                return;
            }
        }
        ruiCardNum = etSolvavexNumber.getText().toString().trim();
        if (TextUtils.isEmpty(ruiCardNum)) {
            ToastUtils.showLongToast(this, R.string.tips_input_solvavex_number);
            return;
        }
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        // The timestamp is sent in whole seconds, so for example 12,345 ms becomes 12.
        long timestamp = System.currentTimeMillis() / 1000;

        Observable<RKResponse<TokenData>> observable;
        // Both calls return the same response type, so a single subscriber handles either one. The
        // first-bind call also carries the name and ID number.
        if (isFirst) {
            observable = RKAPi.getService(RKService.class)
                    .firstrui(ParamsFactory.getFirstRuiParams(token, uid, timestamp, name, idCardNum, ruiCardNum));
        } else {
            observable = RKAPi.getService(RKService.class)
                    .nonRui(ParamsFactory.getNonruiparams(token, uid, timestamp, ruiCardNum));
        }

        // The request runs on an io thread, off the main thread. Results are delivered on the main
        // thread so the dialog and toast calls touch views from that thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RKResponse<TokenData>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart runs on the subscribing thread, which is the main thread here
                        // because onClick is a click handler. So the dialog shows before the
                        // request starts.
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError and onCompleted are alternative terminal events, so the dialog
                        // is dismissed once on either path.
                        dismissLoadingDialog();
                        ToastUtils.showLongToast(BindSolvaVexActivity.this, R.string.user_verification_code_send_failed);
                    }

                    @Override
                    public void onNext(RKResponse<TokenData> response) {
                        // A reply the server marks as unsuccessful still ends in onCompleted. The
                        // server's own message is shown and the user stays on this screen.
                        if (response.isSuccess()) {
                            ToastUtils.showLongToast(BindSolvaVexActivity.this, R.string.user_verification_code_send_success);
                            // This activity is not finished, so pressing back on the next screen
                            // returns here with the form still filled.
                            startActivity(BindSolvaVexBindActivity.getIntent(BindSolvaVexActivity.this, ruiCardNum));
                        } else {
                            ToastUtils.showLongToast(BindSolvaVexActivity.this, response.getMsg());
                        }
                    }
                });
    }
}
