/*
 * Drives the shop's settings screen and the screens it opens through real taps under Robolectric:
 * setting, changing and SMS-resetting the pay password, the push switch, the image cache, exiting,
 * and the two address rows. Each screen is built directly or from the intent the previous screen
 * fired (`next`) and then started with `open`, so the test follows the path the app takes. Server
 * replies arrive asynchronously, so outcomes are awaited with `Idle.until` on a condition such as
 * the latest toast text. Local input checks toast at once and are read straight after the tap. The
 * private helpers at the end call the service directly, either to prepare an account or to read
 * what the server stored.
 */
package com.solvavex.www.solvavex.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.solvavex.testing.Idle;
import com.solvavex.testing.ShopScreens;
import com.solvavex.testing.ShopSession;
import com.solvavex.www.R;
import com.solvavex.www.activity.MainActivity;
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.http.RegisterData;
import com.solvavex.www.utils.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static com.solvavex.testing.ShopScreens.next;
import static com.solvavex.testing.ShopScreens.open;
import static com.solvavex.testing.ShopScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's settings (opened from the Mine tab). Each test that changes an account works on an
 * account of its own (ShopSession.fresh: no pay password, push messages on).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * JUnit runs this after every test, whether it passed or failed, so activities started by one
     * test are closed before the next begins.
     */
    @After
    public void close() {
        ShopScreens.closeAll();
    }

    @Test
    public void setThePayPasswordThenTheRowLeadsToModify() throws Exception {
        // A fresh account has no pay password, so the `setPayPassword` row must open
        // `SetPayPasswordActivity` here.
        ShopSession.fresh();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.setPayPassword));
        // `next` takes the intent the tap started, and `open` builds the target screen from that
        // same intent.
        SetPayPasswordActivity set = open(SetPayPasswordActivity.class, next(settings));
        type(set, R.id.et_pay_password, "246810");
        type(set, R.id.et_pay_password_again, "246810");
        tap(set.findViewById(R.id.btn_finish));
        // The server answers asynchronously. `Idle.until` returns false if the toast never reaches
        // this text, which makes `assertTrue` fail instead of hanging.
        assertTrue(Idle.until(() -> "设置支付密码成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(set.isFinishing());

        // The same settings instance is tapped again without being rebuilt, so the row must notice
        // the new password by itself and now open the modify screen.
        tap(settings.findViewById(R.id.setPayPassword));
        assertEquals(ModifyPayPasswordActivity.class.getName(), next(settings).getComponent().getClassName());
    }

    @Test
    public void payPasswordEntriesAreCheckedInOrder() {
        ShopSession.fresh();
        SetPayPasswordActivity set = Robolectric.buildActivity(SetPayPasswordActivity.class).setup().get();
        // Each case gives the two entries and the expected toast, and the order of the cases shows
        // the order of the checks. For example, {"123456", "12345"} yields the length message
        // rather than the mismatch, so length is checked before equality.
        String[][] setCases = {
                {"", "", "请输入支付密码"},
                {"12345", "12345", "密码不能少于6位"},
                {"123456", "", "请再次输入支付密码"},
                {"123456", "12345", "密码不能少于6位"},
                {"123456", "654321", "两次输入的密码不一致"}};
        // One screen serves every case. Each pass overwrites both fields, and these checks toast
        // synchronously, so the toast is read right after the tap.
        for (String[] c : setCases) {
            type(set, R.id.et_pay_password, c[0]);
            type(set, R.id.et_pay_password_again, c[1]);
            tap(set.findViewById(R.id.btn_finish));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        ModifyPayPasswordActivity modify = Robolectric.buildActivity(ModifyPayPasswordActivity.class).setup().get();
        // The old password is asked for first, even when both new entries are valid. "111111" is
        // never the account's password, yet every case stops at a local check first.
        String[][] modifyCases = {
                {"", "123456", "123456", "请输入原支付密码"},
                {"111111", "", "", "请输入新支付密码"},
                {"111111", "12345", "12345", "密码不能少于6位"},
                {"111111", "123456", "", "请再次输入新支付密码"},
                {"111111", "123456", "123457", "两次输入的密码不一致"}};
        for (String[] c : modifyCases) {
            type(modify, R.id.et_pay_password_old, c[0]);
            type(modify, R.id.et_pay_password_new, c[1]);
            type(modify, R.id.et_pay_password_new_again, c[2]);
            tap(modify.findViewById(R.id.btn_sure));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // A failed check leaves both screens open.
        assertFalse(set.isFinishing() || modify.isFinishing());
    }

    @Test
    public void modifyThePayPasswordAfterAWrongOldOne() throws Exception {
        // The password is set on the server before any screen is built, so the settings row leads
        // to the modify screen.
        withPayPassword(ShopSession.fresh(), "135790");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.setPayPassword));
        ModifyPayPasswordActivity modify = open(ModifyPayPasswordActivity.class, next(settings));
        type(modify, R.id.et_pay_password_old, "000000");
        type(modify, R.id.et_pay_password_new, "112233");
        type(modify, R.id.et_pay_password_new_again, "112233");
        tap(modify.findViewById(R.id.btn_sure));
        // A wrong old password is refused by the server, and the screen stays open so the user can
        // try again.
        assertTrue(Idle.until(() -> "原支付密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(modify.isFinishing());

        // Only the old field is retyped; both new fields still hold 112233 from the first attempt.
        type(modify, R.id.et_pay_password_old, "135790");
        tap(modify.findViewById(R.id.btn_sure));
        assertTrue(Idle.until(() -> "修改支付密码成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(modify.isFinishing());
    }

    @Test
    public void resetThePayPasswordBySms() throws Exception {
        // `me` is kept for its mobile number, which is typed into the phone field and also used to
        // look up the code that was sent.
        RegisterData me = withPayPassword(ShopSession.fresh(), "135790");
        ModifyPayPasswordActivity modify = Robolectric.buildActivity(ModifyPayPasswordActivity.class).setup().get();
        tap(modify.findViewById(R.id.tv_forgot_pay_pwd));
        ForgetPayPasswordActivity forget = open(ForgetPayPasswordActivity.class, next(modify));
        type(forget, R.id.et_phone, me.getMobile());
        tap(forget.findViewById(R.id.btn_send_verif));
        assertTrue(Idle.until(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast())));
        // The code is looked up by mobile number and the "pay" kind, matching the send step just
        // above.
        type(forget, R.id.et_send_verif, ShopSession.smsCode(me.getMobile(), "pay"));
        type(forget, R.id.et_pay_password_new, "121212");
        type(forget, R.id.et_pay_password_new_again, "121212");
        tap(forget.findViewById(R.id.btn_sure));
        assertTrue(Idle.until(() -> "设置支付密码成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(forget.isFinishing());
        // A successful reset also finishes the modify screen the user came from, not only the
        // reset screen.
        assertTrue("the modify screen closes too", modify.isFinishing());
    }

    @Test
    public void pushSwitchFlipsAndKeepsTheNewToken() throws Exception {
        // The old token is captured because the push change is seen to land only when the
        // signed-in user's token changes.
        String oldToken = ShopSession.fresh().getToken();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The switch state is shown as the left compound drawable of the `SettingsView`
        // description text; `icon` reads which drawable resource it came from.
        TextView des = ((com.solvavex.www.widget.SettingsView) settings.findViewById(R.id.pushSwitch)).getSettingDes();
        assertEquals(R.drawable.dakai, icon(des));
        tap(settings.findViewById(R.id.pushSwitch));
        // The icon flips at once on the tap, before any reply arrives.
        assertEquals(R.drawable.guanbi, icon(des));
        // Waiting for a new token marks the reply. Only after it is `msg_switch` checked, where 0
        // means off.
        assertTrue(Idle.until(() -> !oldToken.equals(MyApplication.getInstance().getUserData().getToken())));
        assertEquals(0, MyApplication.getInstance().getUserData().getMsg_switch());

        // The server's copy and a freshly built settings screen must both show push off, so the
        // change persists beyond the first screen.
        RegisterData server = userInfoFromServer();
        assertEquals(0, server.getMsg_switch());
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(R.drawable.guanbi, icon(((com.solvavex.www.widget.SettingsView) again.findViewById(R.id.pushSwitch)).getSettingDes()));
    }

    @Test
    public void aRefusedPushSwitchIsToldAndTheIconStays() {
        ShopSession.fresh().setToken("ended");                 // a session the server no longer knows
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView des = ((com.solvavex.www.widget.SettingsView) settings.findViewById(R.id.pushSwitch)).getSettingDes();
        tap(settings.findViewById(R.id.pushSwitch));
        // The icon is checked only after the refusal toast. It must then show `dakai` (on), as it
        // did before the tap.
        assertTrue(Idle.until(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(R.drawable.dakai, icon(des));
    }

    @Test
    public void cleanCacheEmptiesTheImageCacheAndShowsItsSize() throws Exception {
        ShopSession.owner();
        // Glide and its disk cache are one per JVM and keep the folder of the first test's application.
        ReflectionHelpers.setStaticField(Glide.class, "glide", null);
        ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
        // The stale file is written into the folder `ImageLoader` reports for this test's
        // application, after Glide's singletons were reset.
        File cache = ImageLoader.getCacheDir(RuntimeEnvironment.getApplication());
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "stale-image.0"))) {
            // 4096 bytes, so the shown size begins with 4 whether it is printed as 4096 bytes or
            // as 4 KB.
            out.write(new byte[4096]);
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView size = ((com.solvavex.www.widget.SettingsView) settings.findViewById(R.id.cleanCache)).getSettingDes();
        // The size is computed asynchronously after the screen opens, so it is awaited rather than
        // read at once.
        assertTrue(Idle.until(() -> size.getText().toString().startsWith("4")));
        tap(settings.findViewById(R.id.cleanCache));
        // Tapping the row only asks for confirmation; `sureDelete` on the latest dialog confirms
        // it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureDelete));
        assertTrue(Idle.until(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast())));
        // After clearing, the shown size starts with 0 and the stale file is gone from disk.
        assertTrue(Idle.until(() -> size.getText().toString().startsWith("0")));
        assertFalse(new File(cache, "stale-image.0").exists());
    }

    @Test
    public void exitClosesTheShopOnlyWhenConfirmed() throws Exception {
        ShopSession.owner();
        // The shell is built first, so the exit can be seen to finish it as well as the settings
        // screen.
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.exit));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Cancelling only dismisses the dialog; neither screen finishes.
        tap(ask.findViewById(R.id.cancelDelete));
        assertFalse(ask.isShowing());
        assertFalse(settings.isFinishing() || shell.isFinishing());

        // A second tap shows a new dialog, which `getLatestDialog` returns in place of the
        // dismissed one.
        tap(settings.findViewById(R.id.exit));
        Dialog again = ShadowDialog.getLatestDialog();
        tap(again.findViewById(R.id.sureDelete));
        assertFalse(again.isShowing());
        assertTrue(settings.isFinishing());
        assertTrue(shell.isFinishing());
    }

    @Test
    public void addressRowsOpenTheTwoManagers() throws Exception {
        ShopSession.owner();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.addressManager));
        android.content.Intent pickup = next(settings);
        // The default of -1 tells a missing extra apart from the expected mode 1. Both address
        // rows pass mode 1 under their own screen's `MODE` key.
        assertEquals(1, pickup.getIntExtra(AddressManagerActivity.MODE, -1));
        // Starting the screen from that intent shows it accepts the mode.
        open(AddressManagerActivity.class, pickup);
        tap(settings.findViewById(R.id.myAddressManager));
        android.content.Intent shipping = next(settings);
        assertEquals(1, shipping.getIntExtra(MyAddressManagerActivity.MODE, -1));
        open(MyAddressManagerActivity.class, shipping);
    }

    private static RegisterData withPayPassword(RegisterData me, String password) {
        // The server call carries the current time in seconds. `toBlocking().single()` waits for
        // exactly one reply, and a refusal fails the test during setup.
        assertTrue(RKAPi.getService(RKService.class)
                .setpaypsw(ParamsFactory.getSetnewpaypswParams(me.getToken(), me.getUid(), System.currentTimeMillis() / 1000, password))
                .toBlocking().single().isSuccess());
        // Only the returned object's `pay_tag` is changed here.
        // `modifyThePayPasswordAfterAWrongOldOne` relies on the row then opening
        // `ModifyPayPasswordActivity`.
        me.setPay_tag(0);
        return me;
    }

    private static RegisterData userInfoFromServer() {
        // The token and uid are read from the application's current user, so after a push change
        // the call uses the new token.
        RegisterData me = MyApplication.getInstance().getUserData();
        return RKAPi.getService(RKService.class)
                .getuserinfo(ParamsFactory.getUserinfoParams(me.getToken(), me.getUid(), System.currentTimeMillis() / 1000))
                .toBlocking().single().getData();
    }

    private static int icon(TextView des) {
        // Index 0 of `getCompoundDrawables` is the left drawable. The shadow reports the resource
        // id it was inflated from, which is compared with `R.drawable` ids.
        Drawable left = des.getCompoundDrawables()[0];
        return shadowOf(left).getCreatedFromResId();
    }

    /**
     * The text is set directly, with no key events, which is enough for screens that read the
     * fields only when a button is tapped.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
