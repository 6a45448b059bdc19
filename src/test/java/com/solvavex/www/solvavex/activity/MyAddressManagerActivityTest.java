/*
 * Robolectric tests of the shipping address manager in mode 1, for a fresh account with no
 * addresses. showManager opens the screen and waits for the empty message, and addForm taps 添加 and
 * opens the form that the tap started. fill enters name, phone and detail and taps save, and saved
 * waits for the form to finish, the success toast and the new row. The fields manager and list
 * hold the screen opened last, and the helpers that read them need showManager to have run first.
 */
package com.solvavex.www.solvavex.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvavex.testing.Idle;
import com.solvavex.testing.ShopLists;
import com.solvavex.testing.ShopScreens;
import com.solvavex.testing.ShopSession;
import com.solvavex.www.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.solvavex.testing.ShopScreens.next;
import static com.solvavex.testing.ShopScreens.open;
import static com.solvavex.testing.ShopScreens.start;
import static com.solvavex.testing.ShopScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Shipping addresses (收货地址管理), as SettingsActivity's address row opens it (mode 1), on an
 * account of its own (ShopSession.fresh: no addresses yet).
 */
@RunWith(RobolectricTestRunner.class)
public class MyAddressManagerActivityTest {
    /**
     * The list's empty view shows this whenever the account has no addresses. The helpers wait for
     * it as proof that loading has finished.
     */
    private static final String EMPTY = "暂无收货地址，请添加几个吧";
    private MyAddressManagerActivity manager;
    private RecyclerView list;

    @After
    public void close() {
        ShopScreens.closeAll();
    }

    private void openManager() {
        ShopSession.fresh();
        showManager();
    }

    /** The manager as the settings row opens it, once it shows that the account has none. */
    private void showManager() {
        manager = start(MyAddressManagerActivity.class, MyAddressManagerActivity.intent(RuntimeEnvironment.getApplication(), 1));
        list = manager.findViewById(R.id.recycler_view);
        // The wait only succeeds when the account has no addresses, so a leftover address makes
        // this assert fail.
        assertTrue(Idle.until(() -> EMPTY.equals(errorText())));
    }

    private String errorText() {
        return ShopLists.emptyText(manager.getWindow().getDecorView());
    }

    private static String text(MyAddressAddActivity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private static void fill(MyAddressAddActivity form, String name, String phone, String detail) {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_detail_address)).setText(detail);
        // Save is tapped even with invalid entries, so the form's checks run through this same
        // helper.
        tap(form.findViewById(R.id.btn_save));
    }

    /** "添加" in the title bar: the empty form. */
    private MyAddressAddActivity addForm() {
        tap(manager.findViewById(R.id.nav_options));
        MyAddressAddActivity form = open(MyAddressAddActivity.class, next(manager));
        assertEquals("添加收货地址", text(form, R.id.nav_title));
        return form;
    }

    private void saved(MyAddressAddActivity form, String detail) {
        assertTrue(Idle.until(form::isFinishing));
        assertEquals("保存地址成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Idle.until(() -> ShopLists.shows(list, detail)));
    }

    @Test
    public void addSetDefaultAndDeleteAddresses() {
        openManager();
        MyAddressAddActivity form = addForm();
        fill(form, "李四", "13912345678", "幸福里2号楼101");
        saved(form, "幸福里2号楼101");
        assertTrue(ShopLists.isDefault(list, "幸福里2号楼101"));                        // the first address becomes the default
        form = addForm();
        fill(form, "王五", "13987654321", "幸福里5号楼502");
        saved(form, "幸福里5号楼502");
        // Being added later does not make the second address the default.
        assertFalse(ShopLists.isDefault(list, "幸福里5号楼502"));

        tap(ShopLists.row(list, "幸福里5号楼502").findViewById(R.id.setDefault));
        assertTrue(Idle.until(() -> "设置默认地址成功".equals(ShadowToast.getTextOfLatestToast())));
        // Making one address the default clears the flag on the other.
        assertTrue(Idle.until(() -> ShopLists.isDefault(list, "幸福里5号楼502") && !ShopLists.isDefault(list, "幸福里2号楼101")));

        ShopLists.swipeRemove(list, "幸福里2号楼101");
        assertTrue(Idle.until(() -> !ShopLists.shows(list, "幸福里2号楼101")));
        assertEquals("删除成功！！！", ShadowToast.getTextOfLatestToast());
        ShopLists.swipeRemove(list, "幸福里5号楼502");
        assertTrue(Idle.until(() -> EMPTY.equals(errorText())));
        assertEquals(0, list.getAdapter().getItemCount());
        // The old manager is closed before showManager opens a new one and replaces the manager
        // and list fields.
        ShopScreens.close(manager);
        showManager();                                                  // removed on the server too
    }

    @Test
    public void rowOpensTheAddressForEditing() {
        openManager();
        MyAddressAddActivity form = addForm();
        fill(form, "李四", "13912345678", "幸福里2号楼101");
        saved(form, "幸福里2号楼101");

        // The row's first child receives the tap that opens the edit form.
        tap(((ViewGroup) ShopLists.row(list, "幸福里2号楼101")).getChildAt(0));
        Intent edit = next(manager);
        form = open(MyAddressAddActivity.class, edit);
        assertEquals("编辑收货地址", text(form, R.id.nav_title));
        assertEquals("李四", text(form, R.id.et_name));
        assertEquals("13912345678", text(form, R.id.et_phone));
        fill(form, "李四", "13912345678", "幸福里2号楼102");
        saved(form, "幸福里2号楼102");
        assertEquals(1, ShopLists.rows(list).size());                    // the same address, changed
        // The edited address keeps its default flag.
        assertTrue(ShopLists.isDefault(list, "幸福里2号楼102"));
    }

    @Test
    public void formEntriesAreCheckedInOrder() {
        openManager();
        MyAddressAddActivity form = addForm();
        // Each case has exactly one bad field. The first three are empty or blank, and the last is
        // a seven-digit phone whose toast may arrive after a request, so each toast is waited for.
        String[][] cases = {
                {"", "13912345678", "幸福里2号楼101", "请输入收货人姓名"},
                {"李四", " ", "幸福里2号楼101", "请输入收货人电话"},
                {"李四", "13912345678", "", "请输入详细地址"},
                {"李四", "1391234", "幸福里2号楼101", "收货人电话格式不正确"}};   // the server's check
        for (String[] c : cases) {
            ShadowToast.reset();
            fill(form, c[0], c[1], c[2]);
            assertTrue(c[3], Idle.until(() -> c[3].equals(ShadowToast.getTextOfLatestToast())));
            // A failed check keeps the form open, so the same form is reused for the next case.
            assertFalse(form.isFinishing());
        }
        // No failed save added an address, so the manager still shows its empty text.
        assertEquals(EMPTY, errorText());
    }
}
