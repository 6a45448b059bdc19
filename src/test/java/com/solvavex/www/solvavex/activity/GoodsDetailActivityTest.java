/*
 * Robolectric tests of the goods detail screen as reached from the shell's 团购 list. A helper
 * starts MainActivity, scrolls the list, taps a named row, checks that the started intent carries
 * source 2, and opens GoodsDetailActivity from it. The Realm cart is emptied before and after each
 * test, so cart() reads only what the test added. The tests cover the rendered detail and the
 * minimum-quantity stepper, the merging of a second add of the same goods into one row, the
 * refusal to add goods whose detail failed to load, and the cart icon's result 4, which switches
 * the shell to its cart tab.
 */
package com.solvavex.www.solvavex.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solvavex.testing.Idle;
import com.solvavex.testing.ShopLists;
import com.solvavex.testing.ShopScreens;
import com.solvavex.testing.ShopSession;
import com.solvavex.www.R;
import com.solvavex.www.activity.MainActivity;
import com.solvavex.www.solvavex.bean.Goods;
import com.solvavex.www.solvavex.fragment.CarGoodsFragmentNewTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

import static com.solvavex.testing.ShopScreens.next;
import static com.solvavex.testing.ShopScreens.open;
import static com.solvavex.testing.ShopScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods detail, opened from a row of the shell's 团购 list, and adding to the Realm cart. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {
    private MainActivity shell;
    /**
     * The intent the list tap started. The cart-icon test passes it back to receiveResult so the
     * shell can match the result to its request.
     */
    private Intent started;

    @Before
    public void signIn() {
        ShopSession.owner();
        CarGoodsFragmentNewTest.emptyCart();
        ShopScreens.grantShellPermissions();
    }

    @After
    public void close() {
        ShopScreens.closeAll();
        CarGoodsFragmentNewTest.emptyCart();
    }

    private static List<Goods> cart() {
        // Opens and closes a Realm of its own on each call, so each call reads the cart as it is
        // at that moment.
        Realm realm = Realm.getDefaultInstance();
        List<Goods> rows = new ArrayList<>(realm.where(Goods.class).findAll());
        realm.close();
        return rows;
    }

    /** The shell's 团购 list scrolled to row {@code index}; a tap on it opens the detail. */
    private GoodsDetailActivity openFromGroupList(int index, String name) {
        shell = ShopScreens.start(MainActivity.class, null);
        RecyclerView list = shell.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_TUANGOU)
                .getView().findViewById(R.id.iRecyclerView);
        // Waiting for more than index + 3 items and then scrolling to index + 2 makes sure the
        // target row is bound before ShopLists.row looks for it. For index 9, that means at least
        // 13 items and a scroll to position 11.
        assertTrue(Idle.until(() -> list.getAdapter().getItemCount() > index + 3));
        list.scrollToPosition(index + 2);
        tap(ShopLists.row(list, name));
        started = next(shell);
        // The default of -1 makes a missing source extra fail here instead of reading as 0.
        assertEquals(2, started.getIntExtra("source", -1));
        return open(GoodsDetailActivity.class, started);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean loaded(GoodsDetailActivity detail, String name) {
        return Idle.until(() -> name.equals(text(detail.getWindow().getDecorView(), R.id.goods_title)));
    }

    private static String digit(View badge) {
        // The badge count is read by reflection from the view's private digit field, as a string.
        return ReflectionHelpers.getField(badge, "digit");
    }

    @Test
    public void detailShowsPicturesPricesHtmlAndStartsAtTheInitialStep() {
        GoodsDetailActivity detail = openFromGroupList(9, "散养土鸡蛋 30枚");
        View screen = detail.getWindow().getDecorView();
        assertTrue(loaded(detail, "散养土鸡蛋 30枚"));
        assertEquals("商品详情", text(screen, R.id.nav_title));
        // The current price is shown with a currency sign and the original price without one, and
        // the original is drawn struck through.
        assertEquals("¥36.80", text(screen, R.id.total_money));
        assertEquals("42.80", text(screen, R.id.goods_des));
        TextView original = screen.findViewById(R.id.goods_des);
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        ViewPager pictures = screen.findViewById(R.id.goodsPictures).findViewById(R.id.viewpager_default);
        assertEquals(3, pictures.getAdapter().getCount());
        WebView web = screen.findViewById(R.id.goodsDetailContainer).findViewById(R.id.webView);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.startsWith("<style>IMG{width:100%;}</style><h3>散养土鸡蛋 30枚</h3>"));
        // The minimum purchase of 2 appears in the HTML and also sets the stepper's starting
        // number.
        assertTrue(html.contains("起购数量：2"));

        View stepper = screen.findViewById(R.id.goodsNumber);
        assertEquals("2", text(stepper, R.id.number));
        tap(stepper.findViewById(R.id.decrease));
        // Going below the minimum only shows a toast; the number stays at 2.
        assertEquals("至少要购买2件商品", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(stepper, R.id.number));
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void addToCartUpsertsTheGoodsAndTheBadgesFollow() {
        GoodsDetailActivity detail = openFromGroupList(0, "红富士苹果 5斤装");
        View screen = detail.getWindow().getDecorView();
        assertTrue(loaded(detail, "红富士苹果 5斤装"));
        // With the cart empty, the detail's own badge starts at 0.
        assertEquals("0", digit(detail.imageView));

        View button = screen.findViewById(R.id.addToCar);
        Rect shown = new Rect();                                // the whole button inside the window
        assertTrue(button.getGlobalVisibleRect(shown));
        assertEquals(shown.toShortString(), button.getHeight(), shown.height());
        assertTrue(shown.toShortString(), button.getHeight() > 0 && shown.bottom <= screen.getHeight());
        tap(button);
        assertTrue(Idle.until(() -> "已成功加入购物车".equals(ShadowToast.getTextOfLatestToast())));
        List<Goods> cart = cart();
        assertEquals(1, cart.size());
        Goods g = cart.get(0);
        // Joins id, name, step, money, order type and check state into one line. Adding with the
        // stepper at 1 stores a step of 1 and money of 3990, with order type 2 and the row
        // checked.
        assertEquals("g1001 红富士苹果 5斤装 1 3990 2 true", g.getGoods_id() + " " + g.getGoods_name() + " "
                + g.getUser_step() + " " + g.getMoney() + " " + g.getOrder_type() + " " + g.isCheck());
        assertEquals("1", digit(detail.imageView));
        // The shell's cart-tab badge can update later than the detail's, so it is waited for.
        assertTrue(Idle.until(() -> "1".equals(digit(shell.findViewById(R.id.gouwuche)))));

        View stepper = screen.findViewById(R.id.goodsNumber);
        tap(stepper.findViewById(R.id.increase));
        tap(stepper.findViewById(R.id.increase));
        // Two increases take the stepper from 1 to 3. The toast count is taken now so the second
        // add can be shown to raise exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        tap(screen.findViewById(R.id.addToCar));                // same goods: 1 + 3
        // The second add merges into the existing row instead of adding another: the step becomes
        // 4 and the money 4 × 3990 = 15960. The badge still counts one distinct goods.
        assertTrue(Idle.until(() -> cart().get(0).getUser_step() == 4));
        assertEquals(1, cart().size());
        assertEquals(4 * 3990, cart().get(0).getMoney());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("1", digit(detail.imageView));
    }

    @Test
    public void aDetailThatFailedToLoadCannotBeAdded() {
        // Goods g9999 is unknown, so the detail fails to load with 商品不存在 and adding is refused.
        // Idle.settle lets pending work run before the cart is checked to be empty.
        Goods unknown = new Goods();
        unknown.setGoods_id("g9999");
        GoodsDetailActivity detail = ShopScreens.start(GoodsDetailActivity.class,
                GoodsDetailActivity.intent(RuntimeEnvironment.getApplication(), unknown, 2));
        assertTrue(Idle.until(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast())));
        tap(detail.findViewById(R.id.addToCar));
        assertEquals("无法添加到购物车", ShadowToast.getTextOfLatestToast());
        Idle.settle();
        assertEquals(0, cart().size());
    }

    @Test
    public void cartIconReturnsFourAndTheShellShowsTheCart() {
        GoodsDetailActivity detail = openFromGroupList(0, "红富士苹果 5斤装");
        // The cart icon finishes the detail with result code 4. The test hands that result to the
        // shell itself, together with the started intent.
        tap(detail.imageView);
        assertTrue(detail.isFinishing());
        assertEquals(4, shadowOf(detail).getResultCode());
        shadowOf(shell).receiveResult(started, 4, shadowOf(detail).getResultIntent());
        // Result 4 checks the gouwuche radio button and shows the cart fragment, while the 团购
        // fragment becomes hidden.
        assertTrue(((RadioButton) shell.findViewById(R.id.gouwuche)).isChecked());
        assertTrue(Idle.until(() -> shell.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_CAR) != null
                && shell.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_CAR).isVisible()));
        assertFalse(shell.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_TUANGOU).isVisible());
    }
}
