/*
 * Hosts a CouponFragment in the shared fragment container screen; getFragment returns a new
 * fragment each time the base class asks, and the other hooks are empty.
 */
package com.solvavex.www.solvavex.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.solvavex.www.activity.FragmentContainerActivity;
import com.solvavex.www.solvavex.fragment.CouponFragment;

public class CouponActivity extends FragmentContainerActivity {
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

    @Override
    public Fragment getFragment() {
        return new CouponFragment();
    }
}
