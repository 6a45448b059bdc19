/*
 * Binds RegisterActivity's six view fields by id. Debounced clicks on the back view, the
 * not-received hint and the register button go to onClick(View), which tells them apart by id.
 * verifTitle, etSendVerif and verificationView get no listener here; the activity sets the send
 * listener on verificationView itself. unbind sets all six fields to null.
 */
package com.solvavex.www.solvavex.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvavex.www.R;
import com.solvavex.www.solvavex.widget.VerificationView;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws when its id is not in the source, naming the field (and the
    // method, for clickable views) in the message, so the layout must contain all six ids.
    view = finder.findRequiredView(source, R.id.nav_back, "field 'navBack' and method 'onClick'");
    target.navBack = finder.castView(view, R.id.nav_back, "field 'navBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.verifTitle, "field 'verifTitle'");
    target.verifTitle = finder.castView(view, R.id.verifTitle, "field 'verifTitle'");
    view = finder.findRequiredView(source, R.id.et_send_verif, "field 'etSendVerif'");
    target.etSendVerif = finder.castView(view, R.id.et_send_verif, "field 'etSendVerif'");
    view = finder.findRequiredView(source, R.id.tv_not_received, "field 'tvNotReceived' and method 'onClick'");
    target.tvNotReceived = finder.castView(view, R.id.tv_not_received, "field 'tvNotReceived'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.verificationView, "field 'verificationView'");
    target.verificationView = finder.castView(view, R.id.verificationView, "field 'verificationView'");
  }

  /**
   * After this the fields are null, so any use of them after unbind gives a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.navBack = null;
    target.verifTitle = null;
    target.etSendVerif = null;
    target.tvNotReceived = null;
    target.btnRegister = null;
    target.verificationView = null;
  }
}
