/*
 * Tests the shell's cart tab and the older `CarGoodsFragment` on goods written straight into the
 * default Realm, where prices are whole cents (590 is ¥5.90). Before each test the owner signs in,
 * the cart is emptied and the shell's permissions are granted. After each test the screens close
 * and the cart is emptied again, so no goods carry over. `totalIs` waits until the total label
 * equals an exact formatted string.
 */
package com.solvavex.www.solvavex.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solvavex.testing.Idle;
import com.solvavex.testing.ShopLists;
import com.solvavex.testing.ShopScreens;
import com.solvavex.testing.ShopSession;
import com.solvavex.www.R;
import com.solvavex.www.activity.MainActivity;
import com.solvavex.www.solvavex.activity.BillingActivity;
import com.solvavex.www.solvavex.bean.Goods;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import io.realm.Realm;

import static com.solvavex.testing.ShopScreens.row;
import static com.solvavex.testing.ShopScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab of the shop shell, on the goods kept in the Realm stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CarGoodsFragmentNewTest {
    /**
     * Set by `openCart`, so `total` and `totalIs` work only after it has run.
     */
    private MainActivity shell;

    @Before
    public void signIn() {
        ShopSession.owner();
        emptyCart();
        ShopScreens.grantShellPermissions();
    }

    @After
    public void close() {
        ShopScreens.closeAll();
        emptyCart();
    }

    /** Empties the cart kept in the Realm stand-in. */
    public static void emptyCart() {
        Realm realm = Realm.getDefaultInstance();
        // Every `Goods` row is deleted, checked or not.
        realm.executeTransaction(r -> r.where(Goods.class).findAll().deleteAllFromRealm());
        // Each `getDefaultInstance` is matched by a `close`, here and in `addToCart`.
        realm.close();
    }

    /** Puts a catalogue goods in the cart as GoodsDetailActivity does (checked, money = step × price). */
    public static void addToCart(final String id, final String name, final int price, final int step) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Goods g = new Goods();
                g.setGoods_id(id);
                g.setGoods_name(name);
                g.setGoods_price(price);
                g.setGoods_init_step(1);
                g.setUser_step(step);
                // The stored money is quantity times unit price in cents; for example, step 2 at
                // 590 gives 1180.
                g.setMoney(step * price);
                g.setOrder_type(2);
                g.setCheck(true);
                // The goods are written as a new, unmanaged object that `copyToRealmOrUpdate`
                // copies into the Realm.
                realm.copyToRealmOrUpdate(g);
            }
        });
        realm.close();
    }

    private RecyclerView openCart() {
        shell = ShopScreens.start(MainActivity.class, null);
        tap(shell.findViewById(R.id.gouwuche));
        // `settle` lets the cart tab's view be laid out before its list is looked up.
        Idle.settle();
        return (RecyclerView) shell.findViewById(R.id.recycler_view);
    }

    private String total() {
        return ((TextView) shell.findViewById(R.id.total_money)).getText().toString();
    }

    private boolean totalIs(final String text) {
        return Idle.until(() -> text.equals(total()));
    }

    @Test
    public void rowsQuantityCheckTotalAndCheckout() {
        addToCart("g1009", "本地小油菜 500g", 590, 1);
        addToCart("g1011", "紫皮洋葱 1kg", 690, 1);
        RecyclerView list = openCart();
        assertTrue(Idle.until(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("本地小油菜 500g", ((TextView) row(list, 0).findViewById(R.id.goods_title)).getText().toString());
        // The starting total is 590 + 690 = 1280 cents, shown as ¥12.80.
        assertTrue(totalIs("¥12.80"));

        tap(row(list, 0).findViewById(R.id.increase));          // 2 × 5.90 + 6.90
        assertTrue(totalIs("¥18.70"));
        tap(row(list, 1).findViewById(R.id.cb_choose));         // onion unchecked
        // With the onion unchecked, only 2 × 590 = 1180 cents counts.
        assertTrue(totalIs("¥11.80"));

        tap(shell.findViewById(R.id.goBuy));
        Intent billing = ShopScreens.next(shell);
        assertEquals(BillingActivity.class.getName(), billing.getComponent().getClassName());
        // Only the checked goods are billed, and they carry the raised quantity of 2.
        ArrayList<Goods> billed = billing.getParcelableArrayListExtra(BillingActivity.BILL_LIST);
        assertEquals(1, billed.size());
        assertEquals("g1009", billed.get(0).getGoods_id());
        assertEquals(2, billed.get(0).getUser_step());

        // Deleting the unchecked onion leaves the total unchanged.
        tap(row(list, 1).findViewById(R.id.delete));
        assertTrue(Idle.until(() -> list.getAdapter().getItemCount() == 1));
        assertTrue(totalIs("¥11.80"));
    }

    @Test
    public void nothingCheckedToastsSelectAllAndEmptyCart() {
        addToCart("g1009", "本地小油菜 500g", 590, 1);
        RecyclerView list = openCart();
        assertTrue(Idle.until(() -> list.getAdapter().getItemCount() == 1));
        tap(row(list, 0).findViewById(R.id.cb_choose));
        // With the only row unchecked the total is ¥0.00, so checkout toasts and starts no screen.
        assertTrue(totalIs("¥0.00"));
        tap(shell.findViewById(R.id.goBuy));
        assertEquals("请选择需要购买的商品。", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShopScreens.next(shell));

        // Select-all checks the row again, restoring 590 cents.
        tap(shell.findViewById(R.id.cb_allin));
        assertTrue(totalIs("¥5.90"));

        tap(row(list, 0).findViewById(R.id.delete));
        // Removing the last row swaps the cart layout for the empty-state layout.
        assertTrue(Idle.until(() -> shell.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, shell.findViewById(R.id.shopcartLayout).getVisibility());
    }

    @Test
    public void theOlderCartListTotalsTheCheckedGoodsOnly() {
        addToCart("g1009", "本地小油菜 500g", 590, 1);
        addToCart("g1011", "紫皮洋葱 1kg", 690, 1);
        FragmentActivity host = ShopScreens.start(FragmentActivity.class, null);
        // `commitNow` adds the fragment synchronously, so its views can be looked up on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CarGoodsFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.iRecyclerView);
        TextView total = host.findViewById(R.id.total_money);
        assertTrue(Idle.until(() -> ShopLists.shows(list, "紫皮洋葱 1kg")));
        // The total is already final once the second row shows, so it is read without waiting.
        assertEquals("¥12.80", total.getText().toString());
        System.gc();                                            // Realm keeps no results alive for their listeners
        tap(ShopLists.row(list, "紫皮洋葱 1kg").findViewById(R.id.cb_choose));
        assertTrue(Idle.until(() -> "¥5.90".equals(total.getText().toString())));
    }

    @Test
    public void continueShoppingReturnsToTheShell() {
        addToCart("g1009", "本地小油菜 500g", 590, 1);
        openCart();
        tap(shell.findViewById(R.id.continueBuy));
        Intent next = ShopScreens.next(shell);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Continuing to shop also checks the shell's `chaozhi` tab button.
        assertTrue(((RadioButton) shell.findViewById(R.id.chaozhi)).isChecked());
    }
}
