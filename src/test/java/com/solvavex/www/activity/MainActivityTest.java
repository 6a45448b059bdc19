/*
 * Drives the shop's main shell under Robolectric. The tests reach it from the estate home through
 * the login screen, switch its four tab fragments, follow the count on the cart button, answer a
 * result from the goods detail, survive a recreate and check the permission request. The cart is
 * emptied before and after every test, and every opened screen is closed after each one. Which tab
 * shows is read from the fragment manager by tag, and the badge from private fields of the cart
 * button.
 */
package com.solvavex.www.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;

import com.solvavex.estate.activity.EstateActivity;
import com.solvavex.testing.Idle;
import com.solvavex.testing.Sessions;
import com.solvavex.testing.ShopLists;
import com.solvavex.testing.ShopScreens;
import com.solvavex.testing.ShopSession;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.activity.GoodsDetailActivity;
import com.solvavex.www.solvavex.activity.LoginActivity;
import com.solvavex.www.solvavex.fragment.CarGoodsFragmentNew;
import com.solvavex.www.solvavex.fragment.CarGoodsFragmentNewTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.solvavex.testing.ShopScreens.next;
import static com.solvavex.testing.ShopScreens.open;
import static com.solvavex.testing.ShopScreens.tap;
import static com.solvavex.www.solvavex.fragment.CarGoodsFragmentNewTest.addToCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop shell, its four tabs, the cart badge, and the way back to the estate. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * These are the permissions the shell must request, in this order. The refusal test answers
     * them by position, so CAMERA, the second, is the one it denies.
     */
    private static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA", "android.permission.READ_PHONE_STATE"};

    /**
     * Runs both before and after each test, so a test starts with an empty cart and leaves none
     * behind.
     */
    @Before
    @After
    public void emptyCart() {
        CarGoodsFragmentNewTest.emptyCart();
    }

    @After
    public void close() {
        ShopScreens.closeAll();
    }

    @Test
    public void fromTheEstateHomeThroughTheTabsAndBack() throws Exception {
        ShopScreens.grantShellPermissions();
        // Two cart lines are added before the shell opens, which is why the badge reads "2" once
        // it shows.
        addToCart("g1009", "本地小油菜 500g", 590, 1);
        addToCart("g1011", "紫皮洋葱 1kg", 690, 1);
        Sessions.estateOwner(0);
        EstateActivity home = ShopScreens.start(EstateActivity.class, null);
        GridView grid = home.findViewById(R.id.homeGridView);
        // Clicks the grid cell at position 4, the cell that leads into the shop by way of
        // LoginActivity.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        LoginActivity login = open(LoginActivity.class, next(home));
        Intent[] shell = new Intent[1];
        // The login screen signs in asynchronously, so the shell's intent is polled for until it
        // appears. The one-slot array carries the value out of the lambda.
        assertTrue(Idle.until(() -> (shell[0] = next(login)) != null));
        MainActivity main = open(MainActivity.class, shell[0]);
        assertNull("all granted: nothing asked", shadowOf(main).getLastRequestedPermission());
        assertEquals(Collections.singletonList(MainActivity.TAG_TUANGOU), shown(main));
        assertEquals("2", badge(main));

        // buttons and tabs are paired by index, and each tap must leave only the matching fragment
        // visible. The loop ends on the group-buy tab, where it began.
        int[] buttons = {R.id.chaozhi, R.id.gouwuche, R.id.wode, R.id.tuangou};
        String[] tabs = {MainActivity.TAG_CHAOZHI, MainActivity.TAG_CAR, MainActivity.TAG_MINE, MainActivity.TAG_TUANGOU};
        for (int i = 0; i < buttons.length; i++) {
            tap(main.findViewById(buttons[i]));
            assertEquals(Collections.singletonList(tabs[i]), shown(main));
        }

        addToCart("g1012", "水果番茄 1kg", 1290, 1);
        // A cart change made outside the shell reaches the badge asynchronously, so the test waits
        // for it instead of reading it at once.
        assertTrue("the badge follows the cart", Idle.until(() -> "3".equals(badge(main))));
        emptyCart();
        assertTrue(Idle.until(() -> badge(main) == null));

        tap(ShopScreens.withText(main.getWindow().getDecorView(), "返回物业"));
        // The back-to-estate button finishes only the shell, and the estate home beneath it stays
        // alive.
        assertTrue(main.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void resultCodeFourFromAGoodsDetailShowsTheCart() {
        ShopScreens.grantShellPermissions();
        ShopSession.owner();
        MainActivity main = ShopScreens.start(MainActivity.class, null);
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_TUANGOU)
                .getView().findViewById(R.id.iRecyclerView);
        View[] row = new View[1];
        // The first tab's list fills from the server, so the test waits for the row to appear.
        assertTrue(Idle.until(() -> (row[0] = ShopLists.row(list, "红富士苹果 5斤装")) != null));
        tap(row[0]);
        Intent detail = next(main);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());

        // Feeds result code 4 back from the detail screen. The shell must answer it by checking
        // the cart button and showing only the cart tab.
        shadowOf(main).receiveResult(detail, 4, new Intent().putExtra("skip", 4));
        Idle.settle();
        assertTrue(((RadioButton) main.findViewById(R.id.gouwuche)).isChecked());
        assertEquals(Collections.singletonList(MainActivity.TAG_CAR), shown(main));
    }

    @Test
    public void aRotationKeepsOneCartList() {
        ShopScreens.grantShellPermissions();
        ShopSession.owner();
        MainActivity main = ShopScreens.start(MainActivity.class, null);
        tap(main.findViewById(R.id.gouwuche));
        // recreate goes through a configuration change. The cart fragment must then hold exactly
        // one CarGoodsFragmentNew child, not a restored one plus a newly added one.
        Fragment car = ShopScreens.recreate(main).getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_CAR);
        assertEquals(1, car.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof CarGoodsFragmentNew).count());
    }

    @Test
    public void permissionsAreAskedAndARefusalIsToldOf() {
        // Unlike the other tests, this one grants no shell permissions, so the shell has to ask
        // for them.
        ShopSession.owner();
        MainActivity main = ShopScreens.start(MainActivity.class, null);
        Idle.settle();
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(ask.requestedPermissions));
        // Results line up with PERMISSIONS by position. A single denial must bring up the warning
        // toast and leave the activity running.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("拒绝授权将无法正常使用瑞卡功能。", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    /** The tags of the tab fragments on show. */
    private static List<String> shown(MainActivity main) {
        List<String> tags = new ArrayList<>();
        // The result follows this fixed tag order. A tag counts only if its fragment exists, is
        // added and is not hidden.
        for (String tag : new String[]{MainActivity.TAG_TUANGOU, MainActivity.TAG_CHAOZHI, MainActivity.TAG_CAR, MainActivity.TAG_MINE}) {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
            if (f != null && f.isAdded() && !f.isHidden()) {
                tags.add(tag);
            }
        }
        return tags;
    }

    /** The digit on the cart button, or null when it shows none. */
    private static String badge(MainActivity main) {
        View cart = main.findViewById(R.id.gouwuche);
        // popupVisibility and digit are read from the cart button by reflection, so renaming those
        // fields breaks these tests.
        int visibility = ReflectionHelpers.getField(cart, "popupVisibility");
        return visibility == View.VISIBLE ? ReflectionHelpers.getField(cart, "digit") : null;
    }
}
