/*
 * Binds the pay-password layout to a SetPayPasswordActivity: bind stores four required views and
 * unbind nulls the same four fields. Only btn_finish gets a listener. It calls the no-argument
 * onClick, so the target never sees which view was tapped.
 */
package com.solvavex.www.solvavex.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvavex.www.R;

public class SetPayPasswordActivity$$ViewBinder<T extends SetPayPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
    view = finder.findRequiredView(source, R.id.et_pay_password, "field 'etPayPassword'");
    target.etPayPassword = finder.castView(view, R.id.et_pay_password, "field 'etPayPassword'");
    view = finder.findRequiredView(source, R.id.et_pay_password_again, "field 'etPayPasswordAgain'");
    target.etPayPasswordAgain = finder.castView(view, R.id.et_pay_password_again, "field 'etPayPasswordAgain'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    // The debouncing listener guards against a quick double tap submitting the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.navigation = null;
    target.etPayPassword = null;
    target.etPayPasswordAgain = null;
    target.btnFinish = null;
  }
}
