/*
 * Binds RechargeSumActivity's navigation bar, amount field and next button by id. Debounced taps
 * on the button go to the activity's onClick(), which takes no arguments. unbind sets the three
 * fields back to null.
 */
package com.solvavex.www.solvavex.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvavex.www.R;
import com.solvavex.www.solvavex.widget.NavigationBar;

public class RechargeSumActivity$$ViewBinder<T extends RechargeSumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
    view = finder.findRequiredView(source, R.id.et_recharge_sum, "field 'etRechargeSum'");
    target.etRechargeSum = finder.castView(view, R.id.et_recharge_sum, "field 'etRechargeSum'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    // Taps that come in quick succession inside the debounce window reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.navigation = null;
    target.etRechargeSum = null;
    target.btnNext = null;
  }
}
