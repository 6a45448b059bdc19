/*
 * Connects a VerificationView to its layout. bind stores the phone field and the send button in
 * the target's fields and routes debounced button clicks to the target's no-argument onClick.
 * unbind clears both fields.
 */
package com.solvavex.www.solvavex.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvavex.www.R;

public class VerificationView$$ViewBinder<T extends VerificationView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.btn_send_verif, "field 'btnSendVerif' and method 'onClick'");
    target.btnSendVerif = finder.castView(view, R.id.btn_send_verif, "field 'btnSendVerif'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The clicked view is dropped because the target's handler takes no argument.
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etPhone = null;
    target.btnSendVerif = null;
  }
}
