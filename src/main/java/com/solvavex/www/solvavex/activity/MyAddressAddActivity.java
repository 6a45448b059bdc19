/*
 * Form screen for a shipping address. updateUI fills the three fields from the intent extras and
 * picks the title by whether an address id came in. The save button checks the trimmed fields,
 * then sends them with the shop user's token and uid and a timestamp in seconds. The request
 * passes through the server and scheduler transformers and is bound to the activity's lifecycle. A
 * loading dialog stays up from the start of the request until it completes or fails.
 */
package com.solvavex.www.solvavex.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prinetix.lib.activity.BaseActivity;
import com.prinetix.lib.utils.ToastUtils;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.bean.event.SolvaVexEvent;
import com.solvavex.www.solvavex.http.AddressData;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.rx.RxSubscriber;
import com.solvavex.www.solvavex.rx.Transformer;
import com.solvavex.www.solvavex.widget.NavigationBar;

import de.greenrobot.event.EventBus;

/**
 * Adds a shipping address, or edits one when MyAddressManagerFragmentNew passes its extras
 * (addressId, name, phone, detailAddress). Saves through saveaddress; an empty id means a new
 * address. On success it posts SolvaVexEvent(11), which reloads the address list, and closes.
 */
public class MyAddressAddActivity extends BaseActivity {
    /**
     * Keys of the extras read in updateUI. A missing text extra gives null, which setText shows as
     * an empty field.
     */
    public static final String ADDRESS_ID = "addressId";
    public static final String NAME = "name";
    public static final String PHONE = "phone";
    public static final String DETAIL_ADDRESS = "detailAddress";

    NavigationBar navigation;
    EditText etName;
    EditText etPhone;
    EditText etDetailAddress;
    Button btnSave;

    /**
     * Null when no ADDRESS_ID extra came in. The same null check picks the add title and the id
     * value sent to the server.
     */
    private String addressId;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_address_add);
    }

    @Override
    protected void findViews() {
        navigation = (NavigationBar) findViewById(R.id.navigation);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etDetailAddress = (EditText) findViewById(R.id.et_detail_address);
        btnSave = (Button) findViewById(R.id.btn_save);
    }

    @Override
    protected void setListener() {
        btnSave.setOnClickListener(this);
    }

    @Override
    protected void updateUI() {
        addressId = getIntent().getStringExtra(ADDRESS_ID);
        // The title depends only on whether the id extra is present, not on the other three
        // extras.
        navigation.setTitle(addressId == null ? "添加收货地址" : "编辑收货地址");
        navigation.showBack();
        etName.setText(getIntent().getStringExtra(NAME));
        etPhone.setText(getIntent().getStringExtra(PHONE));
        etDetailAddress.setText(getIntent().getStringExtra(DETAIL_ADDRESS));
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() == R.id.btn_save) {
            save();
        }
    }

    private void save() {
        // The fields are trimmed, so input made only of spaces counts as empty and fails the
        // checks below.
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String detailAddress = etDetailAddress.getText().toString().trim();
        // The checks run in the order name, phone, address. Only the first empty field is
        // reported, and no request is sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showLongToast(this, "请输入收货人姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLongToast(this, "请输入收货人电话");
            return;
        }
        if (TextUtils.isEmpty(detailAddress)) {
            ToastUtils.showLongToast(this, "请输入详细地址");
            return;
        }
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        // Milliseconds are divided down to whole seconds, so 5,432 ms becomes 5.
        long timestamp = System.currentTimeMillis() / 1000;
        // bindToLifecycle is the last step in the chain, so the whole request is tied to this
        // activity's lifecycle.
        RKAPi.getService(RKService.class)
                .saveAddress(ParamsFactory.saveAddressParams(token, timestamp, uid,
                        addressId == null ? "" : addressId, name, phone, detailAddress))
                .compose(Transformer.<AddressData>serverTransformer())
                .compose(Transformer.<AddressData>switchSchedulers())
                .compose(this.<AddressData>bindToLifecycle())
                .subscribe(new RxSubscriber<AddressData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // super.onStart runs first, then the dialog is shown. onCompleted or
                        // onError dismisses it.
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The error path also dismisses the dialog, because onCompleted is not
                        // called after onError.
                        dismissLoadingDialog();
                        ToastUtils.showLongToast(MyAddressAddActivity.this, e.message);
                    }

                    @Override
                    public void onNext(AddressData data) {
                        ToastUtils.showLongToast(MyAddressAddActivity.this, "保存地址成功");
                        // The event is posted before finish(). The dialog is left to onCompleted,
                        // which follows this onNext.
                        EventBus.getDefault().post(new SolvaVexEvent(11));
                        finish();
                    }
                });
    }
}
