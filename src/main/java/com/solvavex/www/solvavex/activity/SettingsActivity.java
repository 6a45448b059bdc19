/*
 * Builds the settings screen around the user data held by MyApplication. That data is read for the
 * pay password flag, the message switch, the token and the uid, and is replaced as a whole after a
 * successful toggle. updateUI draws the switch icon and the cache size from it. The bus handler
 * redraws the cache size later, and toggleMsg's callbacks keep the icon in step with the server.
 * The bus registration made in onCreate is undone in onDestroy.
 */
package com.solvavex.www.solvavex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinetix.lib.activity.BaseActivity;
import com.prinetix.lib.utils.ToastUtils;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.event.Event;
import com.solvavex.www.solvavex.adapter.AddressAdapterNew;
import com.solvavex.www.solvavex.adapter.MyAddressAdapterNew;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.http.RegisterData;
import com.solvavex.www.solvavex.http.TokenData;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.rx.RxSubscriber;
import com.solvavex.www.solvavex.rx.Transformer;
import com.solvavex.www.solvavex.widget.NavigationBar;
import com.solvavex.www.utils.ImageLoader;
import com.solvavex.www.widget.CleanCacheDialog;
import com.solvavex.www.widget.ExitDialog;
import com.solvavex.www.widget.SettingsView;

import de.greenrobot.event.EventBus;

/**
 * Settings screen. Each row opens a screen or dialog, except the push row, which flips the message
 * switch on the server and rebuilds the stored user data when the call succeeds (a failure is
 * shown and the icon turned back).
 */
public class SettingsActivity extends BaseActivity {

