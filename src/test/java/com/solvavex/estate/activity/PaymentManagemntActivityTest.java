/*
 * Covers the fee payment screen opened from home grid cell 7, which shows the owner's name and
 * room, takes a month count and opens PaymentOrderActivity with it. The month field clamps its
 * value as it is typed, and an empty count is refused with a toast when the sure button is
 * pressed. For the room of session 1, which has an unfinished order, the screen shows the app's
 * own AlertDialog, and its positive button opens that order by id.
 */
package com.solvavex.estate.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solvavex.estate.view.AlertDialog;
import com.solvavex.testing.HomeGrid;
import com.solvavex.testing.Idle;
import com.solvavex.testing.Sessions;
import com.solvavex.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentManagemntActivityTest {

    /** Home grid cell 7 opens the fee payment; months and the sure button open the new order. */
    @Test
    public void chooseMonthsOpensTheOrder() throws Exception {
        Sessions.estateOwner(0);
        Intent open = HomeGrid.tap(7);
        assertEquals(PaymentManagemntActivity.class.getName(), open.getComponent().getClassName());

        PaymentManagemntActivity screen = Robolectric.buildActivity(PaymentManagemntActivity.class, open).setup().get();
        // Idle.settle lets the owner's details load before they are read.
        Idle.settle();
        assertEquals("张三", ((TextView) screen.findViewById(R.id.tvOwnerName)).getText().toString());
        assertEquals("1栋2单元301", ((TextView) screen.findViewById(R.id.tvRoom)).getText().toString());
        ((EditText) screen.findViewById(R.id.etMonths)).setText("3");
        screen.findViewById(R.id.btnSure).performClick();
        assertTrue(Idle.until(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaymentOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("3", order.getStringExtra("months"));
        // An empty orderId goes with a new order; an existing order is opened with its id instead,
        // as the last test shows.
        assertEquals("", order.getStringExtra("orderId"));
    }

    /** Months are kept within 1..24; no months is refused; 历史订单 opens the history. */
    @Test
    public void monthsRulesAndHistory() throws Exception {
        Sessions.estateOwner(0);
        PaymentManagemntActivity screen = Robolectric.buildActivity(PaymentManagemntActivity.class).setup().get();
        Idle.settle();
        EditText months = (EditText) screen.findViewById(R.id.etMonths);
        // The value is clamped on each text change: 0 becomes 1 and 25 becomes 24, each with its
        // own toast, so an out-of-range count is replaced at once.
        months.setText("0");
        assertEquals("1", months.getText().toString());
        assertEquals("最少1个月", ShadowToast.getTextOfLatestToast());
        months.setText("25");
        assertEquals("24", months.getText().toString());
        assertEquals("最多24个月", ShadowToast.getTextOfLatestToast());

        // An empty field is not clamped to 1; it is refused only when the sure button is pressed,
        // and no Activity starts.
        months.setText("");
        screen.findViewById(R.id.btnSure).performClick();
        assertTrue(Idle.until(() -> "请填写缴费月数".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        // tvRight opens the order history and needs no month count.
        screen.findViewById(R.id.tvRight).performClick();
        assertEquals(PaymentRecordsActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Residence r2 has an unfinished order: the dialog leads to that order. */
    @Test
    public void unfinishedOrderDialogOpensIt() throws Exception {
        Sessions.estateOwner(1);
        PaymentManagemntActivity screen = Robolectric.buildActivity(PaymentManagemntActivity.class).setup().get();
        // The dialog shows only after the unfinished-order lookup returns, so the test polls the
        // shown dialogs.
        assertTrue(Idle.until(() -> alert() != null));
        Dialog dialog = alert();
        assertEquals("您有尚未完成的订单", ((TextView) dialog.findViewById(R.id.tvDialogMessage)).getText().toString());
        dialog.findViewById(R.id.btnDialogPositive).performClick();
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaymentOrderActivity.class.getName(), order.getComponent().getClassName());
        assertNotNull(order.getStringExtra("orderId"));
        // Order ids in the history tests also begin with "PF".
        assertTrue(order.getStringExtra("orderId").startsWith("PF"));
    }

    /**
     * Returns the first dialog that is the app's AlertDialog and still showing, or null.
     * Robolectric keeps dialogs in its shown list after they close, so the isShowing check skips
     * closed ones.
     */
    private static Dialog alert() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }
}
