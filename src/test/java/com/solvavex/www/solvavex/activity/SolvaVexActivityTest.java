/*
 * Checks the card list screen, its behaviour on recreation, and the two-step card binding reached
 * from the Mine tab. Accounts come from `ShopSession`: the owner already has cards ending 0001 and
 * 0002, and a fresh account starts with none. Lists fill asynchronously, so rows are awaited with
 * `Idle.until` and matched by text with `ShopLists.shows`. Local input checks are read straight
 * from the latest toast; server outcomes are awaited.
 */
package com.solvavex.www.solvavex.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.solvavex.testing.Idle;
import com.solvavex.testing.ShopScreens;
import com.solvavex.testing.ShopSession;
import com.solvavex.www.R;
import com.solvavex.www.activity.MainActivity;
import com.solvavex.www.solvavex.fragment.SolvaVexFragment;
import com.solvavex.www.solvavex.http.RegisterData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.solvavex.testing.ShopLists.shows;
import static com.solvavex.testing.ShopScreens.next;
import static com.solvavex.testing.ShopScreens.open;
import static com.solvavex.testing.ShopScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My cards (我的瑞卡) and binding a card. */
@RunWith(RobolectricTestRunner.class)
public class SolvaVexActivityTest {

    /**
     * JUnit runs this after every test, so screens one test started are closed before the next.
     */
    @After
    public void close() {
        ShopScreens.closeAll();
    }

    @Test
    public void theOwnersCardsAreListed() {
        ShopSession.owner();
        SolvaVexActivity cards = Robolectric.buildActivity(SolvaVexActivity.class).setup().get();
        RecyclerView list = cards.findViewById(R.id.iRecyclerView);
        // Both cards come from the same load, so once the first shows, the second is checked
        // without waiting.
        assertTrue(Idle.until(() -> shows(list, "6688000000000001")));
        assertTrue(shows(list, "6688000000000002"));
    }

    @Test
    public void aRotationKeepsOneCardList() {
        ShopSession.owner();
        // `recreate` rebuilds the activity as a configuration change would. Exactly one
        // `SolvaVexFragment` afterwards shows no second list is added on restore.
        SolvaVexActivity cards = ShopScreens.recreate(ShopScreens.start(SolvaVexActivity.class, null));
        assertEquals(1, cards.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SolvaVexFragment).count());
    }

    /** The first card of an account: name, id card and card number, then the SMS code; binds free card …0005. */
    @Test
    public void bindAFirstCardFromTheMineTab() throws Exception {
        RegisterData me = ShopSession.fresh();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.wode));
        // The Mine tab fills asynchronously, so the wait covers both the grid appearing and cell 1
        // showing the count "0".
        assertTrue(Idle.until(() -> main.findViewById(R.id.ph_grid_header) != null && "0".equals(cardCount(main))));
        GridView grid = main.findViewById(R.id.ph_grid_header);
        // Position and id 1 is the cards cell, the second entry of the Mine grid.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        SolvaVexActivity cards = open(SolvaVexActivity.class, next(main));

        tap(cards.findViewById(R.id.bind_solvavex));
        BindSolvaVexActivity bind = open(BindSolvaVexActivity.class, next(cards));
        type(bind, R.id.et_name, ShopSession.FRESH_NAME);
        type(bind, R.id.et_id, ShopSession.idCard(me.getMobile()));
        type(bind, R.id.et_solvavex_number, "6688000000000005");
        tap(bind.findViewById(R.id.btn_next));
        // The first step sends the SMS code, and its toast is awaited before the next screen's
        // intent is taken.
        assertTrue(Idle.until(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast())));

        BindSolvaVexBindActivity code = open(BindSolvaVexBindActivity.class, next(bind));
        // The code is looked up by mobile number and the "rui" kind used by card binding.
        type(code, R.id.et_verification, ShopSession.smsCode(me.getMobile(), "rui"));
        tap(code.findViewById(R.id.btn_next));
        assertTrue(Idle.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast())));
        Intent back = next(code);
        // Masking isolates `FLAG_ACTIVITY_CLEAR_TOP` from any other flags set on the intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        SolvaVexActivity again = open(SolvaVexActivity.class, back);
        RecyclerView list = again.findViewById(R.id.iRecyclerView);
        assertTrue(Idle.until(() -> shows(list, "6688000000000005")));
        // The Mine tab built at the start updates its count to 1 by itself, with no rebuild.
        assertTrue("the Mine tab reloads", Idle.until(() -> "1".equals(cardCount(main))));
    }

    @Test
    public void bindingAsksForWhatIsMissing() {
        ShopSession.fresh();
        BindSolvaVexActivity first = Robolectric.buildActivity(BindSolvaVexActivity.class).setup().get();
        // The expected toasts name the first empty field, in the order name, ID card, then card
        // number.
        String[][] cases = {
                {"", "", "", "请输入您的姓名"},
                {"李四", "", "", "请输入身份证号码"},
                {"李四", "110101199001019999", "", "请输入瑞卡卡号"}};
        for (String[] c : cases) {
            type(first, R.id.et_name, c[0]);
            type(first, R.id.et_id, c[1]);
            type(first, R.id.et_solvavex_number, c[2]);
            tap(first.findViewById(R.id.btn_next));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // The code screen is started through its own `getIntent` with a card number; an empty code
        // is refused before anything is sent.
        BindSolvaVexBindActivity code = Robolectric.buildActivity(BindSolvaVexBindActivity.class,
                BindSolvaVexBindActivity.getIntent(first, "6688000000000004")).setup().get();
        tap(code.findViewById(R.id.btn_next));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // An account with cards gives only the card number (ts/nonrui); the server's refusal is shown.
        ShopSession.owner();
        BindSolvaVexActivity further = Robolectric.buildActivity(BindSolvaVexActivity.class).setup().get();
        // For an account that already has cards, the name and ID card fields are hidden.
        assertEquals(View.GONE, further.findViewById(R.id.et_name).getVisibility());
        assertEquals(View.GONE, further.findViewById(R.id.et_id).getVisibility());
        tap(further.findViewById(R.id.btn_next));
        assertEquals("请输入瑞卡卡号", ShadowToast.getTextOfLatestToast());
        type(further, R.id.et_solvavex_number, "6688000000000001");
        tap(further.findViewById(R.id.btn_next));
        assertTrue(Idle.until(() -> "该瑞卡已绑定到您的账号".equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal no further screen has been started.
        assertNull(next(further));
    }

    /**
     * The count is null until the grid holds at least two cells; cell 1's number is the card
     * count.
     */
    private static String cardCount(MainActivity main) {
        GridView grid = main.findViewById(R.id.ph_grid_header);
        return grid.getChildCount() < 2 ? null
                : ((TextView) grid.getChildAt(1).findViewById(R.id.iten_mine_num)).getText().toString();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
