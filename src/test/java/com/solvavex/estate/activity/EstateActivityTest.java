/*
 * Robolectric tests of the main estate screen. The bottom tabs drive the ViewPager, and a
 * horizontal drag over the Home grid leaves the page in place. Back must be pressed twice to
 * leave. A token the server no longer accepts sends the user to EstateLoginActivity and leaves the
 * cached token empty. Sessions signs an owner in before each screen is built, and Idle waits for
 * background work to finish before the checks.
 */
package com.solvavex.estate.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.solvavex.testing.Idle;
import com.solvavex.testing.Sessions;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tabs of EstateActivity, leaving it, and an expired token. */
@RunWith(RobolectricTestRunner.class)
public class EstateActivityTest {

    @Test
    public void tabsSwitchPagesAndBackTwiceExits() throws Exception {
        // Signs owner 0 in first, so the Home tab loads with a session.
        Sessions.estateOwner(0);
        EstateActivity a = Robolectric.buildActivity(EstateActivity.class, new Intent()).setup().get();
        Idle.settle();
        ViewPager pages = (ViewPager) a.findViewById(R.id.vpIndex);
        // Page 0 is Home and page 1 is Mine; each radio button moves the pager to its page.
        assertEquals(0, pages.getCurrentItem());
        a.findViewById(R.id.rbMine).performClick();
        assertEquals(1, pages.getCurrentItem());
        a.findViewById(R.id.rbHome).performClick();
        assertEquals(0, pages.getCurrentItem());

        // A swipe over the grid (below the picture carousel) does not turn the page.
        long t = SystemClock.uptimeMillis();
        // Drags left from x 300 to x 20 at y 380 in steps of 20 px. Each move is stamped t+300-x,
        // so x 280 comes at t+20, and the up comes at t+300.
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 380, 0));
        for (int x = 280; x >= 20; x -= 20) {
            pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, 380, 0));
        }
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 20, 380, 0));
        Idle.settle();
        assertEquals(0, pages.getCurrentItem());

        ShadowToast.reset();
        // The first back press only shows the exit hint toast; the second, right after it,
        // finishes the screen.
        a.onBackPressed();
        assertEquals(a.getString(R.string.double_click_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void anExpiredTokenLeadsToSignIn() throws Exception {
        Sessions.estateOwner(0);
        // A later sign-in of the same owner elsewhere makes this app's token an old one.
        Sessions.post("http://property.example/property-web/a/api/login/loginByMsg?phoneNum="
                + Sessions.OWNER_PHONE + "&verificationMsg=" + Sessions.OWNER_PASSWORD + "&loginType=0");

        // The Home tab's notice call: the estate sign-in screen opens, as from every estate screen.
        EstateActivity a = Robolectric.buildActivity(EstateActivity.class, new Intent()).setup().get();
        // A one-cell array lets the polling lambda hand the intent it finds back to the test.
        Intent[] next = new Intent[1];
        Idle.until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(EstateLoginActivity.class.getName(), next[0].getComponent().getClassName());
        // The token is set to an empty string rather than removed, so the cache answers "".
        assertEquals("", MyApplication.mCache.getAsString("token"));
        assertTrue(a.isFinishing());

        // The Mine tab's room row: the estate sign-in screen opens.
        Sessions.estateOwner(0);
        EstateActivity b = Robolectric.buildActivity(EstateActivity.class, new Intent()).setup().get();
        Idle.settle();
        // Replaces the token only after the screen has loaded, so the Mine tab's room request is
        // the first call to carry it.
        MyApplication.mCache.put("token", "0123456789abcdef0123456789abcdef"); // unknown to the server
        ShadowToast.reset();
        b.findViewById(R.id.rbMine).performClick();
        b.findViewById(R.id.llRoom).performClick();
        Idle.until(() -> (next[0] = shadowOf(b).getNextStartedActivity()) != null);
        assertEquals(EstateLoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("", MyApplication.mCache.getAsString("token"));
        // This path also tells the user, by toast, that the sign-in has expired.
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
