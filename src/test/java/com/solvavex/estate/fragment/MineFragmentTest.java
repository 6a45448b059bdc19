package com.solvavex.estate.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solvavex.estate.activity.EstateActivity;
import com.solvavex.estate.activity.EstateLoginActivity;
import com.solvavex.estate.view.ItemDialog;
import com.solvavex.testing.Idle;
import com.solvavex.testing.Sessions;
import com.solvavex.testing.ShopScreens;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab of EstateActivity. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private static EstateActivity openMine() throws Exception {
        // The token, key, residences and current user are cached before the activity exists, so
        // the screen is built already signed in.
        Sessions.estateOwner(0);
        EstateActivity a = Robolectric.buildActivity(EstateActivity.class, new Intent()).setup().get();
        // Lets the start's answers be handled before the tab switch, since they change nothing a
        // test could wait on.
        Idle.settle();
        a.findViewById(R.id.rbMine).performClick();
        return a;
    }

    private static String text(EstateActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void roomRowSwitchesTheCurrentResidence() throws Exception {
        EstateActivity a = openMine();
        assertEquals("张三", text(a, R.id.tvOwnerName));
        assertEquals("阳光花园", text(a, R.id.tvVillage));
        assertEquals("阳光花园1栋2单元301", text(a, R.id.tvRoom));

        a.findViewById(R.id.llRoom).performClick();
        ItemDialog[] dialog = new ItemDialog[1];
        // Idles the looper until some shown ItemDialog is showing; the one-element array lets the
        // lambda hand back what it found.
        Idle.until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ItemDialog && d.isShowing()) {
                    dialog[0] = (ItemDialog) d;
                }
            }
            return dialog[0] != null;
        });
        assertEquals("选择小区房号", ((TextView) dialog[0].findViewById(R.id.tvItemDialogTitle)).getText().toString());
        ListView rooms = (ListView) dialog[0].findViewById(R.id.lvItemDialog);
        assertEquals(2, rooms.getCount());
        // Position 1 is the second of the two residences, which the checks below expect as room r2
        // in 翠湖苑.
        shadowOf(rooms).performItemClick(1);

        assertEquals("r2", MyApplication.getInstance().getUser_2().getRoomId());
        assertEquals("翠湖苑", text(a, R.id.tvVillage));
        assertEquals("翠湖苑3栋1单元1202", text(a, R.id.tvRoom));
        assertFalse(dialog[0].isShowing());
        // The switch must also have reached the server: the stub server logs one line per request.
        assertTrue(new String(Files.readAllBytes(Paths.get("target/stub-server/server.log")), StandardCharsets.UTF_8)
                .contains("POST https://property.example/property-web/a/api/login/refreshloginRooms"));

        a.findViewById(R.id.llRoom).performClick(); // the loading dialog shows again on a second request
        assertNotNull(ShopScreens.dialogWith(R.id.av));
        // Waits up to 30 s for the dialog holding view av to close; the assert fails if it never
        // does.
        assertTrue(Idle.until(() -> ShopScreens.dialogWith(R.id.av) == null));
    }

    @Test
    public void quitClearsTheTokenAndOpensSignIn() throws Exception {
        EstateActivity a = openMine();
        JPushInterface.setAlias(MyApplication.getInstance(), 0, Sessions.OWNER_PHONE); // as the sign-in leaves it
        // Reads and drops every intent started so far, so the next one read is the one the quit
        // starts.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // drop what the start may have opened
        }
        a.findViewById(R.id.btnQuit).performClick();
        assertEquals(EstateLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", MyApplication.mCache.getAsString("token"));
        assertTrue(JPushInterface.isPushStopped(MyApplication.getInstance()));
        assertNull(JPushInterface.aliasForTests(MyApplication.getInstance()));
        assertTrue(a.isFinishing());
    }
}
