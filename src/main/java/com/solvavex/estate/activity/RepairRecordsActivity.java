/*
 * Hosts three repair-record lists (pending, processing and processed fragments) in a ViewPager,
 * with a RadioGroup of tabs above it, and keeps the two in step. Checking a tab recolors the
 * buttons, stores the tab's index in pagerIndex and moves the pager. Swiping to a page checks the
 * matching tab, which runs that same listener. pagerIndex is static, so it is shared by every
 * instance of this screen.
 */
package com.solvavex.estate.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvavex.estate.adapter.IndexFragmentPagerAdapter;
import com.solvavex.estate.fragment.PendingRecordsFragment;
import com.solvavex.estate.fragment.ProcessedRecordsFragment;
import com.solvavex.estate.fragment.ProcessingRecordsFragment;
import com.solvavex.estate.util.AppManager;
import com.solvavex.www.R;

/**
 * @类说明:维修记录Activity
 */
public class RepairRecordsActivity extends EstateBaseActivity {

    private TextView tvLeft;
    private TextView tvMiddle;
    private TextView tvRight;
    private ViewPager viewPager = null;
    private RadioGroup rgTab = null;
    /**
     * Index of the last checked tab; onPageSelected compares against it, so a page change caused
     * by a tab check does not check the tab again.
     */
    private static int pagerIndex = 0;

    public RepairRecordsActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_records);

        initViews();
        initEvents();

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        rgTab = (RadioGroup) findViewById(R.id.rgTabRecords);

        PendingRecordsFragment pending = new PendingRecordsFragment();
        ProcessingRecordsFragment processing = new ProcessingRecordsFragment();
        ProcessedRecordsFragment processed = new ProcessedRecordsFragment();
        Fragment[] fragmentArray = new Fragment[]{pending, processing, processed};
        IndexFragmentPagerAdapter adapter = new IndexFragmentPagerAdapter(getSupportFragmentManager(), fragmentArray);
        viewPager.setAdapter(adapter);
        // A limit of 3 covers both other pages, so all three fragments stay attached while
        // swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                System.out.println("arg0:" + position);
                // Example: swiping to page 2 while pagerIndex is 0 checks tab 2; the listener then
                // sets pagerIndex to 2 and calls setCurrentItem(2), which is already the current
                // page.
                if (pagerIndex != position) {
                    setSelectedNavigationItem(rgTab, position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each child is cast to RadioButton. The index of the checked child becomes the
                // pager index, so the tab order has to match the order of fragmentArray.
                for (int i = 0; i < rgTab.getChildCount(); i++) {
                    RadioButton radioButton = (RadioButton) rgTab.getChildAt(i);
                    if (radioButton.getId() == checkedId) {
                        radioButton.setTextColor(getResources().getColor(R.color.theme));
                        pagerIndex = i;
                    } else {
                        radioButton.setTextColor(getResources().getColor(R.color.black));
                    }
                }

                //ViewPager 跟随切换
                viewPager.setCurrentItem(pagerIndex);

            }
        });

        // Checks the first tab, which runs the listener above to color it and show page 0.
        setSelectedNavigationItem(rgTab, 0);
    }

    /**
     * Checks the button at position only if it is not already checked, and unchecks any other
     * checked button, so calling it for the current tab changes nothing and triggers no listener.
     */
    public static void setSelectedNavigationItem(RadioGroup radioGroup, int position) {
        int count = radioGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            RadioButton childRadio = (RadioButton) radioGroup.getChildAt(i);
            if (i == position && childRadio != null && !childRadio.isChecked()) {
                childRadio.setChecked(true);
            } else if (i != position) {
                if (childRadio.isChecked()) {
                    childRadio.setChecked(false);
                }
            }
        }

    }

    private void initViews() {
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvMiddle = (TextView) findViewById(R.id.tvMiddle);
        tvRight = (TextView) findViewById(R.id.tvRight);
    }

    private void initEvents() {
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(this);

        tvMiddle.setText("维修记录");
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; then the back button closes this screen through
        // AppManager.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvLeft:
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }
}
