/*
 * Tests the payment history list: its rows, opening an order from a row, and deleting an unpaid
 * order by swiping its row. row polls the adapter for the item with a given order id, lays the
 * list out at a fixed size so its child views exist, and maps the adapter position to a child
 * index. swipeLeft drives the SwipeListLayout with raw touch events. deleteUnfinishedOrder is
 * shared with PaymentOrderActivityTest to remove orders that tests leave behind.
 */
package com.solvavex.estate.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvavex.estate.api.ParamsFactory;
import com.solvavex.estate.bean.EstateUserInfo;
import com.solvavex.estate.bean.PaymentRecordsData;
import com.solvavex.estate.view.AlertDialog;
import com.solvavex.estate.view.SwipeListLayout;
import com.solvavex.testing.EstateCalls;
import com.solvavex.testing.Idle;
import com.solvavex.testing.RequestLog;
import com.solvavex.testing.Sessions;
import com.solvavex.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentRecordsActivityTest {

    /** The history lists the room's orders; a tap opens the order without its pay button. */
    @Test
    public void historyOpensAnOrder() throws Exception {
        Sessions.estateOwner(0);
        PaymentRecordsActivity screen = Robolectric.buildActivity(PaymentRecordsActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.xlvPaymentRecords);
        View row = row(list, "PF2025010001");
        assertTrue(RequestLog.https("onlinePay/getPropertyOrderList"));
        assertEquals("线上支付", text(row, R.id.tvOrderType));
        assertEquals("2160.00", text(row, R.id.tvAmount));
        assertEquals("2025-01-03 10:00:00", text(row, R.id.tvCreateTime));
        assertEquals("已缴费", text(row, R.id.tvStatus));

        row.findViewById(R.id.rlItem).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaymentOrderActivity.class.getName(), open.getComponent().getClassName());
        // Opened with "from" set to "1", the loaded order hides its pay button.
        assertEquals("1", open.getStringExtra("from"));
        PaymentOrderActivity order = Robolectric.buildActivity(PaymentOrderActivity.class, open).setup().get();
        assertTrue(Idle.until(() -> "2160.00".equals(((TextView) order.findViewById(R.id.tvSumAmount)).getText().toString())));
        assertEquals(View.GONE, order.findViewById(R.id.btnPay).getVisibility());
    }

    /** Swiping a row shows 删除; confirming deletes the order and its row goes. */
    @Test
    public void swipeAndDeleteAnOrder() throws Exception {
        EstateUserInfo owner = Sessions.estateOwner(0);
        // An unpaid order with one 10.00 item is created straight through the API, and its new id
        // is read from the response body so the test knows which row to swipe.
        String orderId = EstateCalls.call("onlinePay/savePropertyFee", ParamsFactory.savePropertyFee("{\"roomId\":\"" + owner.getRoomId()
                + "\",\"ownerId\":\"" + owner.getOwnerId() + "\",\"payProject\":[{\"itemId\":\"f3\",\"amount\":\"10.00\"}]}"))
                .getJSONObject("body").getString("orderId");
        // The finally block removes the order if deleting it through the screen fails.
        try {
            PaymentRecordsActivity screen = Robolectric.buildActivity(PaymentRecordsActivity.class).setup().get();
            ListView list = (ListView) screen.findViewById(R.id.xlvPaymentRecords);
            View row = row(list, orderId);
            assertEquals("未缴费", text(row, R.id.tvStatus));

            // The swipe must leave the row open by exactly the width of tvDelete, moving rlItem's
            // left edge to minus that width.
            swipeLeft((SwipeListLayout) row);
            View delete = row.findViewById(R.id.tvDelete);
            assertEquals(-delete.getWidth(), row.findViewById(R.id.rlItem).getLeft());
            delete.performClick();
            Dialog ask = null;
            // Closed dialogs stay in the shown list, so the loop keeps the last match that is
            // still showing.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing()) {
                    ask = d;
                }
            }
            assertEquals("是否删除订单", ((TextView) ask.findViewById(R.id.tvDialogMessage)).getText().toString());
            ask.findViewById(R.id.btnDialogPositive).performClick();
            assertTrue(Idle.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
            assertTrue(RequestLog.https("onlinePay/deleteOrder"));
            // After deletion no adapter item carries the order id; items that are not
            // PaymentRecordsData, such as header or footer entries, are passed over.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                assertTrue(!(item instanceof PaymentRecordsData) || !orderId.equals(((PaymentRecordsData) item).getOrderId()));
            }
        } finally {
            deleteUnfinishedOrder(owner.getRoomId());
        }
    }

    /** Waits for the list and answers the row that shows the order. */
    private static View row(ListView list, String orderId) {
        // A one-element array lets the lambda store the found position, since a captured local
        // must be effectively final.
        int[] at = {-1};
        assertTrue(Idle.until(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof PaymentRecordsData && orderId.equals(((PaymentRecordsData) item).getOrderId())) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        }));
        // Under Robolectric a list has no child rows until it is measured and laid out; the
        // 2000-pixel height lays out as many rows as fit from the first visible one.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Child indexes count from the first visible position: adapter position 3 with first
        // visible position 0 is child 3.
        return list.getChildAt(at[0] - list.getFirstVisiblePosition());
    }

    private static void swipeLeft(SwipeListLayout row) {
        // Every event shares this one down time, as a single gesture needs.
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Starting at x 400 and moving 40 pixels left five times brings the finger to 200, a
            // 200-pixel drag that the up event ends there.
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 400 - i * 40, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 200, y, 0));
        // Settling lets any scroll of the row finish before its offset is read.
        Idle.settle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Deletes the room's unfinished order, if any, so that the room has none again. */
    static void deleteUnfinishedOrder(String roomId) throws Exception {
        // queryUnfinishedOrder returns an empty orderId when the room has none, and then nothing
        // is deleted; otherwise the order is deleted by its id.
        String orderId = EstateCalls.call("onlinePay/queryUnfinishedOrder", ParamsFactory.queryUnfinishedOrder(roomId))
                .getJSONObject("body").getString("orderId");
        if (!orderId.isEmpty()) {
            EstateCalls.call("onlinePay/deleteOrder", ParamsFactory.deleteOrder(orderId));
        }
    }
}
