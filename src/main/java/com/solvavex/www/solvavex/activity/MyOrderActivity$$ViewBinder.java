/*
 * Connects MyOrderActivity's three view fields to the inflated layout through ButterKnife. bind
 * looks up each id in the source, casts the view to the field's type and stores it on the target,
 * while unbind clears the same three fields so the activity stops referencing its views.
 */
package com.solvavex.www.solvavex.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.widget.NavigationBar;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so a layout
    // missing any of these ids stops binding here.
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
    view = finder.findRequiredView(source, R.id.pagerStrip, "field 'pagerStrip'");
    target.pagerStrip = finder.castView(view, R.id.pagerStrip, "field 'pagerStrip'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    target.navigation = null;
    target.pagerStrip = null;
    target.viewpager = null;
  }
}
