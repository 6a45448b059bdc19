/*
 * Hosts a goods list fragment for one title and subtype and passes a result code 4 back to its
 * caller. Callers build the launch intent with intent(), onCreate copies its two extras into
 * fields, and getFragment hands those fields to a new GoodsListFragment.
 */
package com.solvavex.www.solvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solvavex.www.activity.FragmentContainerActivity;
import com.solvavex.www.solvavex.fragment.GoodsListFragment;

public class GoodsListActivity extends FragmentContainerActivity {

    public static final String TITLE = "title";
    public static final String SUBTYPE_ID = "subtype_id";
    private String title;
    private String subtypeId;

    /**
     * Builds the launch intent; the title and subtype id travel as the TITLE and SUBTYPE_ID string
     * extras that onCreate reads back.
     */
    public static Intent intent(Context context, String title, String subTypeId) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(SUBTYPE_ID, subTypeId);
        return intent;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both fields are filled before super.onCreate runs, so getFragment sees these values if
        // the parent asks for the fragment during its own onCreate.
        title = getIntent().getStringExtra(TITLE);
        subtypeId = getIntent().getStringExtra(SUBTYPE_ID);
        super.onCreate(savedInstanceState);

    }

    @Override
    public Fragment getFragment() {
        // Each call returns a new fragment carrying the values read from the launch intent, which
        // are null if the extras were missing.
        GoodsListFragment goodsListFragment = new GoodsListFragment();
        goodsListFragment.setTitle(title);
        goodsListFragment.setSubtypID(subtypeId);
        return goodsListFragment;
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pass the "jump to page" result on to the caller and close
        if (resultCode == 4) {
            // The extra "skip" carries the same value 4 as the result code; any other result code
            // leaves this screen open.
            Intent intent = new Intent();
            intent.putExtra("skip", 4);
            setResult(4, intent);
            finish();

        }
    }
}
