/*
 * Shopping-cart screen built from the fragment_car layout; its views are bound by id through
 * ButterKnife, and only the navigation title is set.
 */
package com.solvavex.www.solvavex.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.prinetix.lib.fragment.BaseFragment;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.widget.NavigationBar;

public class ShoppingCarFragment extends BaseFragment {
    /**
     * Fields stay package-private because the binder in this package assigns them directly.
     */
    @Bind(R.id.navigation)
    NavigationBar navigation;
    @Bind(R.id.cb_allin)
    CheckBox cbAllin;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.goods_pic)
    ImageView goodsPic;
    @Bind(R.id.goods_title)
    TextView goodsTitle;
    @Bind(R.id.goods_des)
    TextView goodsDes;
    @Bind(R.id.goods_price)
    TextView goodsPrice;
    @Bind(R.id.ticket)
    RelativeLayout ticket;
    @Bind(R.id.coupon)
    RelativeLayout coupon;
    @Bind(R.id.total)
    TextView total;
    @Bind(R.id.total_money)
    TextView totalMoney;
    @Bind(R.id.bottom_order)
    RelativeLayout bottomOrder;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_car;
    }

    @Override
    protected void findViews(View view) {

    }

    @Override
    protected void setListenter() {

    }

    @Override
    protected void initViews() {
        // Runs after binding, since navigation must already hold the bound view.
        navigation.setTitle(getString(R.string.bottom_menu_car));

    }

    @Override
    protected void getData() {

    }

}
