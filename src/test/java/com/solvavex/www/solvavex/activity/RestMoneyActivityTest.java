/*
 * Tests RestMoneyActivity for a fresh account with a zero balance: its two buttons open the amount
 * and details screens, and a paid WeChat recharge leads back to it with the new balance. The
 * recharge test goes through RechargeSumActivity and RechargeActivity and sets
 * WXAPIFactory.payResultForTests to success. It then tells the server the bill is paid and builds
 * WXPayEntryActivity from the started intent. The intent that returns to the balance screen is
 * delivered to the same instance through its controller.
 */
package com.solvavex.www.solvavex.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solvavex.testing.Idle;
import com.solvavex.testing.Sessions;
import com.solvavex.testing.ShopScreens;
import com.solvavex.testing.ShopSession;
import com.solvavex.www.R;
import com.solvavex.www.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.solvavex.testing.ShopScreens.next;
import static com.solvavex.testing.ShopScreens.open;
import static com.solvavex.testing.ShopScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The balance screen (余额 on the Mine tab), on an account of its own (balance 0). */
@RunWith(RobolectricTestRunner.class)
public class RestMoneyActivityTest {

    @After
    public void unpaidAgain() {
        ShopScreens.closeAll();
        // The result field is static, so each test ends by putting it back to the user-cancel
        // code.
        WXAPIFactory.payResultForTests = BaseResp.ErrCode.ERR_USER_CANCEL;
    }

    @Test
    public void balanceOpensRechargeAndDetails() {
        ShopSession.fresh();
        RestMoneyActivity rest = Robolectric.buildActivity(RestMoneyActivity.class).setup().get();
        // A fresh account starts with nothing, shown as ¥0.00.
        assertEquals("¥0.00", ((TextView) rest.findViewById(R.id.tv_rest_money_number)).getText().toString());
        tap(rest.findViewById(R.id.recharge));
        assertEquals(RechargeSumActivity.class.getName(), next(rest).getComponent().getClassName());
        tap(rest.findViewById(R.id.rechargeDetail));
        assertEquals(RechargeDetailActivity.class.getName(), next(rest).getComponent().getClassName());
    }

    @Test
    public void aPaidRechargeReturnsToTheBalanceReloaded() throws Exception {
        ShopSession.fresh();
        // The controller is kept so that newIntent can later deliver the return intent to this
        // same instance.
        ActivityController<RestMoneyActivity> balance = Robolectric.buildActivity(RestMoneyActivity.class).setup();
        RestMoneyActivity rest = balance.get();
        tap(rest.findViewById(R.id.recharge));
        RechargeSumActivity sum = open(RechargeSumActivity.class, next(rest));
        ((EditText) sum.findViewById(R.id.et_recharge_sum)).setText("30");
        tap(sum.findViewById(R.id.btn_next));
        Intent[] started = new Intent[1];
        assertTrue(Idle.until(() -> (started[0] = next(sum)) != null));
        RechargeActivity recharge = open(RechargeActivity.class, started[0]);

        // Makes WeChat answer success for this test only; the @After hook puts back the cancel
        // code.
        WXAPIFactory.payResultForTests = BaseResp.ErrCode.ERR_OK;
        tap(recharge.findViewById(R.id.wechat_recharge));
        Intent[] wechat = new Intent[1];
        assertTrue(Idle.until(() -> (wechat[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        // WeChat's server tells the shop's server that the bill is paid, then WeChat answers the app.
        Sessions.post("http://shop.example/shopapp/a/api/app/notify/pay?ref=" + wechat[0].getStringExtra("_wxapi_stand_in_prepayid"));
        Robolectric.buildActivity(WXPayEntryActivity.class, wechat[0]).setup();
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());

        // After the success toast, the channel screen starts the balance screen.
        Intent back = next(recharge);
        assertEquals(RestMoneyActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP together with SINGLE_TOP reuses the existing balance screen, so the intent
        // arrives through onNewIntent instead of creating a new screen.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        balance.newIntent(back);
        TextView money = rest.findViewById(R.id.tv_rest_money_number);
        // After the intent is delivered the screen reloads, and the balance reads ¥30.00 once the
        // answer arrives.
        assertTrue(Idle.until(() -> "¥30.00".equals(money.getText().toString())));
    }
}
