/*
 * Hosts the address list fragment in a mode chosen by the caller: intent builds the launch Intent
 * carrying the mode, onCreate reads it back, and getFragment passes it to a new
 * AddressManagerFragmentNew.
 */
package com.solvavex.www.solvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solvavex.www.activity.FragmentContainerActivity;
import com.solvavex.www.solvavex.adapter.AddressAdapterNew;
import com.solvavex.www.solvavex.fragment.AddressManagerFragmentNew;

public class AddressManagerActivity extends FragmentContainerActivity {
    public static final String MODE = "mode";
    /**
     * Defaults to manage mode, which is also the fallback when the Intent carries no mode extra.
     */
    private int mode = AddressAdapterNew.MODE_MANAGE;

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

    public static Intent intent(Context context, int mode) {
        Intent intent = new Intent(context, AddressManagerActivity.class);
        intent.putExtra(MODE, mode);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the field already holds the requested mode if getFragment
        // runs during the base setup.
        mode = getIntent().getIntExtra(MODE, AddressAdapterNew.MODE_MANAGE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment getFragment() {
        AddressManagerFragmentNew fragmentNew = new AddressManagerFragmentNew();
        fragmentNew.setMode(mode);
        return fragmentNew;
    }

}
