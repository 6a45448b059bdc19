package com.solvavex.www;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvavex.testing.Idle;
import com.solvavex.www.solvavex.adapter.OrderGoodsAdapter;
import com.solvavex.www.solvavex.bean.BannerListEntity;
import com.solvavex.www.solvavex.bean.CardInfo;
import com.solvavex.www.solvavex.bean.Goods;
import com.solvavex.www.solvavex.bean.event.CardInfoEvent;
import com.solvavex.www.solvavex.widget.AdapterLinearLayout;
import com.solvavex.www.solvavex.widget.NavigationBar;
import com.solvavex.www.solvavex.widget.footer.LoadMoreFooterView;
import com.solvavex.www.widget.BannerView;
import com.solvavex.www.widget.ChooseCardDialog;
import com.solvavex.www.widget.ExitDialog;
import com.solvavex.www.widget.PayDialog;
import com.solvavex.www.widget.SettingsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ShopDataSmokeTmpTest {
    public static String card;
    public void onEvent(CardInfoEvent e) { card = e.getCardInfo(); }

    @Test
    public void widgets() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        a.setTheme(R.style.AppTheme);
        NavigationBar nav = new NavigationBar(a);
        nav.setTitle("设置");
        nav.showBack();
        assertEquals("设置", ((TextView) nav.findViewById(R.id.nav_title)).getText().toString());

        View settings = LayoutInflater.from(a).inflate(R.layout.activity_settings, null);
        SettingsView sv = (SettingsView) settings.findViewById(R.id.pushSwitch);
        System.out.println("settings title: " + sv.getSettingTitle().getText());

        LoadMoreFooterView footer = (LoadMoreFooterView) LayoutInflater.from(a).inflate(R.layout.layout_irecyclerview_load_more_footer, null);
        assertTrue(footer.canLoadMore());
        footer.setStatus(LoadMoreFooterView.Status.THE_END);
        assertFalse(footer.canLoadMore());

        List<Goods> goods = new ArrayList<>();
        Goods g = new Goods(); g.setGoods_name("苹果"); g.setGoods_price(1234); goods.add(g);
        AdapterLinearLayout all = new AdapterLinearLayout(a);
        all.setAdapter(new OrderGoodsAdapter(a, goods, "OrderFragment"));
        assertEquals(1, all.getChildCount());

        BannerView bv = (BannerView) LayoutInflater.from(a).inflate(R.layout.banner_layout, new FrameLayout(a), false);
        List<BannerListEntity> banners = new ArrayList<>();
        banners.add(new BannerListEntity()); banners.add(new BannerListEntity());
        bv.setData(banners, 1);
        Idle.settle();

        new ExitDialog(a).show();
        assertNotNull(ShadowDialog.getLatestDialog());
        new PayDialog(a, "¥1.00", 18).show();

        EventBus.getDefault().register(this);
        List<CardInfo> cards = new ArrayList<>();
        CardInfo c = new CardInfo(); c.setCardNo("6228000011112222"); cards.add(c);
        new ChooseCardDialog(a, cards).show();
        ListView lv = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.card_list);
        lv.measure(0, 0); lv.layout(0, 0, 400, 400);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        assertEquals("6228000011112222", card);
        EventBus.getDefault().unregister(this);
    }
}
