/*
 * Serves a fixed array of fragments to a ViewPager, page i being fragments[i]. The page count is
 * the array length, so the array keeps its size after construction.
 */
package com.solvavex.estate.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 页面适配器：按数组顺序提供各Fragment
 */
public class IndexFragmentPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;

    public IndexFragmentPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
