/*
 * Binds the set-password layout to a SetPasswordActivity: bind finds, casts and stores five
 * required views, and unbind sets the same five fields back to null. The back button and the
 * finish button both get a debouncing listener that forwards to onClick(View). That method
 * switches on the view id to either close the screen or submit the password.
 */
package com.solvavex.www.solvavex.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvavex.www.R;

public class SetPasswordActivity$$ViewBinder<T extends SetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing nav_back id makes findRequiredView fail with a message naming both the field and
    // the onClick method.
    view = finder.findRequiredView(source, R.id.nav_back, "field 'navBack' and method 'onClick'");
    target.navBack = finder.castView(view, R.id.nav_back, "field 'navBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setPasswordTitle, "field 'setPasswordTitle'");
    target.setPasswordTitle = finder.castView(view, R.id.setPasswordTitle, "field 'setPasswordTitle'");
    view = finder.findRequiredView(source, R.id.et_input_password, "field 'etInputPassword'");
    target.etInputPassword = finder.castView(view, R.id.et_input_password, "field 'etInputPassword'");
    view = finder.findRequiredView(source, R.id.et_input_password_again, "field 'etInputPasswordAgain'");
    target.etInputPasswordAgain = finder.castView(view, R.id.et_input_password_again, "field 'etInputPasswordAgain'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.navBack = null;
    target.setPasswordTitle = null;
    target.etInputPassword = null;
    target.etInputPasswordAgain = null;
    target.btnFinish = null;
  }
}
