/*
 * Supplies a new SearchFragment as the container's content each time getFragment is called, and
 * leaves every activity-level view hook empty because the fragment owns all the views and clicks.
 */
package com.solvavex.www.solvavex.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.solvavex.www.activity.FragmentContainerActivity;
import com.solvavex.www.solvavex.fragment.SearchFragment;

/**
 * Hosts SearchFragment, which sets the title "搜索商品" and runs the search itself.
 */
public class SearchActivity extends FragmentContainerActivity {

    @Override
    public Fragment getFragment() {
        return new SearchFragment();
    }

    /**
     * These four hooks stay empty on purpose; the activity has nothing of its own to find, bind or
     * refresh.
     */
    @Override
    protected void findViews() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void updateUI() {
    }

    @Override
    protected void onViewClick(View v) {
    }
}
