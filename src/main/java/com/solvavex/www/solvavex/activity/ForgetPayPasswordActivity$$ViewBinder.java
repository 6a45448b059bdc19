/*
 * Looks up each view that ForgetPayPasswordActivity declares by its layout id, casts it into the
 * matching field, and routes clicks on the confirm button to the activity's onClick. ButterKnife's
 * findRequiredView fails with the quoted description if an id is absent from the inflated layout,
 * so the layout must contain all six ids.
 */
package com.solvavex.www.solvavex.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvavex.www.R;

public class ForgetPayPasswordActivity$$ViewBinder<T extends ForgetPayPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
    view = finder.findRequiredView(source, R.id.verificationView, "field 'verificationView'");
    target.verificationView = finder.castView(view, R.id.verificationView, "field 'verificationView'");
    view = finder.findRequiredView(source, R.id.et_send_verif, "field 'etSendVerif'");
    target.etSendVerif = finder.castView(view, R.id.et_send_verif, "field 'etSendVerif'");
    view = finder.findRequiredView(source, R.id.et_pay_password_new, "field 'etPayPasswordNew'");
    target.etPayPasswordNew = finder.castView(view, R.id.et_pay_password_new, "field 'etPayPasswordNew'");
    view = finder.findRequiredView(source, R.id.et_pay_password_new_again, "field 'etPayPasswordNewAgain'");
    target.etPayPasswordNewAgain = finder.castView(view, R.id.et_pay_password_new_again, "field 'etPayPasswordNewAgain'");
    // One lookup serves both the btnSure field and the click listener, which is why its
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    // DebouncingOnClickListener drops rapid repeated taps, so onClick and its network request are
    // not started twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
  }

  /**
   * Nulls every bound field so the activity holds no views after unbind; any field access
   * afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.navigation = null;
    target.verificationView = null;
    target.etSendVerif = null;
    target.etPayPasswordNew = null;
    target.etPayPasswordNewAgain = null;
    target.btnSure = null;
  }
}
