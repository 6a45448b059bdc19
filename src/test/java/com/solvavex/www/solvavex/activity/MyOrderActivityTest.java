/*
 * Drives MyOrderActivity through Robolectric with orders that each test places for a new account,
 * and checks the two pager tabs, cancelling, paying and returning goods. Each test calls
 * freshBuyer, builds its orders through ShopOrders, and only then calls openOrders. The helpers
 * tab, row and emptyText reach the list inside each tab's fragment through the pager adapter. row
 * waits with Idle.until because the lists fill asynchronously. The orders field holds the screen
 * under test and is replaced whenever a test reopens or recreates it, and close shuts every screen
 * after each test.
 */
package com.solvavex.www.solvavex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvavex.testing.Idle;
import com.solvavex.testing.ShopLists;
import com.solvavex.testing.ShopOrders;
import com.solvavex.testing.ShopScreens;
import com.solvavex.testing.ShopSession;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.adapter.OrderFragmentPagerAdapter;
import com.solvavex.www.solvavex.widget.AdapterLinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.solvavex.testing.ShopScreens.dialogWith;
import static com.solvavex.testing.ShopScreens.next;
import static com.solvavex.testing.ShopScreens.start;
import static com.solvavex.testing.ShopScreens.tap;
import static com.solvavex.testing.ShopScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * My orders (as the Mine grid and a payment open it), on an account of its own (ShopSession.fresh
 * with a shipping address) whose orders each test makes: unpaid ones, and paid ones paid through
 * the provider (the account has no balance).
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {
    /**
     * Reassigned by openOrders and by recreate, and every helper reads the current value, so it
     * must be updated whenever a test opens a new instance.
     */
    private MyOrderActivity orders;

    @After
    public void close() {
        // Closing every screen after each test keeps one test's dialogs and started screens from
        // being found by the next test.
        ShopScreens.closeAll();
    }

    /** A fresh account with a shipping address; answers the address id. */
    private static String freshBuyer() {
        ShopSession.fresh();
        return ShopOrders.newAddress("李四", "13912345678", "幸福里2号楼101");
    }

    private static String paidOrder(String address) {
        // One unit of g1026 at 1290 cents, so the paid tab shows ¥12.90; it is paid with the same
        // 1290 so the payment matches the total.
        String order = ShopOrders.unpaid("g1026", 1290, 1, address);
        ShopOrders.paidByAlipay(order, 1290);
        return order;
    }

    private void openOrders() {
        // Starts the screen with no intent extras; tests call this only after their orders exist,
        // so the first load of each tab already includes them.
        orders = start(MyOrderActivity.class, null);
    }

    /** The list of tab {@code tab} (0 未结算订单, 1 已结算订单). */
    private RecyclerView tab(int tab) {
        ViewPager pager = orders.findViewById(R.id.viewpager);
        // Goes through the adapter's fragment for this position and that fragment's view, so the
        // page must already be created.
        return ((OrderFragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.iRecyclerView);
    }

    /** The row of {@code order} once tab {@code tab} shows it. */
    private View row(int tab, String order) {
        // Fails with the order number as the message if the row never appears, then asks the tab
        // again in case the list was rebound while waiting.
        assertTrue(order, Idle.until(() -> ShopLists.shows(tab(tab), order)));
        return ShopLists.row(tab(tab), order);
    }

    /** The empty/error text of tab {@code tab} while it shows, else null. */
    private String emptyText(int tab) {
        ViewPager pager = orders.findViewById(R.id.viewpager);
        View page = ((OrderFragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        // Null while the list has rows, so tests poll it until the expected text shows.
        return ShopLists.emptyText(page);
    }

    private static boolean toast(String text) {
        // Polls the latest toast's text until it equals text; only the newest toast is compared.
        return Idle.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The shown confirmation (取消 / 确定) of DeleteOrderDialog or ReturnGoodsDialog. */
    private static Dialog confirmation() {
        // Both dialogs carry the confirm button sureDelete, so its presence identifies either one.
        assertTrue(Idle.until(() -> dialogWith(R.id.sureDelete) != null));
        return dialogWith(R.id.sureDelete);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void ordersShowUnpaidAndPaidTabs() {
        String address = freshBuyer();
        // Two units of g1011 at 690 cents each: 690 × 2 = 1380, which the row shows as ¥13.80.
        String unpaid = ShopOrders.unpaid("g1011", 690, 2, address);
        String paid = paidOrder(address);
        openOrders();
        View strip = orders.findViewById(R.id.pagerStrip);
        assertNotNull(withText(strip, "未结算订单"));

        View row = row(0, unpaid);
        assertEquals("¥13.80", text(row, R.id.total_money));
        AdapterLinearLayout goods = row.findViewById(R.id.GoodsInOrderList);
        assertEquals(1, goods.getChildCount());
        assertEquals("紫皮洋葱 1kg", text(goods.getChildAt(0), R.id.goods_title));
        assertEquals("x 2", text(goods.getChildAt(0), R.id.goods_count));
        assertEquals("取消订单", text(row, R.id.deliveryTicket));
        assertEquals("去结算", text(row, R.id.goPay));
        // An order shows on one tab only: the paid order is absent from tab 0, and below the
        // unpaid order is absent from tab 1.
        assertFalse(ShopLists.shows(tab(0), paid));

        tap(withText(strip, "已结算订单"));
        // Tapping the strip title moves the pager to page 1 before that page's list is read.
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.viewpager)).getCurrentItem());
        row = row(1, paid);
        assertEquals("¥12.90", text(row, R.id.total_money));
        assertEquals("申请退货", text(row, R.id.goPay));
        // A paid row offers only the return action; its cancel button is hidden rather than
        // relabelled.
        assertEquals(View.GONE, row.findViewById(R.id.deliveryTicket).getVisibility());
        assertFalse(ShopLists.shows(tab(1), unpaid));
    }

    @Test
    public void aRotationKeepsTheSettledTabsOrders() {
        String paid = paidOrder(freshBuyer());
        openOrders();
        orders = ShopScreens.recreate(orders);
        // After recreate, the settled page's fragment is found by its fragment-manager tag for
        // page 1 of this pager rather than through the adapter, so the check reads the restored
        // fragment that is on screen.
        View settled = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
        assertTrue(Idle.until(() -> ShopLists.shows(settled.findViewById(R.id.iRecyclerView), paid)));
    }

    @Test
    public void cancelAnUnpaidOrder() {
        String order = ShopOrders.unpaid("g1011", 690, 1, freshBuyer());
        openOrders();
        tap(row(0, order).findViewById(R.id.deliveryTicket));
        tap(confirmation().findViewById(R.id.cancelDelete));           // 取消: the order stays
        // 取消 closes the dialog, and after settling the order is still listed.
        assertNull(dialogWith(R.id.sureDelete));
        Idle.settle();
        assertTrue(ShopLists.shows(tab(0), order));

        // Looked up again because the list may have been redrawn after the cancelled dialog.
        View row = row(0, order);
        tap(row.findViewById(R.id.deliveryTicket));
        tap(confirmation().findViewById(R.id.sureDelete));
        assertTrue(toast("该订单成功删除"));
        tap(row);                                                       // tapped before the list is redrawn
        assertFalse(ShopLists.shows(tab(0), order));
        ShopScreens.close(orders);
        openOrders();                                                   // gone on the server too
        // After reopening, tab 0 loads from the server and, with its only order gone, shows the
        // empty text.
        assertTrue(Idle.until(() -> "暂无订单".equals(emptyText(0))));
    }

    @Test
    public void payAnUnpaidOrder() {
        String order = ShopOrders.unpaid("g1011", 690, 3, freshBuyer());
        openOrders();
        tap(row(0, order).findViewById(R.id.goPay));
        Intent pay = next(orders);
        assertEquals(ChoosePayActivity.class.getName(), pay.getComponent().getClassName());
        // Three units at 690 cents: 690 × 3 = 2070, passed in cents under SUM together with the
        // order number.
        assertEquals(2070, pay.getIntExtra(ChoosePayActivity.SUM, 0));
        assertEquals(order, pay.getStringExtra(ChoosePayActivity.ORDER_NUM));
    }

    @Test
    public void returnTheGoodsOfAPaidOrder() {
        String order = paidOrder(freshBuyer());
        openOrders();
        tap(withText(orders.findViewById(R.id.pagerStrip), "已结算订单"));
        tap(row(1, order).findViewById(R.id.goPay));
        tap(confirmation().findViewById(R.id.sureDelete));
        assertTrue(toast("退货申请成功，请耐心等待审核"));

        tap(row(1, order).findViewById(R.id.goPay));                    // the row still offers it: the server refuses
        tap(confirmation().findViewById(R.id.sureDelete));
        assertTrue(toast("退货申请正在审核中"));

        ShopScreens.close(orders);
        openOrders();
        // Reloaded from the server, the row now reads 退货审核中 in place of 申请退货.
        assertEquals("退货审核中", text(row(1, order), R.id.goPay));
        tap(row(1, order).findViewById(R.id.goPay));                    // only a paid order (type 0) offers the return
        Idle.settle();
        // No confirmation appears, so the button does nothing for an order under review.
        assertNull(dialogWith(R.id.sureDelete));
    }
}
