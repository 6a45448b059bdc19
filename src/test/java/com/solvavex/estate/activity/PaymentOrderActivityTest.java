/*
 * Tests the fee order screen, both as a new order built from a month count and as an existing
 * order loaded by its id. open builds the screen from an Intent with orderId and optional months,
 * then waits until tvSumAmount is filled, so each test reads loaded fee lines. choose presses the
 * pay button and returns the popup of pay channels. The tests then go through each channel, an
 * expired token and a lost network. Orders left by paying are removed in a finally block through
 * PaymentRecordsActivityTest.deleteUnfinishedOrder, so the room has no unfinished order
 * afterwards.
 */
package com.solvavex.estate.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvavex.testing.EstateCalls;
import com.solvavex.testing.Idle;
import com.solvavex.testing.RequestLog;
import com.solvavex.testing.Sessions;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentOrderActivityTest {

    /** A new order for 3 months, as the fee payment screen opens it: the fee lines and the sum. */
    @Test
    public void reviewNewOrder() throws Exception {
        Sessions.estateOwner(0);
        PaymentOrderActivity screen = open("", "3");
        assertEquals("3", text(screen, R.id.tvMonths));
        // For three months the lines are 450.00, 600.00 and 30.00, and the sum 1080.00 is their
        // total.
        assertEquals("物业费 450.00元", text(screen, R.id.tvPropertyFee));
        assertEquals("2025-07-01至2025-09-30", text(screen, R.id.tvPropertyFeeDate));
        assertEquals("停车费 600.00元", text(screen, R.id.tvParkFee));
        assertEquals("卫生费 30.00元", text(screen, R.id.tvSanitation));
        assertEquals("1080.00", text(screen, R.id.tvSumAmount));
    }

    /** An existing order by its id (r2's unfinished one): a fee of 0.00 hides its dates; with an expired session WeChat pay signs in again. */
    @Test
    public void reviewExistingOrder() throws Exception {
        Sessions.estateOwner(1);
        // Passing null for months leaves the extra out, because this order is loaded by its id.
        PaymentOrderActivity screen = open("PF2025040004", null);
        assertEquals("物业费 360.00元", text(screen, R.id.tvPropertyFee));
        assertEquals("停车费 0.00元", text(screen, R.id.tvParkFee));
        // A zero fee line hides its date text, while a nonzero line such as the sanitation fee
        // keeps its dates visible.
        assertEquals(View.GONE, screen.findViewById(R.id.tvParkFeeDate).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvSanitationDate).getVisibility());
        // 360.00 + 0.00 + sanitation = 384.00, so the sanitation line of this order is 24.00.
        assertEquals("384.00", text(screen, R.id.tvSumAmount));
        assertTrue(RequestLog.https("onlinePay/getPropertyOrderInfo"));

        // paying it by WeChat once the session has expired: back to sign in
        MyApplication.mCache.put("token", "expired");
        choose(screen).getContentView().findViewById(R.id.item_popupwindows_wechat).performClick();
        assertTrue(Idle.until(() -> "登录已失效，请重新登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals(EstateLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** A room without fee items (the fourth owner's): the sum is 0.00; a card payment offline leaves the screen free. */
    @Test
    public void roomWithoutFeesAndCardPaymentOffline() throws Exception {
        EstateCalls.owner("13500000000", "222222", 0);
        // One month for an owner whose room has no fee items: the sum still fills in, as 0.00,
        // which is what open waits for.
        PaymentOrderActivity screen = open("", "1");
        assertEquals("0.00", text(screen, R.id.tvSumAmount));

        // With no active network the card payment is refused with a toast, and the loading dialog
        // must not be left showing.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        choose(screen).getContentView().findViewById(R.id.item_popupwindows_unionpay).performClick();
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        assertFalse("loading dialog", ShadowDialog.getLatestDialog().isShowing());
    }

    /** Each channel stores the order and pays it; the stand-ins answer unpaid. */
    @Test
    public void payThroughEachChannelUnpaid() throws Exception {
        Sessions.estateOwner(0);
        try {
            // A one-month order for room r1; the sum saved with it, checked below, is 360.00.
            PaymentOrderActivity screen = open("", "1");

            choose(screen).getContentView().findViewById(R.id.item_popupwindows_alipay).performClick();
            // Alipay answers unpaid, which the screen reports as a failure toast.
            assertTrue(Idle.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));

            choose(screen).getContentView().findViewById(R.id.item_popupwindows_unionpay).performClick();
            assertTrue(Idle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
            AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
            // The card result dialog reports a cancelled payment, the success panel stays hidden
            // and the pay button's text does not turn to completed.
            assertEquals("用户取消了支付", shadowOf(result).getMessage().toString());
            assertEquals(View.GONE, screen.findViewById(R.id.llPaySuccess).getVisibility());
            result.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            assertTrue(Idle.until(() -> !result.isShowing()));
            assertNotEquals("缴费已完成", text(screen, R.id.btnPay));
            // the card order is saved as the others are: its own pay type and the sum
            String saved = RequestLog.last("onlinePay/savePropertyFee");
            // The saved request body is matched as raw JSON text: pay type "3" goes with the card
            // channel, and the sum is the one-month total.
            assertTrue(saved, saved.contains("\"payType\":\"3\"") && saved.contains("\"sumAmount\":\"360.00\""));

            // WeChat pay starts WXPayEntryActivity; building that Activity and settling is enough
            // for the order screen to finish and open the payment records.
            choose(screen).getContentView().findViewById(R.id.item_popupwindows_wechat).performClick();
            assertTrue(Idle.until(() -> shadowOf(screen).peekNextStartedActivity() != null));
            Intent wechat = shadowOf(screen).getNextStartedActivity();
            assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
            Robolectric.buildActivity(WXPayEntryActivity.class, wechat).setup();
            Idle.settle();
            assertTrue(screen.isFinishing());
            assertEquals(PaymentRecordsActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            // Each fee call made along the way must have gone over https: the fee lookup, saving
            // the order and each channel's pay request.
            for (String call : new String[] {"getPropertyFeeInfo", "savePropertyFee", "payPropertyFeeByAli", "chinaUnionPay", "payPropertyFeeByWx"}) {
                assertTrue(call, RequestLog.https("onlinePay/" + call));
            }
        } finally {
            // Paying leaves an unfinished order on r1, and deleting it here even when an assertion
            // fails keeps r1 free of one for other tests.
            PaymentRecordsActivityTest.deleteUnfinishedOrder("r1");
        }
    }

    /**
     * When months is null the extra is left out entirely rather than put in as a null string.
     */
    private static PaymentOrderActivity open(String orderId, String months) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentOrderActivity.class);
        intent.putExtra("orderId", orderId);
        if (months != null) {
            intent.putExtra("months", months);
        }
        PaymentOrderActivity screen = Robolectric.buildActivity(PaymentOrderActivity.class, intent).setup().get();
        // Fee data loads asynchronously, and an empty sum means nothing has arrived yet.
        assertTrue(Idle.until(() -> text(screen, R.id.tvSumAmount).length() > 0));
        return screen;
    }

    /** Presses the pay button; the popup of pay channels must show. */
    private static PopupWindow choose(PaymentOrderActivity screen) {
        screen.findViewById(R.id.btnPay).performClick();
        // The pay channels show in a PopupWindow, which Robolectric records on the application
        // rather than on the Activity.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop;
    }

    private static String text(PaymentOrderActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
