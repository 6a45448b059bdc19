/*
 * Tests the shell's two catalogue tabs: the group tab (48 goods a page, 56 in all) and the
 * selected tab (6 combinations). `tab` finds a tab's list fragment by its tag and waits until its
 * adapter holds the expected count. Taps are then followed through `next` to the screen and extras
 * they start, and `detail` checks goods-detail intents. Paging and refreshing are driven through
 * the list itself: a large scroll and a synthetic drag gesture, built in the helpers at the end.
 */
package com.solvavex.www.solvavex.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.solvavex.testing.Idle;
import com.solvavex.testing.ShopLists;
import com.solvavex.testing.ShopScreens;
import com.solvavex.testing.ShopSession;
import com.solvavex.www.R;
import com.solvavex.www.activity.MainActivity;
import com.solvavex.www.solvavex.activity.GoodsDetailActivity;
import com.solvavex.www.solvavex.activity.GoodsListActivity;
import com.solvavex.www.solvavex.activity.RKWebViewActivity;
import com.solvavex.www.solvavex.activity.SearchActivity;
import com.solvavex.www.solvavex.adapter.BannerAdapter;
import com.solvavex.www.solvavex.bean.BannerListEntity;
import com.solvavex.www.solvavex.bean.Goods;
import com.solvavex.www.solvavex.widget.footer.LoadMoreFooterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import io.realm.Realm;

import static com.solvavex.testing.ShopScreens.next;
import static com.solvavex.testing.ShopScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop shell's 团购 and 精选 tabs: the catalogue lists and what their taps open. */
@RunWith(RobolectricTestRunner.class)
public class TuanGouFragmentTest {
    /**
     * Set at the start of each test and used by every helper that reads started intents.
     */
    private MainActivity shell;

    @Before
    public void signIn() {
        ShopSession.owner();
        ShopScreens.grantShellPermissions();
    }

    @After
    public void close() {
        ShopScreens.closeAll();
    }

    /** The list of the shell's tab {@code tag}, once it shows {@code rows} goods. */
    private PTRListFragment<Goods> tab(String tag, int rows) {
        @SuppressWarnings("unchecked")
        PTRListFragment<Goods> tab = (PTRListFragment<Goods>) shell.getSupportFragmentManager().findFragmentByTag(tag);
        // The assert message names the tag and count, so a timeout shows which tab fell short.
        assertTrue(tag + " shows " + rows + " rows", Idle.until(() -> tab.mAdapter.getItemCount() == rows));
        return tab;
    }

    private static Goods detail(Intent intent, int source) {
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -1 means a missing `source` extra fails the check. The group tab passes 2
        // and the selected tab passes 1.
        assertEquals(source, intent.getIntExtra("source", -1));
        return intent.getParcelableExtra("goods");
    }

