/*
 * Tests the pay screen for a new unpaid 5.90 order created for each test. Balance and card payment
 * both go through a password dialog, and card payment first goes through a card chooser. Success
 * toasts 支付成功 and, when the shell was started first, has the shell start my orders and then
 * itself. WeChat and Alipay answer through static result fields on their SDK classes, which are
 * reset after each test so that no result carries over. Shell permissions are granted up front so
 * that the shell does not ask for them.
 */
package com.solvavex.www.solvavex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.solvavex.testing.Idle;
import com.solvavex.testing.ShopOrders;
import com.solvavex.testing.ShopScreens;
import com.solvavex.testing.ShopSession;
import com.solvavex.www.R;
import com.solvavex.www.activity.MainActivity;
import com.solvavex.www.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.solvavex.testing.ShopScreens.dialogWith;
import static com.solvavex.testing.ShopScreens.next;
import static com.solvavex.testing.ShopScreens.open;
import static com.solvavex.testing.ShopScreens.start;
import static com.solvavex.testing.ShopScreens.started;
import static com.solvavex.testing.ShopScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order: balance, card (瑞卡) and the outside channels. */
@RunWith(RobolectricTestRunner.class)
public class ChoosePayActivityTest {
    private ChoosePayActivity pay;
    private MainActivity shell;

    @Before
    public void setUp() {
        ShopScreens.grantShellPermissions();
    }

    @After
    public void close() {
        ShopScreens.closeAll();
        WXAPIFactory.payResultForTests = -2;
        PayTask.resultStatusForTests = "6001";
    }

    /** The shell the user came from, then the pay screen for a new unpaid order of 1 × 本地小油菜 (5.90). */
    private void openPay(boolean withShell) {
        // The order is created on the server first. Its 590 must match the 590 passed to the pay
        // screen, shown as ¥5.90.
        String order = ShopOrders.unpaid("g1009", 590, 1, "a1");
        if (withShell) {
            shell = start(MainActivity.class, null);
        }
        pay = start(ChoosePayActivity.class, ChoosePayActivity.intent(RuntimeEnvironment.getApplication(), 590, order));
        assertEquals("¥5.90", ((TextView) pay.findViewById(R.id.total_money)).getText().toString());
    }

    private static Dialog shownDialog(final int id) {
        // Dialogs appear after asynchronous steps, so the test waits until a showing dialog
        // contains the given view id.
        assertTrue(Idle.until(() -> dialogWith(id) != null));
        return dialogWith(id);
    }

    private static void enter(Dialog passwordDialog, String password) {
        ((EditText) passwordDialog.findViewById(R.id.et_pay_password)).setText(password);
        tap(passwordDialog.findViewById(R.id.btn_go_Pay));
    }

