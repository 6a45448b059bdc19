/*
 * Robolectric test of the subtype goods list, reached by clicking item 1 of the grid on the 团购 tab
 * of MainActivity. It checks the list's title and rows, and that a row tap starts the detail with
 * source 2 and the tapped goods. It also checks that result code 4 travels back from the detail
 * through the list to the shell, which then shows its cart. Each result is handed over with
 * ShadowActivity.receiveResult, using the intent that screen was started with.
 */
package com.solvavex.www.solvavex.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solvavex.testing.Idle;
import com.solvavex.testing.ShopLists;
import com.solvavex.testing.ShopScreens;
import com.solvavex.testing.ShopSession;
import com.solvavex.www.R;
import com.solvavex.www.activity.MainActivity;
import com.solvavex.www.solvavex.bean.Goods;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.solvavex.testing.ShopScreens.next;
import static com.solvavex.testing.ShopScreens.open;
import static com.solvavex.testing.ShopScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods of one subtype, opened from the 团购 tab's subtype grid. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {

    @Before
    public void signIn() {
        ShopSession.owner();
        ShopScreens.grantShellPermissions();
    }

    @After
    public void close() {
        ShopScreens.closeAll();
    }

    @Test
    public void subtypeGoodsUnderItsNameAndTheCartResultPassesBackToTheShell() {
        MainActivity shell = ShopScreens.start(MainActivity.class, null);
        // The grid appears only once its fragment's view exists, so the shell waits for it before
        // clicking.
        assertTrue(Idle.until(() -> shell.findViewById(R.id.grid_header) != null));
        GridView grid = shell.findViewById(R.id.grid_header);
        // Clicks position 1 with id 1 directly, on an item view made fresh from the adapter,
        // without a touch event.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent listIntent = next(shell);
        GoodsListActivity goodsList = open(GoodsListActivity.class, listIntent);
        assertEquals("蔬菜蛋品", ((TextView) goodsList.findViewById(R.id.nav_title)).getText().toString());
        RecyclerView list = goodsList.findViewById(R.id.iRecyclerView);
        // Seven goods rows plus three further adapter items.
        assertTrue(Idle.until(() -> list.getAdapter().getItemCount() == 7 + 3));
        assertTrue(ShopLists.rows(list).contains("有机西兰花 500g | 基地直供，当日采摘 | ¥9.90"));

        tap(ShopLists.row(list, "本地小油菜 500g"));
        Intent detailIntent = next(goodsList);
        assertEquals(2, detailIntent.getIntExtra("source", -1));
        assertEquals("g1009", ((Goods) detailIntent.getParcelableExtra("goods")).getGoods_id());
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, detailIntent);

        // A cancelled result, as from Back, must not finish the list; only the cart result is
        // passed on.
        shadowOf(goodsList).receiveResult(detailIntent, Activity.RESULT_CANCELED, null);   // Back
        assertFalse(goodsList.isFinishing());
        tap(detail.imageView);
        // The detail's real result, code 4 after the cart icon, makes the list finish with the
        // same code, which the shell then receives.
        shadowOf(goodsList).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(goodsList.isFinishing());
        assertEquals(4, shadowOf(goodsList).getResultCode());
        shadowOf(shell).receiveResult(listIntent, 4, shadowOf(goodsList).getResultIntent());
        assertTrue(((RadioButton) shell.findViewById(R.id.gouwuche)).isChecked());
        assertTrue(Idle.until(() -> shell.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_CAR) != null
                && shell.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_CAR).isVisible()));
    }
}
