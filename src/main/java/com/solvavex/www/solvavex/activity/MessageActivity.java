/*
 * Opens a screen whose content is a new MessageFragment supplied through getFragment.
 */
package com.solvavex.www.solvavex.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.solvavex.www.activity.FragmentContainerActivity;
import com.solvavex.www.solvavex.fragment.MessageFragment;

public class MessageActivity extends FragmentContainerActivity {


    @Override
    public Fragment getFragment() {
        // Each call builds a new fragment instance.
        return new MessageFragment();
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
