/*
 * Tests the pickup point manager opened in mode 1 on a newly created account, so every test starts
 * with an empty list. Points are added through AddressAddActivity by picking them from the list of
 * all points. The manager's list is then checked for default flags, swipe removal, the page a row
 * opens and the refusal of a duplicate. Every step that waits on the server polls with Idle.until.
 */
package com.solvavex.www.solvavex.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.solvavex.testing.Idle;
import com.solvavex.testing.ShopLists;
import com.solvavex.testing.ShopScreens;
import com.solvavex.testing.ShopSession;
import com.solvavex.www.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.solvavex.testing.ShopScreens.next;
import static com.solvavex.testing.ShopScreens.open;
import static com.solvavex.testing.ShopScreens.start;
import static com.solvavex.testing.ShopScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Pickup points (提货点管理), as SettingsActivity's address row opens it (mode 1), on an account of
 * its own (ShopSession.fresh: no points yet).
 */
@RunWith(RobolectricTestRunner.class)
public class AddressManagerActivityTest {
    /**
     * Both fields are set by showManager for the current test.
     */
    private AddressManagerActivity manager;
    private RecyclerView list;

    @After
    public void close() {
        ShopScreens.closeAll();
    }

    private void openManager() {
        // Signs in as a brand-new account, so points added by earlier tests cannot appear here.
        ShopSession.fresh();
        showManager();
    }

    /** The manager as the settings row opens it, once it shows that the account has none. */
    private void showManager() {
        manager = start(AddressManagerActivity.class, AddressManagerActivity.intent(RuntimeEnvironment.getApplication(), 1));
        list = manager.findViewById(R.id.recycler_view);
        // Opening counts as done only once the empty message shows, which also proves the account
        // holds no points on the server.
        assertTrue(Idle.until(() -> "暂无提货点，请添加几个吧".equals(errorText())));
    }

    private String errorText() {
        return ShopLists.emptyText(manager.getWindow().getDecorView());
    }

    /** "添加" in the title bar, then "添加" on the row of {@code point} in the list of all points. */
    private AddressAddActivity add(String point) {
        tap(manager.findViewById(R.id.nav_options));
        AddressAddActivity add = open(AddressAddActivity.class, next(manager));
        RecyclerView all = add.findViewById(R.id.iRecyclerView);
        // The list of all points loads asynchronously. One known entry showing means the rows are
        // there to tap.
        assertTrue(Idle.until(() -> ShopLists.shows(all, "翠湖苑社区超市")));
        tap(ShopLists.row(all, point).findViewById(R.id.addAddress));
        return add;
    }

    private void addAndReturn(String point) {
        AddressAddActivity add = add(point);
        // A successful add finishes the add screen, and the manager's list must then show the new
        // point.
        assertTrue(Idle.until(add::isFinishing));
        assertEquals("添加地址成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Idle.until(() -> ShopLists.shows(list, point)));
    }

    @Test
    public void addSetDefaultAndRemovePickupPoints() {
        openManager();
        addAndReturn("阳光花园南门便利店");
        assertTrue(ShopLists.isDefault(list, "阳光花园南门便利店"));                  // the first point becomes the default
        addAndReturn("翠湖苑北门自提柜");
        assertFalse(ShopLists.isDefault(list, "翠湖苑北门自提柜"));

        // Making the second point the default must clear the first, so both flags are checked in
        // the same wait.
        tap(ShopLists.row(list, "翠湖苑北门自提柜").findViewById(R.id.setDefault));
        assertTrue(Idle.until(() -> "设置默认地址成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Idle.until(() -> ShopLists.isDefault(list, "翠湖苑北门自提柜") && !ShopLists.isDefault(list, "阳光花园南门便利店")));

        ShopLists.swipeRemove(list, "阳光花园南门便利店");
        assertTrue(Idle.until(() -> !ShopLists.shows(list, "阳光花园南门便利店")));
        ShopLists.swipeRemove(list, "翠湖苑北门自提柜");
        assertTrue(Idle.until(() -> "暂无提货点，请添加几个吧".equals(errorText())));
        // A count of zero rules out the empty message being drawn over rows that are still held.
        assertEquals(0, list.getAdapter().getItemCount());
        ShopScreens.close(manager);
        showManager();                                                  // removed on the server too
    }

    @Test
    public void rowOpensItsMapPage() {
        openManager();
        addAndReturn("翠湖苑社区超市");
        // The row's first child is its tappable body. It opens a web page titled with the point's
        // name, with a map URL built from the point's coordinates and name.
        tap(((ViewGroup) ShopLists.row(list, "翠湖苑社区超市")).getChildAt(0));
        Intent map = next(manager);
        assertEquals(RKWebViewActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("翠湖苑社区超市", map.getStringExtra(RKWebViewActivity.TITLE));
        assertEquals("http://api.map.baidu.com/marker?location=39.920500,116.412300&title=翠湖苑社区超市"
                + "&content=翠湖苑社区超市&output=html", map.getStringExtra(RKWebViewActivity.URL));
        open(RKWebViewActivity.class, map);
    }

    @Test
    public void aPointAlreadyInTheListIsRefused() {
        openManager();
        addAndReturn("阳光花园东门自提点");
        AddressAddActivity again = add("阳光花园东门自提点");
        assertTrue(Idle.until(() -> "该提货点已在您的列表中".equals(ShadowToast.getTextOfLatestToast())));
        // A duplicate is refused with a toast. The add screen stays open and the manager keeps its
        // single row.
        assertFalse(again.isFinishing());
        assertEquals(1, ShopLists.rows(list).size());
    }
}
