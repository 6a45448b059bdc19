/*
 * Robolectric tests of the delivery-ticket screen. Each test signs up a fresh account, creates and
 * pays one order to a new address, then opens DeliveryActivity on that order id and reads the
 * ticket row from its RecyclerView. The field tickets holds the screen opened last, so the
 * rotation test can replace it with the recreated instance, and close() shuts every screen after
 * each test. One test first asks the server to return the goods, and expects the same row to read
 * 已作废 instead of 未使用.
 */
package com.solvavex.www.solvavex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvavex.testing.Idle;
import com.solvavex.testing.ShopLists;
import com.solvavex.testing.ShopOrders;
import com.solvavex.testing.ShopScreens;
import com.solvavex.testing.ShopSession;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.api.ParamsFactory;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.api.RKService;
import com.solvavex.www.solvavex.fragment.DeliveryFragment;
import com.solvavex.www.solvavex.http.RegisterData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.solvavex.testing.ShopScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The delivery tickets (提货券) of an order, opened from DeliveryActivity.intent (the orders list
 * hides its button), on an account of its own whose order the test makes and pays.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryActivityTest {
    /**
     * Set by ticketOf and replaced after recreate; the title and fragment checks read it only
     * after ticketOf has run.
     */
    private DeliveryActivity tickets;

    @After
    public void close() {
        ShopScreens.closeAll();
    }

    /** A paid order of 1 × 山西老陈醋 to a new shipping address of a fresh account. */
    private static String paidOrder() {
        ShopSession.fresh();
        // The goods id, amount 1290 and count 1 go into the unpaid order, and payment uses the
        // same 1290, so the amount paid matches the order.
        String order = ShopOrders.unpaid("g1026", 1290, 1, ShopOrders.newAddress("李四", "13912345678", "幸福里2号楼101"));
        ShopOrders.paidByAlipay(order, 1290);
        return order;
    }

    /** The one ticket row of {@code order} once the list shows it. */
    private View ticketOf(String order) {
        tickets = start(DeliveryActivity.class, DeliveryActivity.intent(RuntimeEnvironment.getApplication(), order));
        RecyclerView list = tickets.findViewById(R.id.iRecyclerView);
        // The list loads asynchronously, so the row is waited for before counting. The count then
        // requires exactly one row with an order number, which is one ticket for this single-item
        // order.
        assertTrue(Idle.until(() -> ShopLists.shows(list, "订单号：" + order)));
        assertEquals(1, ShopLists.rows(list).stream().filter(r -> r.contains("订单号：")).count());
        return ShopLists.row(list, "订单号：" + order);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void ticketsOfAPaidOrder() {
        String order = paidOrder();
        View ticket = ticketOf(order);
        assertEquals("提货券", ((TextView) tickets.findViewById(R.id.nav_title)).getText().toString());
        // Only the shape of the ticket code is pinned, twelve digits, and not its value.
        assertTrue(text(ticket, R.id.solvavex_code).matches("\\d{12}"));
        assertEquals("提货地址：幸福里2号楼101（李四 13912345678）", text(ticket, R.id.solvavex_date));
        assertEquals("未使用", text(ticket, R.id.delivery_status));
    }

    @Test
    public void aReturnedOrdersTicketIsVoid() {
        String order = paidOrder();
        // The account's token and uid sign the return request. The timestamp is in seconds:
        // currentTimeMillis / 1000.
        RegisterData me = MyApplication.getInstance().getUserData();                   // the return asked for
        assertTrue(RKAPi.getService(RKService.class)
                .returngoods(ParamsFactory.getReturngoodsParams(me.getToken(), me.getUid(), System.currentTimeMillis() / 1000, order))
                .toBlocking().single().isSuccess());
        assertEquals("已作废", text(ticketOf(order), R.id.delivery_status));
    }

    @Test
    public void aRotationKeepsOneListOfTheOrdersTickets() {
        String order = paidOrder();
        ticketOf(order);
        tickets = ShopScreens.recreate(tickets);
        // Recreation must not add a second DeliveryFragment on top of the restored one, and the
        // new list must load the order's ticket again.
        assertEquals(1, tickets.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DeliveryFragment).count());
        RecyclerView list = tickets.findViewById(R.id.iRecyclerView);
        assertTrue(Idle.until(() -> ShopLists.shows(list, "订单号：" + order)));
    }
}
