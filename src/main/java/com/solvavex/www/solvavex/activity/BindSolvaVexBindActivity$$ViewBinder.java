/*
 * Looks up the navigation bar, the verification code field and the next button in
 * BindSolvaVexBindActivity's inflated layout. It casts them into the activity's fields and sends
 * debounced taps on the button to onClick. unbind clears these three fields again.
 */
package com.solvavex.www.solvavex.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvavex.www.R;
import com.solvavex.www.solvavex.widget.NavigationBar;

/**
 * Butter Knife binder for BindSolvaVexBindActivity. A missing id in activity_bind_rui_ka_bind throws
 * when binding.
 */
public class BindSolvaVexBindActivity$$ViewBinder<T extends BindSolvaVexBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
    view = finder.findRequiredView(source, R.id.et_verification, "field 'etVerification'");
    target.etVerification = finder.castView(view, R.id.et_verification, "field 'etVerification'");
    // The listener is attached to the view that was found, after its cast. Debouncing lets a
    // double tap submit the code only once.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Any field added to bind must also be nulled here so no view outlives its layout.
   */
  @Override public void unbind(T target) {
    target.navigation = null;
    target.etVerification = null;
    target.btnNext = null;
  }
}
