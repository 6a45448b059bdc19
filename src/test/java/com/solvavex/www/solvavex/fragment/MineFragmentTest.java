/*
 * Signs in as a known account, zeroes the locally held balance and opens the shell's Mine tab. The
 * test then checks that the balance shown comes from the server, that the phone number is masked,
 * and that the four grid cells, the balance row and the settings row each start their own screen.
 * Each click's intent is read with `next` before the following click.
 */
package com.solvavex.www.solvavex.fragment;

import android.widget.GridView;
import android.widget.TextView;

import com.solvavex.testing.Idle;
import com.solvavex.testing.ShopSession;
import com.solvavex.www.R;
import com.solvavex.www.activity.MainActivity;
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.activity.IntegralActivity;
import com.solvavex.www.solvavex.activity.MessageActivity;
import com.solvavex.www.solvavex.activity.MyOrderActivity;
import com.solvavex.www.solvavex.activity.RestMoneyActivity;
import com.solvavex.www.solvavex.activity.SettingsActivity;
import com.solvavex.www.solvavex.activity.SolvaVexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.solvavex.testing.ShopScreens.next;
import static com.solvavex.testing.ShopScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shop's Mine tab (MainActivity, tab 我的), shown to account 10002 (balance 20.00, 100 points). */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void mineTabShowsTheUserFromTheServerAndOpensItsScreens() throws Exception {
        ShopSession.login("13600000000", "abc123");
        // With the local balance at 0, a shown ¥20.00 can only come from the server's answer.
        MyApplication.getInstance().getUserData().setMoney(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.wode));
        assertTrue("balance from ts/getuserinfo", Idle.until(() -> main.findViewById(R.id.my_total_money) != null
                && "¥20.00".equals(((TextView) main.findViewById(R.id.my_total_money)).getText().toString())));
        // The name shows the phone number with its middle four digits masked.
        assertEquals("136****0000", ((TextView) main.findViewById(R.id.user_name)).getText().toString());

        GridView grid = main.findViewById(R.id.ph_grid_header);
        assertEquals(4, grid.getAdapter().getCount());
        // Cell 2 is the points cell, showing the account's 100 points.
        assertEquals("我的积分", ((TextView) grid.getChildAt(2).findViewById(R.id.item_mine_title)).getText().toString());
        assertEquals("100", ((TextView) grid.getChildAt(2).findViewById(R.id.iten_mine_num)).getText().toString());
        Class<?>[] opens = {MyOrderActivity.class, SolvaVexActivity.class, IntegralActivity.class, MessageActivity.class};
        // Position and id i are passed together, and the intent each click fires is read before
        // the next click.
        for (int i = 0; i < opens.length; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            assertEquals(opens[i].getName(), next(main).getComponent().getClassName());
        }
        tap(main.findViewById(R.id.ticket));
        assertEquals(RestMoneyActivity.class.getName(), next(main).getComponent().getClassName());
        tap(main.findViewById(R.id.settings));
        assertEquals(SettingsActivity.class.getName(), next(main).getComponent().getClassName());
    }
}
