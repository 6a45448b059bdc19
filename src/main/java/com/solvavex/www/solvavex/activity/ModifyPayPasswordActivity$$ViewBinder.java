/*
 * Binds ModifyPayPasswordActivity's navigation bar, three password inputs and two clickable views.
 * Both the confirm button and the forgot link send clicks to the activity's one onClick, which
 * tells them apart by view id.
 */
package com.solvavex.www.solvavex.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvavex.www.R;

public class ModifyPayPasswordActivity$$ViewBinder<T extends com.solvavex.www.solvavex.activity.ModifyPayPasswordActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up in layout order; a missing id or a wrong view type raises an error naming
   * the field in the quoted text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
    view = finder.findRequiredView(source, R.id.et_pay_password_old, "field 'etPayPasswordOld'");
    target.etPayPasswordOld = finder.castView(view, R.id.et_pay_password_old, "field 'etPayPasswordOld'");
    view = finder.findRequiredView(source, R.id.et_pay_password_new, "field 'etPayPasswordNew'");
    target.etPayPasswordNew = finder.castView(view, R.id.et_pay_password_new, "field 'etPayPasswordNew'");
    view = finder.findRequiredView(source, R.id.et_pay_password_new_again, "field 'etPayPasswordNewAgain'");
    target.etPayPasswordNewAgain = finder.castView(view, R.id.et_pay_password_new_again, "field 'etPayPasswordNewAgain'");
    // The confirm button gets a debouncing listener, so a quick double tap sends only one change
    // request.
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The forgot link is wired the same way and also reaches onClick, where its id selects
    // ForgetPayPasswordActivity.
    view = finder.findRequiredView(source, R.id.tv_forgot_pay_pwd, "field 'tvForgotPayPwd' and method 'onClick'");
    target.tvForgotPayPwd = finder.castView(view, R.id.tv_forgot_pay_pwd, "field 'tvForgotPayPwd'");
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
   * Only the six fields are cleared; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.navigation = null;
    target.etPayPasswordOld = null;
    target.etPayPasswordNew = null;
    target.etPayPasswordNewAgain = null;
    target.btnSure = null;
    target.tvForgotPayPwd = null;
  }
}