    private static boolean toast(final String start) {
        return Idle.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(start));
    }

    private static String title(Dialog passwordDialog) {
        return ((TextView) passwordDialog.findViewById(R.id.title_pay)).getText().toString();
    }

    /** Picks the card numbered {@code cardNo} in the card chooser. */
    private static void pickCard(String cardNo) {
        ListView cards = (ListView) shownDialog(R.id.card_list).findViewById(R.id.card_list);
        for (int i = 0; i < cards.getCount(); i++) {
            // Row views are built from the adapter, so a card is found whether or not the list has
            // laid out its rows. The match is on the full card number.
            TextView row = (TextView) cards.getAdapter().getView(i, null, cards).findViewById(R.id.card_info);
            if (cardNo.equals(row.getText().toString())) {
                // Fires the item click for that position with a null view. The card dialog answers
                // it by asking for the card password.
                cards.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no card " + cardNo);
    }

    /** "支付成功", the shell opened, and the shell opening my orders. */
    private void assertPaidAndOrdersShown() {
        assertTrue(toast("支付成功"));
        // started(shell) lists, in order, what the shell started: my orders, then the shell
        // itself.
        assertEquals(Arrays.asList(MyOrderActivity.class.getName(), MainActivity.class.getName()), started(shell));
    }

    @Test
    public void payFromBalance() {
        ShopSession.owner();
        openPay(true);
        tap(pay.findViewById(R.id.yu_e_pay));
        Dialog password = shownDialog(R.id.et_pay_password);
        assertEquals("余额支付", title(password));
        // A blank password is refused on the screen with the hint toast, and the dialog stays
        // open.
        enter(password, " ");
        assertEquals(pay.getString(R.string.hint_input_pay_password), ShadowToast.getTextOfLatestToast());
        assertTrue(password.isShowing());
        enter(password, "123456");
        assertPaidAndOrdersShown();
    }

    @Test
    public void balanceRefusals() {
        ShopSession.owner();
        openPay(false);
        tap(pay.findViewById(R.id.yu_e_pay));
        enter(shownDialog(R.id.et_pay_password), "654321");
        assertTrue(toast("支付密码错误"));

        // 12900 × 10 = 129000, that is 1290.00, which is the sum passed on below.
        String big = ShopOrders.unpaid("g1029", 12900, 10, "a1");      // 1290.00, more than the balance
        ShopScreens.close(pay);
        pay = start(ChoosePayActivity.class, ChoosePayActivity.intent(RuntimeEnvironment.getApplication(), 129000, big));
        tap(pay.findViewById(R.id.yu_e_pay));
        enter(shownDialog(R.id.et_pay_password), "123456");
        assertTrue(toast("余额不足"));
        assertNull(next(pay));

        // The fresh account has no pay password, so balance payment goes straight to
        // SetPayPasswordActivity instead of the dialog.
        ShopSession.fresh();                                             // no pay password yet
        ShopScreens.close(pay);
        pay = start(ChoosePayActivity.class, ChoosePayActivity.intent(RuntimeEnvironment.getApplication(), 590, big));
        tap(pay.findViewById(R.id.yu_e_pay));
        assertEquals(SetPayPasswordActivity.class.getName(), next(pay).getComponent().getClassName());
    }

    @Test
    public void payWithCard() {
        ShopSession.owner();
        openPay(true);
        tap(pay.findViewById(R.id.solvavex_pay));
        pickCard("6688000000000001");
        Dialog password = shownDialog(R.id.et_pay_password);
        assertEquals("瑞卡支付", title(password));
        enter(password, "111111");
        assertPaidAndOrdersShown();
    }

    @Test
    public void cardRefusals() {
        ShopSession.owner();
        openPay(false);
        tap(pay.findViewById(R.id.solvavex_pay));
        pickCard("6688000000000001");
        // A wrong card password and then a card with too little on it are each refused with a
        // toast, and no screen opens.
        enter(shownDialog(R.id.et_pay_password), "000000");
        assertTrue(toast("瑞卡密码错误"));

        tap(pay.findViewById(R.id.solvavex_pay));
        pickCard("6688000000000002");                                   // 5.00 on it
        enter(shownDialog(R.id.et_pay_password), "222222");
        assertTrue(toast("瑞卡余额不足"));
        assertNull(next(pay));
    }

    /** WeChat answers through the app's entry activity, as the WeChat app calls it back. */
    private void answerFromWeChat() {
        Intent[] entry = new Intent[1];
        // WeChat calls back with an intent to WXPayEntryActivity, which the test waits for and
        // then opens so that it can report the result.
        assertTrue(Idle.until(() -> (entry[0] = next(pay)) != null));
        assertNotNull(open(WXPayEntryActivity.class, entry[0]));
    }

    @Test
    public void outsideChannelsAnswerUnpaid() {
        ShopSession.owner();
        openPay(false);
        tap(pay.findViewById(R.id.wechat_pay));
        answerFromWeChat();
        assertTrue(toast("支付取消"));

        PayTask.resultStatusForTests = "4000";                          // Alipay: failed (a cancel shows nothing)
        tap(pay.findViewById(R.id.alipay_pay));
        assertTrue(toast("支付失败"));

        tap(pay.findViewById(R.id.union_pay));
        // The union channel answers with 充值取消 rather than a payment message.
        assertTrue(toast("充值取消"));
        assertNull(next(pay));
    }

    @Test
    public void weChatPaid() {
        ShopSession.owner();
        openPay(true);
        // A result of 0 makes the WeChat answer a success, which leads to the same paid path as
        // the balance payment.
        WXAPIFactory.payResultForTests = 0;
        tap(pay.findViewById(R.id.wechat_pay));
        answerFromWeChat();
        assertPaidAndOrdersShown();
    }
}
