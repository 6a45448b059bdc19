/*
 * Container screen for the address fragment. intent() puts the mode into an extra, onCreate reads
 * it into the mode field, and getFragment hands a new MyAddressManagerFragmentNew that mode. The
 * view hooks are empty, so the screen's content comes only from the fragment.
 */
package com.solvavex.www.solvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solvavex.www.activity.FragmentContainerActivity;
import com.solvavex.www.solvavex.adapter.MyAddressAdapterNew;
import com.solvavex.www.solvavex.fragment.MyAddressManagerFragmentNew;

/**
 * Shipping addresses (收货地址): mode 1 manages them, mode 2 picks one for the order, which the
 * fragment posts as a MyAddressEvent.
 */
public class MyAddressManagerActivity extends FragmentContainerActivity {
    public static final String MODE = "mode";
    /**
     * MODE_MANAGE is both the field's default and the fallback when the intent has no mode extra.
     */
    private int mode = MyAddressAdapterNew.MODE_MANAGE;

    public static Intent intent(Context context, int mode) {
        Intent intent = new Intent(context, MyAddressManagerActivity.class);
        intent.putExtra(MODE, mode);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which calls getFragment.
        mode = getIntent().getIntExtra(MODE, MyAddressAdapterNew.MODE_MANAGE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment getFragment() {
        MyAddressManagerFragmentNew fragment = new MyAddressManagerFragmentNew();
        // The mode is set on each new fragment before the container receives it.
        fragment.setMode(mode);
        return fragment;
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