    /**
     * Filled in by the matching ViewBinder's bind, and set back to null by its unbind.
     */
    @Bind(R.id.navigation)
    NavigationBar navigation;
    @Bind(R.id.setPayPassword)
    SettingsView setPayPassword;
    @Bind(R.id.addressManager)
    SettingsView addressManager;
    @Bind(R.id.myAddressManager)
    SettingsView myAddressManager;
    @Bind(R.id.pushSwitch)
    SettingsView pushSwitch;
    @Bind(R.id.cleanCache)
    SettingsView cleanCache;
    @Bind(R.id.exit)
    SettingsView exit;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_settings);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering is what lets the bus call onEventMainThread. Unregistering in onDestroy
        // stops a finished activity from still receiving events and being held by the bus.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(Event event) {
        // A null event is ignored, and any type other than 10 does nothing here.
        if (event != null) {
            // type 10: cache size changed
            if (event.getType() == 10) {
                // Same call as in updateUI, so the row's text is recomputed from scratch rather
                // than patched.
                ImageLoader.getCacheSize(this, cleanCache.getSettingDes());
            }
        }
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void updateUI() {
        navigation.setTitle("设置");
        navigation.showBack();
        // Only a stored value of exactly 1 shows dakai. Zero or any other value shows guanbi,
        // which matches onClick turning every value other than 1 into 1.
        int switchIcon = MyApplication.getInstance().getUserData().getMsg_switch()==1?R.drawable.dakai:R.drawable.guanbi;
        // The drawable goes in the left slot; top, right and bottom are cleared with 0.
        pushSwitch.getSettingDes().setCompoundDrawablesWithIntrinsicBounds(switchIcon,0,0,0);
        ImageLoader.getCacheSize(this, cleanCache.getSettingDes());
    }

    @Override
    protected void onViewClick(View v) {
    }

    @Override
    @OnClick({R.id.setPayPassword, R.id.addressManager, R.id.myAddressManager, R.id.pushSwitch, R.id.cleanCache, R.id.exit})
    public void onClick(View view) {
        // Every row bound in the ViewBinder reaches this switch; an id without a case does
        // nothing.
        switch (view.getId()) {
            case R.id.setPayPassword:
                // The screen is chosen at click time from the stored flag, so a password set
                // elsewhere takes effect on the next click.
                if (MyApplication.getInstance().getUserData().isPayPwdSet()) {
                    startActivity(new Intent(this, ModifyPayPasswordActivity.class));
                } else {
                    startActivity(new Intent(this, SetPayPasswordActivity.class));
                }
                break;
            case R.id.addressManager:
                startActivity(AddressManagerActivity.intent(this, AddressAdapterNew.MODE_MANAGE));
                break;
            case R.id.myAddressManager:
                startActivity(MyAddressManagerActivity.intent(this, MyAddressAdapterNew.MODE_MANAGE));
                break;
            case R.id.pushSwitch:
                // The stored value is inverted, and anything other than 1 becomes 1. The icon
                // changes at once, before the server replies, but the stored user data changes
                // only in onNext; onError turns the icon back.
                int isCheck = MyApplication.getInstance().getUserData().getMsg_switch();
                if(isCheck==1){
                    isCheck = 0;
                    pushSwitch.getSettingDes().setCompoundDrawablesWithIntrinsicBounds(R.drawable.guanbi,0,0,0);
                }else{
                    isCheck = 1;
                    pushSwitch.getSettingDes().setCompoundDrawablesWithIntrinsicBounds(R.drawable.dakai,0,0,0);
                }
                // toggleMsg gets the new value, not the old one. For stored 1 the request carries
                // 0; for stored 0 or 2 it carries 1.
                toggleMsg(isCheck);
                break;
            case R.id.cleanCache:
                new CleanCacheDialog(this).show();
                break;
            case R.id.exit:
                new ExitDialog(this).show();
                break;
        }
    }


    /**
     * 修改用户消息开关
     */
    private void toggleMsg(final int isCheck){
        String token = MyApplication.getInstance().getUserData().getToken();
        String uid = MyApplication.getInstance().getUserData().getUid();
        // Whole seconds, truncated: 12_345_678 ms gives 12_345.
        long timeStamp = System.currentTimeMillis()/1000;
        // The request is built from the current token and uid. Its result then passes through the
        // server and scheduler transformers and bindToLifecycle before the subscriber below sees
        // it.
        RKAPi.getService(RKService.class)
                .modifymsgswitch(ParamsFactory.getMsgSwitchParams(token, uid, timeStamp, isCheck))
                .compose(Transformer.serverTransformer())
                .compose(Transformer.switchSchedulers())
                .compose(this.bindToLifecycle())
                .subscribe(new RxSubscriber<TokenData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        SettingsActivity.this.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Nothing changed on the server: the icon goes back to the stored switch
                        // and the user is told why.
                        pushSwitch.getSettingDes().setCompoundDrawablesWithIntrinsicBounds(MyApplication.getInstance().getUserData().getMsg_switch()==1?R.drawable.dakai:R.drawable.guanbi,0,0,0);
                        ToastUtils.showLongToast(SettingsActivity.this, e.message);
                    }

                    @Override
                    public void onNext(TokenData v) {
                        // A new object replaces the stored one instead of editing it. Each field
                        // listed below is copied from the current user data, the switch takes the
                        // requested value and the token comes from the response, so later calls
                        // read the returned token. A RegisterData field not set here keeps
                        // whatever a fresh RegisterData holds, so a new field needs its own copy
                        // line.
                        RegisterData data = new RegisterData();
                        // isCheck is the value that was sent, so the stored switch now matches
                        // what the server accepted, and the next click inverts it.
                        data.setMsg_switch(isCheck);
                        data.setAddress(MyApplication.getInstance().getUserData().getAddress());
                        data.setCoupon(MyApplication.getInstance().getUserData().getCoupon());
                        data.setCredit(MyApplication.getInstance().getUserData().getCredit());
                        data.setMobile(MyApplication.getInstance().getUserData().getMobile());
                        data.setMoney(MyApplication.getInstance().getUserData().getMoney());
                        data.setOrder_num(MyApplication.getInstance().getUserData().getOrder_num());
                        data.setPay_tag(MyApplication.getInstance().getUserData().getPay_tag());
                        data.setRui_card(MyApplication.getInstance().getUserData().getRui_card());
                        data.setScore(MyApplication.getInstance().getUserData().getScore());
                        data.setTicket_num(MyApplication.getInstance().getUserData().getTicket_num());
                        data.setToken(v.getToken());
                        data.setUid(MyApplication.getInstance().getUserData().getUid());
                        data.setSys_msg(MyApplication.getInstance().getUserData().getSys_msg());
                        // Nothing redraws the icon here because onClick already showed the new
                        // state.
                        MyApplication.getInstance().setUserData(data);
                    }
                });
    }
}
