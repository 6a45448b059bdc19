/*
 * Robolectric tests of the estate sign-in screen against the test server. They cover password
 * sign-in with one residence, input checks and server refusals, picking among several residences,
 * sign-in by SMS code, and skipping sign-in when a token is already cached. Helpers fill in
 * fields, poll for the next started activity and capture the toast that an action leads to. A
 * successful sign-in is checked by the EstateActivity it starts and by what it leaves behind: the
 * user on MyApplication, the cached token and residence list, and the push alias set to the phone
 * number.
 */
package com.solvavex.estate.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvavex.estate.view.ItemDialog;
import com.solvavex.testing.Idle;
import com.solvavex.testing.RequestLog;
import com.solvavex.testing.Sessions;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in to the estate app (the launcher). */
@RunWith(RobolectricTestRunner.class)
public class EstateLoginActivityTest {

    /**
     * setup runs the screen through create, start and resume, so any automatic redirect has
     * already been started when this returns.
     */
    private EstateLoginActivity start() {
        return Robolectric.buildActivity(EstateLoginActivity.class, new Intent()).setup().get();
    }

    private static void type(EstateLoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static Intent waitForStart(EstateLoginActivity a) {
        Intent[] next = new Intent[1];
        // Polls until a start is recorded. getNextStartedActivity removes what it returns, so the
        // intent the loop saw is kept in the array cell.
        Idle.until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String toastAfter(Runnable action) {
        // Clears earlier toasts first, so the wait below ends only on a toast shown by this
        // action.
        ShadowToast.reset();
        action.run();
        Idle.until(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passwordSignInWithOneResidenceOpensEstate() throws Exception {
        EstateLoginActivity a = start();
        type(a, R.id.etLoginName, "13900000000");
        type(a, R.id.etLoginPwd, "654321");
        a.findViewById(R.id.btnLogin).performClick();

        Intent next = waitForStart(a);
        assertEquals(EstateActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals("李四", MyApplication.getInstance().getUser_2().getOwnerName());
        assertEquals("r3", MyApplication.getInstance().getUser_2().getRoomId());
        assertFalse(MyApplication.mCache.getAsString("token").isEmpty());
        assertEquals(1, MyApplication.mCache.getAsJSONArray("residenceInfo").length());
        assertEquals("13900000000", JPushInterface.aliasForTests(MyApplication.getInstance()));
        // The request log must show the login call sent over HTTPS.
        assertTrue(RequestLog.https("login/loginByMsg"));
    }

    @Test
    public void checksInputAndShowsServerRefusals() {
        EstateLoginActivity a = start();
        Button login = (Button) a.findViewById(R.id.btnLogin);
        // The checks run in order: empty phone, malformed phone and empty password are caught on
        // the screen, while a wrong password and a user without a residence are refused by the
        // server.
        assertEquals(a.getString(R.string.tips_please_input_phone_number), toastAfter(login::performClick));
        type(a, R.id.etLoginName, "12345678901");
        assertEquals("请输入正确的手机号", toastAfter(login::performClick));
        type(a, R.id.etLoginName, "13900000000");
        assertEquals("请输入密码", toastAfter(login::performClick));
        type(a, R.id.etLoginPwd, "000000");
        assertEquals("密码或验证码错误", toastAfter(login::performClick));
        type(a, R.id.etLoginName, "13700000000");
        type(a, R.id.etLoginPwd, "111111");
        assertEquals("该用户没有住房信息", toastAfter(login::performClick));
        // A failed sign-in keeps nothing, so a fresh screen stays on sign-in instead of
        // redirecting.
        assertNull("the next start asks to sign in", shadowOf(start()).getNextStartedActivity());
        ((CheckBox) a.findViewById(R.id.cbSwift)).performClick();
        // After switching to the SMS mode, an empty code is caught before any request is sent.
        assertEquals("请输入验证码", toastAfter(login::performClick));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void severalResidencesArePickedInADialog() {
        EstateLoginActivity a = start();
        type(a, R.id.etLoginName, Sessions.OWNER_PHONE);
        type(a, R.id.etLoginPwd, Sessions.OWNER_PASSWORD);
        a.findViewById(R.id.btnLogin).performClick();
        ItemDialog[] dialog = new ItemDialog[1];
        // This owner has two residences, so sign-in stops and shows an ItemDialog to choose one.
        Idle.until(() -> (dialog[0] = itemDialog()) != null);
        assertNotNull(dialog[0]);
        assertEquals("选择小区房号", ((TextView) dialog[0].findViewById(R.id.tvItemDialogTitle)).getText().toString());
        ListView rooms = (ListView) dialog[0].findViewById(R.id.lvItemDialog);
        assertEquals(2, rooms.getCount());
        assertEquals("阳光花园1栋2单元301", rooms.getItemAtPosition(0));
        assertEquals("翠湖苑3栋1单元1202", rooms.getItemAtPosition(1));
        // Until a room is picked, nothing starts and nothing is kept, so a new screen would still
        // ask to sign in.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull("the next start asks to sign in", shadowOf(start()).getNextStartedActivity());

        // Picking the second row finishes the sign-in for room r2.
        shadowOf(rooms).performItemClick(1);
        assertEquals(EstateActivity.class.getName(), waitForStart(a).getComponent().getClassName());
        assertEquals("r2", MyApplication.getInstance().getUser_2().getRoomId());
        assertFalse(MyApplication.mCache.getAsString("token").isEmpty());
        assertEquals("张三", MyApplication.getInstance().getUser_2().getOwnerName());
        assertEquals(Sessions.OWNER_PHONE, JPushInterface.aliasForTests(MyApplication.getInstance()));
    }

    @Test
    public void smsCodeSignIn() throws Exception {
        EstateLoginActivity a = start();
        CheckBox swift = (CheckBox) a.findViewById(R.id.cbSwift);
        swift.performClick();
        // The checkbox swaps the password row for the code row and relabels itself to offer the
        // way back.
        assertTrue(a.findViewById(R.id.flVerification).isShown());
        assertFalse(a.findViewById(R.id.llPwd).isShown());
        assertEquals("使用密码登录", swift.getText().toString());

        type(a, R.id.etLoginName, "13900000000");
        Button send = (Button) a.findViewById(R.id.btnVerification);
        assertEquals("验证码已发送，请注意查看", toastAfter(send::performClick));
        // After sending, the button turns into a countdown and stays disabled while it runs.
        Idle.until(() -> !send.isEnabled());
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().startsWith("重新获取"));

        // Reads back the code the test server wrote to its log for this phone.
        type(a, R.id.etLoginVerification, smsCodeFromServerLog("13900000000"));
        a.findViewById(R.id.btnLogin).performClick();
        assertEquals(EstateActivity.class.getName(), waitForStart(a).getComponent().getClassName());
        assertEquals("李四", MyApplication.getInstance().getUser_2().getOwnerName());
    }

    @Test
    public void cachedTokenSkipsSignInAfterARestart() throws Exception {
        Sessions.estateOwner(1);
        // A new start of the process: a new application reads back what the last one kept.
        MyApplication restarted = new MyApplication();
        // attachBaseContext is protected, so it is called by reflection. This gives the new
        // application the test's base context before onCreate, as the system would.
        Method attach = android.content.ContextWrapper.class.getDeclaredMethod("attachBaseContext", android.content.Context.class);
        attach.setAccessible(true);
        attach.invoke(restarted, RuntimeEnvironment.getApplication().getBaseContext());
        // onCreate restores the user from what owner 1's session stored; room r2 shows the choice
        // survived.
        restarted.onCreate();
        assertEquals("r2", MyApplication.getInstance().getUser_2().getRoomId());

        EstateLoginActivity a = start();
        // With a cached token, the screen starts EstateActivity at once during setup and finishes
        // itself.
        assertEquals(EstateActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    private static ItemDialog itemDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans newest first and returns the latest ItemDialog still showing, or null so that
        // polling goes on.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof ItemDialog && shown.get(i).isShowing()) {
                return (ItemDialog) shown.get(i);
            }
        }
        return null;
    }

    /** The code the stand-in "sent" (its log: "SMS to <phone>: code NNNNNN"), the latest one. */
    private static String smsCodeFromServerLog(String phone) throws Exception {
        // Matches only 6-digit codes sent to this phone number.
        Pattern sms = Pattern.compile("SMS to " + phone + ": code (\\d{6})");
        String code = null;
        // The path is relative to the directory the tests run in.
        String log = new String(Files.readAllBytes(new File("target/stub-server/server.log").toPath()), StandardCharsets.UTF_8);
        // Keeps the last match, so a code sent again replaces an earlier one.
        for (Matcher m = sms.matcher(log); m.find(); ) {
            code = m.group(1);
        }
        assertNotNull("no SMS code for " + phone + " in the server's log", code);
        return code;
    }
}
