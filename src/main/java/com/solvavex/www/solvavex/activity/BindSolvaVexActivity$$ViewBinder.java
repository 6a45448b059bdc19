/*
 * Wires the views of BindSolvaVexActivity's inflated layout into its fields and sends taps on the
 * next button to its onClick. Unbind later clears the same fields. bind has to run after the
 * layout has been set, because findRequiredView looks each id up in views that already exist.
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
 * Butter Knife binder for BindSolvaVexActivity. findRequiredView throws at bind time if the layout
 * lacks one of these ids, so each id must exist in activity_bind_rui_ka.
 */
public class BindSolvaVexActivity$$ViewBinder<T extends BindSolvaVexActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_id, "field 'etId'");
    target.etId = finder.castView(view, R.id.et_id, "field 'etId'");
    view = finder.findRequiredView(source, R.id.et_solvavex_number, "field 'etSolvavexNumber'");
    target.etSolvavexNumber = finder.castView(view, R.id.et_solvavex_number, "field 'etSolvavexNumber'");
    // The found view is kept in view so that the cast button can also get its listener.
    // DebouncingOnClickListener ignores repeat taps until the main thread has handled the first,
    // so a quick double tap reaches onClick only once.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Every field set in bind is nulled here, so the activity keeps no view references once its
   * views are gone. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.navigation = null;
    target.etName = null;
    target.etId = null;
    target.etSolvavexNumber = null;
    target.btnNext = null;
  }
}
