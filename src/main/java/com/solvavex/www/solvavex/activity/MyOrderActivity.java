/*
 * Shows the user's orders as two swipeable tabs. updateUI sets up the navigation bar, then
 * initFragmentPager builds one OrderFragment per order type, hands them with matching tab titles
 * to an OrderFragmentPagerAdapter, and attaches the tab strip to the pager. The view fields are
 * filled by binding, so they must be bound before updateUI runs.
 */
package com.solvavex.www.solvavex.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.astuetz.PagerSlidingTabStrip;
import com.prinetix.lib.activity.BaseActivity;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.adapter.OrderFragmentPagerAdapter;
import com.solvavex.www.solvavex.fragment.OrderFragment;
import com.solvavex.www.solvavex.widget.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity{
    @Bind(R.id.navigation)
    NavigationBar navigation;

    @Bind(R.id.pagerStrip)
    PagerSlidingTabStrip pagerStrip;

    @Bind(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_order);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void updateUI() {
        navigation.setTitle("我的订单");
        navigation.showBack();
        initFragmentPager(viewpager, pagerStrip);
    }

    @Override
    protected void onViewClick(View v) {

    }

    /**
     * Fragments and titles are paired by index: position 0 is the uncompleted list under the first
     * title, and position 1 is the completed list under the second. Adding a tab means adding to
     * both lists in the same order.
     */
    public void initFragmentPager(ViewPager viewPager, PagerSlidingTabStrip pagerSlidingTabStrip) {
        ArrayList<OrderFragment> mFragmentList = new ArrayList<OrderFragment>();
        mFragmentList.add(OrderFragment.newInstance(OrderFragment.TYPE_UNCOMPLETED));
        mFragmentList.add(OrderFragment.newInstance(OrderFragment.TYPE_COMPLETED));
        List<String> mTitleList = new ArrayList<String>();

        mTitleList.add("未结算订单");
        mTitleList.add("已结算订单");

        viewPager.setAdapter(new OrderFragmentPagerAdapter(this.getSupportFragmentManager(), mFragmentList, mTitleList));

        // PagerSlidingTabStrip reads the pager's adapter when it is attached, so this call must
        // follow setAdapter.
        pagerSlidingTabStrip.setViewPager(viewPager);
    }
}
