/*
 * Exercises registration, password reset and the code-not-received tips across LoginActivity,
 * RegisterActivity, SetPasswordActivity and VerificationCodeTipsActivity. The two full flows share
 * verified, which sends the SMS code, reads it back through ShopSession.smsCode, submits it, and
 * opens the password screen from the intent RegisterActivity starts. After registering the
 * password screen leads to the shell; after a reset it leads to a login screen. Other tests start
 * the screens directly to check each input rule by its toast, and check the send button's
 * 60-second countdown by advancing the main looper's clock.
 */
package com.solvavex.www.solvavex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvavex.testing.Idle;
import com.solvavex.testing.Sessions;
import com.solvavex.testing.ShopScreens;
import com.solvavex.testing.ShopSession;
import com.solvavex.www.R;
import com.solvavex.www.activity.MainActivity;
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.http.RegisterData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Random;

import static com.solvavex.testing.ShopScreens.next;
import static com.solvavex.testing.ShopScreens.open;
import static com.solvavex.testing.ShopScreens.start;
import static com.solvavex.testing.ShopScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new shop account by SMS code, the reset of a forgotten password, and the
 * "code not received" tips. Registering uses a new random phone (135…, which no seeded or fresh
 * account has); the reset works on an account of its own (ShopSession.fresh).
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Shared by all tests; newPhone draws from it, so the phones differ between runs.
     */
    private static final Random RANDOM = new Random();

    @After
    public void close() {
        ShopScreens.closeAll();
    }

    @Test
    public void registerANewPhoneThenTheShellOpens() throws Exception {
        String phone = newPhone();
        // Registration starts from the login screen so the test can check that a finished
        // registration closes that screen too.
        LoginActivity login = LoginActivityTest.loginScreenOfARefusedOwner();
        tap(login.findViewById(R.id.tv_register_free));
        RegisterActivity register = open(RegisterActivity.class, next(login));
        assertEquals("新用户注册", text(register, R.id.verifTitle));
        // The purpose string tells ShopSession which code to read back for this phone.
        SetPasswordActivity set = verified(register, phone, "register");
        assertEquals("设置密码", text(set, R.id.setPasswordTitle));
        type(set, R.id.et_input_password, "pass1234");
        type(set, R.id.et_input_password_again, "pass1234");
        tap(set.findViewById(R.id.btn_finish));

        assertEquals(MainActivity.class.getName(), awaitNext(set).getComponent().getClassName());
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        RegisterData me = MyApplication.getInstance().getUserData();
        assertEquals(phone, me.getMobile());
        // Registering finishes the whole chain of screens behind the shell, the login screen
        // included.
        assertTrue(set.isFinishing() && register.isFinishing() && login.isFinishing());
        // Signing in again with the new password yields the same user id as the account just made.
        assertEquals(me.getUid(), ShopSession.login(phone, "pass1234").getUid());
    }

    @Test
    public void resetAForgottenPasswordThenItSignsIn() throws Exception {
        RegisterData account = ShopSession.fresh();
        // Clears the signed-in user so the test can check that the reset leaves no one signed in.
        MyApplication.getInstance().setUserData(null);
        LoginActivity login = LoginActivityTest.loginScreenOfARefusedOwner();
        tap(login.findViewById(R.id.tv_forgot_password));
        RegisterActivity register = open(RegisterActivity.class, next(login));
        assertEquals("忘记密码", text(register, R.id.verifTitle));
        assertEquals("下一步", text(register, R.id.btn_register));
        SetPasswordActivity set = verified(register, account.getMobile(), "forget");
        assertEquals("设置新密码", text(set, R.id.setPasswordTitle));
        type(set, R.id.et_input_password, "reset789");
        type(set, R.id.et_input_password_again, "reset789");
        tap(set.findViewById(R.id.btn_finish));

        Intent again = awaitNext(set);
        assertEquals("重置密码成功，请登录", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing() && register.isFinishing());
        assertNull("no one signed in by the reset", MyApplication.getInstance().getUserData());
        // The reset leads back to a login screen, opened here from the intent the password screen
        // started.
        LoginActivity signIn = open(LoginActivity.class, again);
        type(signIn, R.id.phoneNum, account.getMobile());
        type(signIn, R.id.password, "reset789");
        tap(signIn.findViewById(R.id.btn_login));
        assertEquals(MainActivity.class.getName(), awaitNext(signIn).getComponent().getClassName());
        assertEquals(account.getUid(), MyApplication.getInstance().getUserData().getUid());
    }

    @Test
    public void codeNotReceivedShowsTheTipsUntilBack() {
        RegisterActivity register = start(RegisterActivity.class, null);
        tap(register.findViewById(R.id.tv_not_received));
        VerificationCodeTipsActivity tips = open(VerificationCodeTipsActivity.class, next(register));
        assertTrue(text(tips, R.id.tv_not_received_tips).contains("拦截"));
        tap(tips.findViewById(R.id.nav_back));
        assertTrue(tips.isFinishing());
        // Back closes only the tips; the register screen beneath stays open.
        assertFalse(register.isFinishing());
    }

    @Test
    public void theCodeGoesOnlyToAProperPhoneOfTheRightKindAndOnceAMinute() throws Exception {
        RegisterActivity register = start(RegisterActivity.class, null);
        // KEY_TYPE 1 opens the forgotten-password variant, which needs a registered phone, while
        // the plain screen needs an unregistered one.
        RegisterActivity forgot = start(RegisterActivity.class, new Intent().putExtra(RegisterActivity.KEY_TYPE, 1));
        // Each case is screen, phone and expected toast: a blank phone, ten digits instead of
        // eleven, a registered phone on the register screen, and a new phone on the reset screen.
        Object[][] cases = {
                {register, " ", "请输入手机号码"},
                {register, "1350000000", "请输入正确的手机号码"},
                {register, "13800000000", "该手机号已注册，请直接登录"},
                {forgot, newPhone(), "该手机号未注册"},
        };
        for (Object[] c : cases) {
            RegisterActivity screen = (RegisterActivity) c[0];
            type(screen, R.id.et_phone, (String) c[1]);
            ShadowToast.reset();
            tap(screen.findViewById(R.id.btn_send_verif));
            assertTrue(c[1] + " → " + c[2], Idle.until(() -> c[2].equals(ShadowToast.getTextOfLatestToast())));
            // A refused send leaves the button label unchanged, so no countdown has begun.
            assertEquals("no countdown", "发送验证码", text(screen, R.id.btn_send_verif));
        }

        type(register, R.id.et_phone, newPhone());
        tap(register.findViewById(R.id.btn_send_verif));
        assertTrue(Idle.until(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast())));
        // A successful send starts the countdown at 60 seconds.
        assertEquals("60秒后重新发送", text(register, R.id.btn_send_verif));
        ShadowToast.reset();
        tap(register.findViewById(R.id.btn_send_verif));
        Idle.settle();
        // While the countdown runs the button sends nothing and shows no toast.
        assertNull("nothing sent while counting", ShadowToast.getTextOfLatestToast());
        View code = register.findViewById(R.id.verificationView);    // off the window and back: it counts on
        ViewGroup parent = (ViewGroup) code.getParent();
        int at = parent.indexOfChild(code);
        // Removing the view and re-adding it at its old index detaches it from the window and
        // attaches it again, and the countdown must survive that.
        parent.removeView(code);
        parent.addView(code, at);
        // Thirty seconds of main-looper time takes the label from 60 to 30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30秒后重新发送", text(register, R.id.btn_send_verif));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // After the full 60 seconds the label is restored, and a new send succeeds.
        assertEquals("发送验证码", text(register, R.id.btn_send_verif));
        tap(register.findViewById(R.id.btn_send_verif));
        assertTrue(Idle.until(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theCodeAndThePasswordsAreCheckedBeforeMovingOn() {
        String phone = newPhone();
        RegisterActivity register = start(RegisterActivity.class, null);
        type(register, R.id.et_phone, phone);
        // A blank code and a wrong six-digit code are each refused, and no screen is started.
        String[][] codes = {{" ", "请输入验证码"}, {"000000", "验证码错误或已过期"}};
        for (String[] c : codes) {
            type(register, R.id.et_send_verif, c[0]);
            ShadowToast.reset();
            tap(register.findViewById(R.id.btn_register));
            assertTrue(c[1], Idle.until(() -> c[1].equals(ShadowToast.getTextOfLatestToast())));
        }
        assertNull(next(register));

        // Started directly with KEY_TYPE 0 and the phone but no verified code, so the password
        // checks run on their own and the last case reaches the code check.
        SetPasswordActivity set = start(SetPasswordActivity.class,
                new Intent().putExtra(RegisterActivity.KEY_TYPE, 0).putExtra(RegisterActivity.KEY_PHONE, phone));
        // Each case is password, repeat and expected toast. The second case shows that surrounding
        // spaces are not counted, since 12345 between spaces is still too short. The last pair
        // gets past the password checks despite its trailing space.
        String[][] passwords = {
                {"", "", "请输入密码"},
                {" 12345 ", "123456", "密码不能少于6位"},
                {"123456", " ", "请再次输入密码"},
                {"123456", "12345", "密码不能少于6位"},
                {"123456", "123457", "两次输入的密码不一致"},
                {"123456", "123456 ", "请先获取并验证短信验证码"},
        };
        for (String[] c : passwords) {
            type(set, R.id.et_input_password, c[0]);
            type(set, R.id.et_input_password_again, c[1]);
            ShadowToast.reset();
            tap(set.findViewById(R.id.btn_finish));
            assertTrue(c[0] + "/" + c[1], Idle.until(() -> c[2].equals(ShadowToast.getTextOfLatestToast())));
        }
        assertNull(next(set));
        // Every refusal keeps the screen open and starts nothing.
        assertFalse(set.isFinishing());
    }

    /** Sends the code to {@code phone}, enters it and opens the password screen the check leads to. */
    private static SetPasswordActivity verified(RegisterActivity register, String phone, String purpose) throws Exception {
        type(register, R.id.et_phone, phone);
        tap(register.findViewById(R.id.btn_send_verif));
        assertTrue(Idle.until(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast())));
        // The countdown label confirms the code was sent before it is entered.
        assertEquals("60秒后重新发送", text(register, R.id.btn_send_verif));
        type(register, R.id.et_send_verif, ShopSession.smsCode(phone, purpose));
        tap(register.findViewById(R.id.btn_register));
        Intent set = awaitNext(register);
        // The phone is handed on to the password screen under KEY_PHONE.
        assertEquals(phone, set.getStringExtra(RegisterActivity.KEY_PHONE));
        return open(SetPasswordActivity.class, set);
    }

    private static Intent awaitNext(Activity from) {
        Intent[] next = new Intent[1];
        // Calls next repeatedly until it returns an intent, then returns that intent.
        assertTrue(Idle.until(() -> (next[0] = next(from)) != null));
        return next[0];
    }

    private static String newPhone() {
        // 135 followed by eight zero-padded digits, so nextInt(100000000) = 4217 gives
        // 13500004217; the result always has eleven digits.
        return String.format("135%08d", RANDOM.nextInt(100000000));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
