/*
 * Robolectric tests of the sign-in screen. With an estate-owner session present, LoginActivity
 * signs in by itself, starts MainActivity and finishes; uid 10001 is then stored in the user data
 * and in two push preferences files. Otherwise the phone and password form is used. Its checks
 * fire in a fixed order, and a wrong password shows the server's message and leaves the user
 * signed out on the same screen. The package-visible loginScreenOfARefusedOwner supplies that
 * form, reached through a refused owner sign-in.
 */
package com.solvavex.www.solvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.solvavex.testing.HomeGrid;
import com.solvavex.testing.Idle;
import com.solvavex.testing.Sessions;
import com.solvavex.testing.ShopScreens;
import com.solvavex.www.R;
import com.solvavex.www.activity.MainActivity;
import com.solvavex.www.app.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's sign-in, automatic as the estate owner or by phone and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void close() {
        ShopScreens.closeAll();
    }

    @Test
    public void estateOwnerIsSignedInAndTheShellOpens() throws Exception {
        Sessions.estateOwner(0);
        // The launching intent comes from HomeGrid.tap(4). Sign-in starts on its own, so the next
        // started activity is polled for.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, HomeGrid.tap(4)).setup().get();
        Intent[] next = new Intent[1];
        // The lambda stores the started intent in a one-element array, because a lambda cannot
        // assign a local variable.
        assertTrue(Idle.until(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("10001", MyApplication.getInstance().getUserData().getUid());
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("10001", app.getSharedPreferences("jpush_stand_in", 0).getString("alias", null));
        assertEquals("10001", app.getSharedPreferences("xg_push_stand_in", 0).getString("account", null));
    }

    @Test
    public void phoneAndPasswordSignIn() throws Exception {
        LoginActivity login = loginScreenOfARefusedOwner();
        ((EditText) login.findViewById(R.id.phoneNum)).setText("13600000000");
        ((EditText) login.findViewById(R.id.password)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        assertTrue(Idle.until(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("10002", MyApplication.getInstance().getUserData().getUid());
    }

    @Test
    public void checksInTheirOrderThenTheServersRefusal() throws Exception {
        LoginActivity login = loginScreenOfARefusedOwner();
        EditText phone = login.findViewById(R.id.phoneNum);
        EditText password = login.findViewById(R.id.password);
        // Each case fails a single check while the fields before it pass: a blank phone, a
        // ten-digit phone, then a blank password. The expected toasts come from the app's string
        // resources.
        String[][] cases = {
                {"  ", "wrong1", login.getString(R.string.tips_please_input_phone_number)},
                {"1380000000", "wrong1", login.getString(R.string.tips_please_input_correct_phone_number)},
                {"13800000000", " ", login.getString(R.string.hint_input_password)},
        };
        for (String[] c : cases) {
            phone.setText(c[0]);
            password.setText(c[1]);
            // The toast record is reset for each case so that an earlier toast cannot satisfy the
            // check.
            ShadowToast.reset();
            login.findViewById(R.id.btn_login).performClick();
            Idle.settle();
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        phone.setText("13800000000");
        password.setText("wrong1");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Idle.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal, nothing is started, no user data is stored and the screen stays open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(MyApplication.getInstance().getUserData());
        assertFalse(login.isFinishing());
    }

    /**
     * The login screen as an estate owner sees it whose record differs from the shop account of
     * the same phone (another id card): the owner sign-in is refused with the server's message and
     * the screen stays for phone and password.
     */
    static LoginActivity loginScreenOfARefusedOwner() throws Exception {
        Sessions.estateOwner(0).setIdCard("110101199001019999");
        LoginActivity login = ShopScreens.start(LoginActivity.class, null);
        assertTrue(Idle.until(() -> "业主身份信息与购物账号不符".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(login).getNextStartedActivity());
        return login;
    }
}
