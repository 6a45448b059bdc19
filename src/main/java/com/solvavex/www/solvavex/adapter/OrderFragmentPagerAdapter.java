/*
 * Feeds a ViewPager from two parallel lists. The fragments and titles must line up by index, and
 * titles needs at least as many entries as fragments, because getCount counts fragments alone.
 */
package com.solvavex.www.solvavex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solvavex.www.solvavex.fragment.OrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The order tabs: page i is fragments.get(i) under titles.get(i).
 */
public class OrderFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<OrderFragment> fragments;
    private List<String> titles;

    public OrderFragmentPagerAdapter(FragmentManager fm, ArrayList<OrderFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's own instance; FragmentPagerAdapter asks only for pages that its
        // FragmentManager does not already hold.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
