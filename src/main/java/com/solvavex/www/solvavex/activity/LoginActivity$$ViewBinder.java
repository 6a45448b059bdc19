/*
 * Binds LoginActivity's phone and password inputs and its three clickable views. Clicks on the
 * login, forgot-password and register views all go to the activity's single onClick, which
 * switches on the view id.
 */
package com.solvavex.www.solvavex.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvavex.www.R;

public class LoginActivity$$ViewBinder<T extends com.solvavex.www.solvavex.activity.LoginActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is found and cast to its field's type; the three clickable ones then get a
   * listener that forwards the clicked view to target.onClick.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phoneNum, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phoneNum, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // DebouncingOnClickListener lets rapid repeat taps through only once, so a double tap on login
    // does not send two requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_forgot_password, "field 'tvForgotPassword' and method 'onClick'");
    target.tvForgotPassword = finder.castView(view, R.id.tv_forgot_password, "field 'tvForgotPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_register_free, "field 'tvRegisterFree' and method 'onClick'");
    target.tvRegisterFree = finder.castView(view, R.id.tv_register_free, "field 'tvRegisterFree'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.phoneNum = null;
    target.password = null;
    target.btnLogin = null;
    target.tvForgotPassword = null;
    target.tvRegisterFree = null;
  }
}
