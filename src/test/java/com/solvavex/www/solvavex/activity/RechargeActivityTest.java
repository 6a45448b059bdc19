/*
 * Walks a fresh account through entering a recharge amount and then trying each payment channel,
 * checking the toast that each channel's answer produces. The amount screen must create an order,
 * whose number starts with RC, before RechargeActivity is opened with it. WeChat answers through
 * WXPayEntryActivity, which is built here from the intent the app started, while UnionPay and
 * Alipay answer in place. PayTask.resultStatusForTests steers the Alipay answer and is reset after
 * each test.
 */
package com.solvavex.www.solvavex.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.solvavex.testing.Idle;
import com.solvavex.testing.ShopScreens;
import com.solvavex.testing.ShopSession;
import com.solvavex.www.R;
import com.solvavex.www.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.solvavex.testing.ShopScreens.next;
import static com.solvavex.testing.ShopScreens.open;
import static com.solvavex.testing.ShopScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge: the amount (RechargeSumActivity), then the three payment channels (RechargeActivity). */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @After
    public void unpaidAgain() {
        ShopScreens.closeAll();
        // The status field is static and the test below sets it to 4000, so it is put back to 6001
        // after every test.
        PayTask.resultStatusForTests = "6001";
    }

    @Test
    public void rechargeMakesAnOrderAndTheUnpaidAnswersAreShown() {
        ShopSession.fresh();
        RechargeSumActivity sum = Robolectric.buildActivity(RechargeSumActivity.class).setup().get();
        EditText amount = sum.findViewById(R.id.et_recharge_sum);
        // An empty field and a lone dot both count as no amount: each shows the same prompt, and
        // the check after the loop confirms nothing was started.
        for (String blank : new String[] {"", "."}) {
            amount.setText(blank);
            ShadowToast.reset();
            tap(sum.findViewById(R.id.btn_next));
            assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        }
        assertNull(next(sum));

        amount.setText("2.10");
        tap(sum.findViewById(R.id.btn_next));
        Intent[] started = new Intent[1];
        assertTrue(Idle.until(() -> (started[0] = next(sum)) != null));
        // The amount travels in cents: "2.10" becomes 210, which the channel screen shows again as
        // ¥2.10.
        assertEquals(210, started[0].getIntExtra(RechargeActivity.KEY_MONEY, 0));
        assertTrue(started[0].getStringExtra("order_num").startsWith("RC"));
        RechargeActivity recharge = open(RechargeActivity.class, started[0]);
        assertEquals("¥2.10", ((TextView) recharge.findViewById(R.id.recharge_money)).getText().toString());

        // WeChat answers through its entry screen: the user cancelled.
        tap(recharge.findViewById(R.id.wechat_recharge));
        Intent[] wechat = new Intent[1];
        // The latest toast serves as the failure message, so a refusal before WeChat starts is
        // reported.
        assertTrue(ShadowToast.getTextOfLatestToast(), Idle.until(() -> (wechat[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        Robolectric.buildActivity(WXPayEntryActivity.class, wechat[0]).setup();
        assertEquals("充值取消", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        tap(recharge.findViewById(R.id.union_recharge));
        assertTrue(Idle.until(() -> "充值取消".equals(ShadowToast.getTextOfLatestToast())));

        // With status 4000 the Alipay answer ends in 充值失败.
        PayTask.resultStatusForTests = "4000";
        ShadowToast.reset();
        tap(recharge.findViewById(R.id.alipay_recharge));
        assertTrue(Idle.until(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast())));
        assertNull("nothing paid: the balance screen is not reopened", next(recharge));
    }
}
