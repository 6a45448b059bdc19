package com.solvavex.www.solvavex.activity;

import android.content.Context;
import android.content.Intent;

import com.solvavex.testing.Idle;
import com.solvavex.testing.Sessions;
import com.solvavex.www.activity.MainActivity;
import com.solvavex.www.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void ownerIsSignedInAndTheShellOpens() throws Exception {
        Sessions.estateOwner(0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        Intent[] next = new Intent[1];
        Idle.until(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("10001", MyApplication.getInstance().getUserData().getUid());
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("10001", app.getSharedPreferences("jpush_stand_in", 0).getString("alias", null));
        assertEquals("10001", app.getSharedPreferences("xg_push_stand_in", 0).getString("account", null));
        assertTrue(login.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        Idle.settle();
    }
}
