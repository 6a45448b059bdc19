/*
 * Tests the order confirmation screen, started with a goods list built the way the cart hands it
 * on, and the screens it opens: the pickup point and shipping address choosers, the coupon list
 * and the pay screen. The signed-in account decides what the server returns. The owner has
 * addresses and points, while a fresh account has none. For the coupon tests, the static Retrofit
 * instance in DouTuAPi is swapped by reflection for one whose client ends in a failing or refusing
 * interceptor, and it is cleared after every test.
 */
package com.solvavex.www.solvavex.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.solvavex.testing.Idle;
import com.solvavex.testing.ShopLists;
import com.solvavex.testing.ShopScreens;
import com.solvavex.testing.ShopSession;
import com.solvavex.www.R;
import com.solvavex.www.api.DouTuAPi;
import com.solvavex.www.solvavex.api.RKAPi;
import com.solvavex.www.solvavex.bean.Goods;
import com.solvavex.www.solvavex.fragment.PTRListFragment;
import com.solvavex.www.solvavex.widget.AdapterLinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.ConnectException;
import java.util.ArrayList;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.solvavex.testing.ShopScreens.next;
import static com.solvavex.testing.ShopScreens.open;
import static com.solvavex.testing.ShopScreens.row;
import static com.solvavex.testing.ShopScreens.start;
import static com.solvavex.testing.ShopScreens.tap;
import static com.solvavex.testing.ShopScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Order confirmation, as the cart's "去结算" opens it, and the choosers it opens. */
@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {
    private BillingActivity billing;

    /** The goods as the cart hands them on (catalogue price, quantity chosen). */
    public static ArrayList<Goods> goods(String id, String name, int price, int step) {
        // Builds a one-line list. money is price × step in the same units, for example 590 × 2 =
        // 1180, and the order type is fixed at 2.
        Goods g = new Goods();
        g.setGoods_id(id);
        g.setGoods_name(name);
        g.setGoods_price(price);
        g.setUser_step(step);
        g.setMoney(price * step);
        g.setOrder_type(2);
        ArrayList<Goods> list = new ArrayList<>();
        list.add(g);
        return list;
    }

    @After
    public void close() {
        ShopScreens.closeAll();
        douTu(null);
    }

    /** The DouTu list answered by {@code answer} instead of the stand-in (null: the stand-in again). */
    private static void douTu(Interceptor answer) {
        // The new client is RKAPi's client with the interceptor added. The interceptor answers
        // every coupon call itself and never calls proceed, so no request leaves the process.
        ReflectionHelpers.setStaticField(DouTuAPi.class, "retrofit", answer == null ? null : new Retrofit.Builder()
                .baseUrl(DouTuAPi.BASE_URL).client(RKAPi.client().newBuilder().addInterceptor(answer).build())
                .addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build());
    }

    /**
     * ConnectException is an IOException, so the call fails the way a lost connection does.
     */
    private static final Interceptor OFFLINE = chain -> {
        throw new ConnectException("offline");
    };
    /**
     * Answers HTTP 200 with success false and the message 维护中. The transport works, but the app
     * sees a refusal.
     */
    private static final Interceptor REFUSED = chain -> new Response.Builder().request(chain.request())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(ResponseBody.create(MediaType.parse("application/json"), "{\"success\": false, \"msg\": \"维护中\"}")).build();

    private String text(int id) {
        return ((TextView) billing.findViewById(id)).getText().toString();
    }

    private void openBilling(ArrayList<Goods> goods, boolean waitForAddress) {
        billing = start(BillingActivity.class, BillingActivity.intent(RuntimeEnvironment.getApplication(), goods));
        if (waitForAddress) {
            // Waits until the address line no longer reads 未设置, which means the default address
            // has arrived. Without waiting, the screen only settles, for accounts whose line keeps
            // that text.
            assertTrue(Idle.until(() -> !text(R.id.myAddress).contains("未设置")));
        } else {
            Idle.settle();
        }
    }

    @Test
    public void confirmOrderOpensPayment() {
        ShopSession.owner();
        openBilling(goods("g1009", "本地小油菜 500g", 590, 2), true);
        AdapterLinearLayout lines = billing.findViewById(R.id.linearList);
        assertEquals(1, lines.getChildCount());
        assertEquals("x 2", ((TextView) lines.getChildAt(0).findViewById(R.id.goods_count)).getText().toString());
        // 590 × 2 = 1180 in the smallest unit, shown as ¥11.80.
        assertEquals("¥11.80", text(R.id.total_money));
        assertEquals("收货地址：阳光花园1栋2单元301", text(R.id.myAddress));
        assertEquals("收货人姓名：张三", text(R.id.tvName));

        // The two delivery choices switch between the pickup-point block and the shipping-address
        // block.
        tap(billing.findViewById(R.id.rbPickupPoint));
        assertEquals(View.VISIBLE, billing.findViewById(R.id.rlAddress).getVisibility());
        assertEquals(View.GONE, billing.findViewById(R.id.rlMyAddress).getVisibility());
        tap(billing.findViewById(R.id.rbMyAddress));
        assertEquals(View.VISIBLE, billing.findViewById(R.id.rlMyAddress).getVisibility());

        tap(billing.findViewById(R.id.orderRightNow));
        Intent pay = null;
        // The order is placed on the server before the pay screen starts, so next(billing) is
        // retried, settling each time, for up to ten seconds. If nothing comes, pay stays null and
        // the next line fails.
        for (long end = System.currentTimeMillis() + 10000; pay == null && System.currentTimeMillis() < end; Idle.settle()) {
            pay = next(billing);
        }
        assertEquals(ChoosePayActivity.class.getName(), pay.getComponent().getClassName());
        // The sum passed on is the same 1180 as the total shown.
        assertEquals(1180, pay.getIntExtra(ChoosePayActivity.SUM, 0));
        assertTrue(pay.getStringExtra(ChoosePayActivity.ORDER_NUM).startsWith("SO"));
    }

    @Test
    public void orderRefusals() {
        ShopSession.fresh();                                    // no shipping address yet
        openBilling(goods("g1009", "本地小油菜 500g", 590, 1), false);
        assertEquals("收货地址：您未设置收货地址", text(R.id.myAddress));
        tap(billing.findViewById(R.id.orderRightNow));
        // With no address, the refusal happens at once without the server, so the toast is read
        // without waiting and no screen opens.
        assertEquals("请先设置提货点地址", ShadowToast.getTextOfLatestToast());
        assertNull(next(billing));

        ShopSession.owner();                                    // a price the catalogue no longer has
        // The price 500 no longer matches the catalogue's 590, so the server refuses and its
        // message carries the new price of 5.90.
        openBilling(goods("g1009", "本地小油菜 500g", 500, 1), true);
        tap(billing.findViewById(R.id.orderRightNow));
        assertTrue(Idle.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("价格已变为5.90元")));
        assertNull(next(billing));
    }

    @Test
    public void choosePickupPoint() {
        ShopSession.owner();
        openBilling(goods("g1009", "本地小油菜 500g", 590, 1), true);
        tap(billing.findViewById(R.id.rbPickupPoint));
        tap(billing.findViewById(R.id.modifyAddress));
        AddressManagerActivity points = open(AddressManagerActivity.class, next(billing));
        RecyclerView list = points.findViewById(R.id.recycler_view);
        // At least two rows are needed so that a non-default entry exists. Rows are searched by
        // text because their order is not fixed.
        assertTrue(Idle.until(() -> list.getAdapter().getItemCount() >= 2));
        View p2 = null;
        for (int i = 0; p2 == null && i < list.getAdapter().getItemCount(); i++) {
            if (withText(row(list, i), "阳光花园南门便利店") != null) {
                p2 = row(list, i);
            }
        }
        assertNotNull(p2);
        tap(p2.findViewById(R.id.chooseAddress));
        // Choosing finishes the chooser, and the confirmation screen shows the choice at once.
        assertTrue(points.isFinishing());
        assertEquals("提货点：阳光花园南门便利店", text(R.id.modifyAddress));
    }

    @Test
    public void chooseShippingAddress() {
        ShopSession.owner();
        openBilling(goods("g1009", "本地小油菜 500g", 590, 1), true);
        tap(billing.findViewById(R.id.modifyMyAddress));
        MyAddressManagerActivity addresses = open(MyAddressManagerActivity.class, next(billing));
        RecyclerView list = addresses.findViewById(R.id.recycler_view);
        assertTrue(Idle.until(() -> list.getAdapter().getItemCount() >= 2));
        View a2 = null;
        for (int i = 0; a2 == null && i < list.getAdapter().getItemCount(); i++) {
            if (withText(row(list, i), "翠湖苑3栋1单元1202") != null) {
                a2 = row(list, i);
            }
        }
        assertNotNull(a2);
        tap(a2.findViewById(R.id.chooseAddress));
        assertTrue(addresses.isFinishing());
        assertEquals("收货地址：翠湖苑3栋1单元1202", text(R.id.myAddress));
    }

    @Test
    public void couponsListTheDouTuList() {
        ShopSession.owner();
        openBilling(goods("g1009", "本地小油菜 500g", 590, 1), false);
        tap(billing.findViewById(R.id.coupon));
        CouponActivity coupons = open(CouponActivity.class, next(billing));
        RecyclerView list = coupons.findViewById(R.id.iRecyclerView);
        // More than three rows guarantees that row 2 exists for the check below.
        assertTrue(Idle.until(() -> list.getAdapter().getItemCount() > 3));
        assertNotNull(withText(coupons.getWindow().getDecorView(), "优惠券"));
        assertNotNull(withText(row(list, 2), "代金券"));
    }

    @Test
    public void couponFailuresAreShownAndEndTheLoading() {
        douTu(REFUSED);
        // The coupon screen is started directly, without signing in.
        CouponActivity coupons = start(CouponActivity.class, null);
        View root = coupons.getWindow().getDecorView();
        // The refused answer shows the retry text. Each tap on the error view reloads, first
        // through OFFLINE, which shows the network message, and then through the normal server,
        // which fills the list.
        assertTrue(Idle.until(() -> "暂无数据，点击刷新".equals(ShopLists.emptyText(root))));
        douTu(OFFLINE);
        tap(root.findViewById(R.id.errorView));
        assertTrue(Idle.until(() -> "网络连接失败，请检查网络".equals(ShopLists.emptyText(root))));
        douTu(null);
        tap(root.findViewById(R.id.errorView));
        IRecyclerView list = root.findViewById(R.id.iRecyclerView);
        assertTrue(Idle.until(() -> list.getAdapter().getItemCount() > 3));

        // The list page is the fragment in the content frame. onLoadMore is called on it directly
        // with null, and each kind of failure must show the footer's error view.
        PTRListFragment<?> page = (PTRListFragment<?>) coupons.getSupportFragmentManager().findFragmentById(android.R.id.content);
        View failed = list.getLoadMoreFooterView().findViewById(R.id.errorLoadView);
        for (Interceptor failure : new Interceptor[]{OFFLINE, REFUSED}) {
            douTu(failure);
            page.onLoadMore(null);
            assertTrue(Idle.until(() -> failed.getVisibility() == View.VISIBLE));
        }
    }
}
