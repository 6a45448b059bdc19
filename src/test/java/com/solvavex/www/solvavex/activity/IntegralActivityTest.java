/*
 * Robolectric tests of the points screen for the account signed in with 13600000000. The score
 * view must read 100, and the record list, which loads later, must show the registration grant of
 * +100. A second test recreates the screen and requires a single IntegralFragment, so restoring
 * does not stack a second record list.
 */
package com.solvavex.www.solvavex.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solvavex.testing.Idle;
import com.solvavex.testing.ShopScreens;
import com.solvavex.testing.ShopSession;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.fragment.IntegralFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.solvavex.testing.ShopLists.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Points (我的积分), for account 10002: 100 points given at registration. */
@RunWith(RobolectricTestRunner.class)
public class IntegralActivityTest {

    @After
    public void close() {
        ShopScreens.closeAll();
    }

    @Test
    public void pointsShowTheScoreAndItsRecords() {
        ShopSession.login("13600000000", "abc123");
        // setup() takes the activity through create, start and resume, so the score can be read
        // right away.
        IntegralActivity points = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        assertEquals("100", ((TextView) points.findViewById(R.id.tv_integral_number)).getText().toString());
        RecyclerView list = points.findViewById(R.id.iRecyclerView);
        assertTrue(Idle.until(() -> shows(list, "注册赠送")));
        assertTrue(shows(list, "+100"));
    }

    @Test
    public void aRotationKeepsOneRecordList() {
        ShopSession.login("13600000000", "abc123");
        IntegralActivity points = ShopScreens.recreate(ShopScreens.start(IntegralActivity.class, null));
        assertEquals(1, points.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof IntegralFragment).count());
    }
}
