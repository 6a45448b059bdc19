/*
 * Drives SearchActivity as the seeded owner, once opened from the shell's search box and once
 * started directly. Typing into the box runs the search without a button. The list then holds the
 * matching goods plus three other rows, which is why counts are written as 4 + 3 and a miss leaves
 * 3. The names helper keeps only rows with a price and takes each row's text before the first
 * separator, giving the goods names in list order.
 */
package com.solvavex.www.solvavex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.solvavex.testing.Idle;
import com.solvavex.testing.ShopLists;
import com.solvavex.testing.ShopScreens;
import com.solvavex.testing.ShopSession;
import com.solvavex.www.R;
import com.solvavex.www.activity.MainActivity;
import com.solvavex.www.solvavex.bean.Goods;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.solvavex.testing.ShopScreens.next;
import static com.solvavex.testing.ShopScreens.open;
import static com.solvavex.testing.ShopScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching the catalogue from the 团购 tab's search box. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void signIn() {
        ShopSession.owner();
        // Grants the shell's permissions before any test runs, since the first test starts
        // MainActivity.
        ShopScreens.grantShellPermissions();
    }

    @After
    public void close() {
        ShopScreens.closeAll();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new java.util.ArrayList<>();
        for (String row : ShopLists.rows(list)) {
            // Only goods rows carry a price sign, so the three other rows are skipped.
            if (row.contains("¥")) {
                // The bar is escaped because split takes a regular expression.
                names.add(row.split(" \\| ")[0]);
            }
        }
        return names;
    }

    @Test
    public void typingSearchesTheGoodsAndARowOpensItsDetail() {
        MainActivity shell = ShopScreens.start(MainActivity.class, null);
        assertTrue(Idle.until(() -> shell.findViewById(R.id.search_view) != null));
        tap(shell.findViewById(R.id.search_view));
        SearchActivity search = open(SearchActivity.class, next(shell));
        assertEquals("搜索商品", ((TextView) search.findViewById(R.id.nav_title)).getText().toString());

        ((EditText) search.findViewById(R.id.search_view)).setText("鸡");
        RecyclerView list = search.findViewById(R.id.iRecyclerView);
        // 鸡 matches four goods, and the other three rows remain whatever the keyword.
        assertTrue(Idle.until(() -> list.getAdapter().getItemCount() == 4 + 3));
        // 家庭早餐组合 has no 鸡 in its name yet is a hit, so matching is not on the name alone.
        assertEquals(Arrays.asList("散养土鸡蛋 30枚", "冷鲜鸡胸肉 1kg", "鲜鸡翅中 1kg", "家庭早餐组合"), names(list));

        tap(ShopLists.row(list, "冷鲜鸡胸肉 1kg"));
        android.content.Intent detail = next(search);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A row starts GoodsDetailActivity with source 2 and the tapped goods as a parcelable,
        // here g1016.
        assertEquals(2, detail.getIntExtra("source", -1));
        assertEquals("g1016", ((Goods) detail.getParcelableExtra("goods")).getGoods_id());
    }

    @Test
    public void noHitOrAnEmptyKeywordEmptiesTheList() {
        SearchActivity search = ShopScreens.start(SearchActivity.class, null);
        EditText box = search.findViewById(R.id.search_view);
        RecyclerView list = search.findViewById(R.id.iRecyclerView);
        View empty = search.findViewById(R.id.errorView);
        box.setText("鸡");
        assertTrue(Idle.until(() -> list.getAdapter().getItemCount() == 4 + 3));
        assertEquals(View.GONE, empty.getVisibility());

        box.setText("榴莲");
        assertTrue(Idle.until(() -> "没有相关搜索结果".equals(ShadowToast.getTextOfLatestToast())));
        // A miss toasts 没有相关搜索结果, leaves only the three other rows and shows the empty view.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        int toasts = ShadowToast.shownToastCount();
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);          // the search key asks again
        // Counting toasts, rather than reading their text, separates a new toast from the earlier
        // one with the same words.
        assertTrue(Idle.until(() -> ShadowToast.shownToastCount() == toasts + 1));
        assertEquals("没有相关搜索结果", ShadowToast.getTextOfLatestToast());

        box.setText("鸡");
        assertTrue(Idle.until(() -> list.getAdapter().getItemCount() == 4 + 3));
        box.setText("");
        // Clearing the box toasts at once, without waiting, and empties the goods while the empty
        // view shows.
        assertEquals(search.getString(R.string.tips_keyword_null), ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
