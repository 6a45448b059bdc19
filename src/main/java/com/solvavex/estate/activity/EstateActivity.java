/*
 * Main screen after login: a two-page pager holding HomeFragment and MineFragment with swiping
 * turned off, so the bottom radio group is what changes pages. A checked radio button's position
 * is written to the shared static pagerIndex and passed to the pager. The pager's selection
 * listener writes back into the radio group only when the page differs from pagerIndex, which
 * stops the two listeners from driving each other in a loop. The activity registers with the app's
 * activity manager for its lifetime, and two back presses within two seconds close the app.
 */
package com.solvavex.estate.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.prinetix.lib.utils.ToastUtils;
import com.solvavex.estate.adapter.IndexFragmentPagerAdapter;
import com.solvavex.estate.fragment.HomeFragment;
import com.solvavex.estate.fragment.MineFragment;
import com.solvavex.estate.util.AppManager;
import com.solvavex.estate.view.IndexViewPager;
import com.solvavex.www.R;

public class EstateActivity extends FragmentActivity {

	/**
	 * Static, so the last chosen tab index is shared by every instance of this activity within the
	 * process, not kept per instance.
	 */
	private static int pagerIndex = 0;
	private IndexViewPager indexViewPager = null;
	private RadioGroup rgTab = null;
	/**
	 * Time in milliseconds of the last back press that showed the exit hint; starting at zero
	 * makes the first press always show the hint.
	 */
	private long exitTime = 0;//退出时间，双击退出应用

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_estate);
		AppManager.getInstance().addActivity(this);
		initViews();
	}

	private void initViews() {
		indexViewPager = (IndexViewPager) findViewById(R.id.vpIndex);
		Fragment mainFragment = new HomeFragment();
		Fragment moreFragment = new MineFragment();
		Fragment[] fragmentArray = { mainFragment,  moreFragment };
		IndexFragmentPagerAdapter adapter = new IndexFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentArray);
		indexViewPager.setAdapter(adapter);

		// With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
		// rebuild them.
		indexViewPager.setOffscreenPageLimit(2);//预加载Fragment
		indexViewPager.setPagingEnabled(false);//禁止滑动
		indexViewPager
				.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int state) {
					}

					@Override
					public void onPageScrolled(int position,
											   float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageSelected(int position) {
						// When a tab click has already set pagerIndex to this position, the radio
						// group is left alone; otherwise it is brought in line with the page
						// shown.
						if (pagerIndex != position) {
							setSelectedNavigationItem(rgTab,position);
						}
					}
				});
		// rgTab is assigned after the pager listener is created; that listener reads the field
		// only when a page is selected, after this point.
		rgTab = (RadioGroup) findViewById(R.id.rgTab);
		rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Turns the checked id into a child position, so every child must be a
				// RadioButton. If no child matches, pagerIndex keeps its old value. Checking the
				// second button sets pagerIndex to 1 and shows MineFragment.
				for (int i = 0; i <rgTab.getChildCount();i++){
					RadioButton radioButton = (RadioButton) rgTab.getChildAt(i);
					if (radioButton.getId() == checkedId){
						pagerIndex = i;
					}
				}
				indexViewPager.setCurrentItem(pagerIndex);
			}
		});
		// Checks the first tab at start-up if it is not checked yet, which fires the
		// checked-change listener, sets pagerIndex to 0 and shows the home page.
		setSelectedNavigationItem(rgTab, 0);
	}

	/**
	 * indicate the selected item by bottom navigation
	 *
	 * @param radioGroup
	 * @param index
	 */
	public static void setSelectedNavigationItem(RadioGroup radioGroup,
												 int index) {
		// 更新指示图标
		int j = radioGroup.getChildCount();
		// Checks the child at index and unchecks all others; an index outside 0..count-1 leaves
		// every child unchecked. Buttons already in the right state are skipped, so no extra
		// change events fire.
		for (int i = 0; i < j; i++) {
			RadioButton childRadio = (RadioButton) radioGroup.getChildAt(i);
			if (i == index) {
				if (childRadio != null && !childRadio.isChecked()) {
					childRadio.setChecked(true);
				}
			} else {
				if (childRadio.isChecked()) {
					childRadio.setChecked(false);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().removeActivity(this);
	}

	@Override
	public void onBackPressed() {
		// More than 2000 ms since the last hint shows the hint again and restarts the window.
		// Presses at T and T+1500 ms exit; presses at T and T+2500 ms just show the hint twice.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			ToastUtils.showLongToast(this, R.string.double_click_exit_app);
			exitTime = System.currentTimeMillis();
		} else {
			// The exit path finishes this activity, then asks both the app's and the library's
			// activity managers to shut down.
			finish();
			AppManager.getInstance().AppExit();
			com.prinetix.lib.utils.AppManager.getInstance().onAppExit();
		}
	}
}
