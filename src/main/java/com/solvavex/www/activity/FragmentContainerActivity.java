package com.solvavex.www.activity;

import android.support.v4.app.Fragment;

import com.prinetix.lib.activity.BaseActivity;

/**
 * Uses the fragment from getFragment() as the whole content view, with no layout inflated.
 */
public abstract class FragmentContainerActivity extends BaseActivity {

//--------------------------------------------------------------------------------------------------------
//----------BaseActivity override method-------------
//--------------------------------------------------------------------------------------------------------

    @Override
    protected void setContentView() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, getFragment())
                .commit();

    }

    /**
     * Called on every setContentView(); the result replaces whatever fragment android.R.id.content
     * holds (after a recreation, the restored one), so the screen shows exactly one.
     */
    public abstract Fragment getFragment();
}