    @Test
    public void groupTabHeadersAndRowsOpenTheirScreens() {
        shell = ShopScreens.start(MainActivity.class, null);
        PTRListFragment<Goods> tab = tab(MainActivity.TAG_TUANGOU, 48);
        IRecyclerView list = tab.iRecyclerView;

        ViewPager banner = tab.getView().findViewById(R.id.viewpager_default);
        // The three banners cover a goods id, a subtype list and a web page, in that order.
        assertEquals(3, banner.getAdapter().getCount());
        tapBanner(banner, 0);
        assertEquals("g1007", detail(next(shell), 2).getGoods_id());
        tapBanner(banner, 1);
        Intent subtype = next(shell);
        assertEquals(GoodsListActivity.class.getName(), subtype.getComponent().getClassName());
        assertEquals("s3", subtype.getStringExtra(GoodsListActivity.SUBTYPE_ID));
        tapBanner(banner, 2);
        Intent page = next(shell);
        assertEquals(RKWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("社区购物指南", page.getStringExtra(RKWebViewActivity.TITLE));
        assertTrue(page.getStringExtra(RKWebViewActivity.URL).startsWith("http"));

        tap(tab.getView().findViewById(R.id.search_view));
        assertEquals(SearchActivity.class.getName(), next(shell).getComponent().getClassName());

        GridView grid = tab.getView().findViewById(R.id.grid_header);
        assertEquals(8, grid.getAdapter().getCount());
        // The cell is built straight from the adapter rather than taken from the grid's laid-out
        // children.
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("蔬菜蛋品", ShopScreens.withText(cell, "蔬菜蛋品").getText().toString());
        grid.performItemClick(cell, 1, 1);
        Intent goodsList = next(shell);
        assertEquals("蔬菜蛋品", goodsList.getStringExtra(GoodsListActivity.TITLE));
        assertEquals("s2", goodsList.getStringExtra(GoodsListActivity.SUBTYPE_ID));

        View row = ShopLists.row(list, "红富士苹果 5斤装");
        // Each joined row holds the title, the description and the price.
        assertTrue(ShopLists.rows(list).contains("红富士苹果 5斤装 | 山东烟台产，脆甜多汁 | ¥39.90"));
        tap(row);
        assertEquals("g1001", detail(next(shell), 2).getGoods_id());
    }

    @Test
    public void groupListLoadsPagesOf48ToTheEndAndPullingStartsOver() {
        shell = ShopScreens.start(MainActivity.class, null);
        PTRListFragment<Goods> tab = tab(MainActivity.TAG_TUANGOU, 48);
        IRecyclerView list = tab.iRecyclerView;

        scrollToEnd(list);                                  // page 2: the last 8 of 56
        assertTrue(Idle.until(() -> tab.mAdapter.getItemCount() == 56));
        scrollToEnd(list);                                  // page 3 is empty: the end
        // Page 3 comes back empty, so the footer shows its end view while the count stays at 56.
        assertTrue(Idle.until(() -> shown(list, R.id.theEndView)));
        assertEquals(56, tab.mAdapter.getItemCount());

        list.scrollToPosition(0);
        ShopLists.rows(list);
        pull(list);
        // Pulling reloads page 1, replacing the 56 rows with 48, and the end footer is hidden
        // again.
        assertTrue(Idle.until(() -> tab.mAdapter.getItemCount() == 48));
        assertFalse(shown(list, R.id.theEndView));
        scrollToEnd(list);                                  // after the refresh it loads page 2 again
        assertTrue(Idle.until(() -> tab.mAdapter.getItemCount() == 56));
    }

    @Test
    public void theGroupTabsRealmClosesWithItsView() {
        shell = ShopScreens.start(MainActivity.class, null);
        // The tab's Realm is captured before recreation, because the tab itself is destroyed with
        // the old view.
        Realm realm = ((TuanGouFragment) tab(MainActivity.TAG_TUANGOU, 48)).realm;
        shell = ShopScreens.recreate(shell);
        // `isClosed` is called by name through reflection on the captured instance.
        assertTrue(ReflectionHelpers.<Boolean>callInstanceMethod(realm, "isClosed"));
    }

    @Test
    public void selectedTabListsCombinationsAndOnlyThePictureOpensTheDetail() {
        shell = ShopScreens.start(MainActivity.class, null);
        tap(shell.findViewById(R.id.chaozhi));
        IRecyclerView list = tab(MainActivity.TAG_CHAOZHI, 6).iRecyclerView;
        View row = ShopLists.row(list, "家庭早餐组合");
        assertTrue(ShopLists.rows(list).contains("家庭早餐组合 | ¥99.90"));
        tap(row);
        // Tapping the row itself starts nothing; only the picture inside it opens the detail.
        assertNull(next(shell));
        tap(row.findViewById(R.id.goodPic));
        assertEquals("c2001", detail(next(shell), 1).getGoods_id());
    }

    @Test
    public void bannerTapsOpenNothingForAnEmptyUrlOrOnTheDetailPictures() {
        shell = ShopScreens.start(MainActivity.class, null);
        // An empty URL under the group type, and a goods id under the detail type; neither tap may
        // start a screen.
        BannerListEntity emptyUrl = banner("url", "");
        BannerListEntity goods = banner("id", "g1001");
        tap(page(new BannerAdapter(shell, Arrays.asList(emptyUrl), BannerAdapter.TYPE_TUANGOU), 0));
        tap(page(new BannerAdapter(shell, Arrays.asList(goods), BannerAdapter.TYPE_DETAIL), 0));
        assertNull(next(shell));
    }

    private static BannerListEntity banner(String type, String value) {
        BannerListEntity b = new BannerListEntity();
        b.setBanner_type(type);
        b.setBanner_value(value);
        b.setBanner_title("t");
        return b;
    }

    private void tapBanner(ViewPager banner, int i) {
        tap(page((BannerAdapter) banner.getAdapter(), i));
    }

    /** The picture of page {@code i} of a banner, as its pager would instantiate it. */
    private View page(BannerAdapter adapter, int i) {
        // A throwaway `FrameLayout` serves as the container, as the pager would provide for its
        // pages.
        View page = (View) adapter.instantiateItem(new FrameLayout(shell), i);
        return page.findViewById(R.id.bannerPic);
    }

    private static void scrollToEnd(IRecyclerView list) {
        ShopLists.rows(list);
        // One million pixels overshoots any list length; the scroll stops at the bottom.
        list.scrollBy(0, 1000000);
        ShopLists.rows(list);
    }

    private static boolean shown(IRecyclerView list, int id) {
        LoadMoreFooterView footer = (LoadMoreFooterView) list.getLoadMoreFooterView();
        // The end view lives in the list's load-more footer and is visible only once paging has
        // ended.
        return footer.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A finger drags the list down from its top and lets go. */
    private static void pull(IRecyclerView list) {
        // Every event shares down-time `t` with increasing event times. The finger goes down at y
        // 100, moves in 12 steps from 150 to 700, and lifts at 700 at t+800, a 600 px pull.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 100, 0));
        for (int y = 150; y <= 700; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 240, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 240, 700, 0));
    }
}
