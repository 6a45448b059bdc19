/*
 * Hosts the shopping cart fragment in the shared fragment container activity. intent builds the
 * launch intent, getFragment supplies a CarFragment created with true, and the remaining hooks are
 * left empty.
 */
package com.solvavex.www.solvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solvavex.www.activity.FragmentContainerActivity;
import com.solvavex.www.solvavex.fragment.CarFragment;

public class ShopcartActivity extends FragmentContainerActivity {

    public static Intent intent(Context context) {
        return new Intent(context, ShopcartActivity.class);
    }

    @Override
    public Fragment getFragment() {
        return CarFragment.newInstance(true);
    }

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
