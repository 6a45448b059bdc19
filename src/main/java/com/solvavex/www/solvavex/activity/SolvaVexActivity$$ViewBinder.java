/*
 * Connects a SolvaVexActivity to its layout: bind looks up and casts three required views into the
 * target's fields, and unbind clears those same fields. A layout missing navigation,
 * detail_container or bind_solvavex makes bind fail rather than leave a field null.
 */
package com.solvavex.www.solvavex.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvavex.www.R;

/**
 * Binds three views. The bind_solvavex click calls the no-argument onClick, so the clicked view is
 * not passed on.
 */
public class SolvaVexActivity$$ViewBinder<T extends SolvaVexActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
    view = finder.findRequiredView(source, R.id.detail_container, "field 'detailContainer'");
    target.detailContainer = finder.castView(view, R.id.detail_container, "field 'detailContainer'");
    view = finder.findRequiredView(source, R.id.bind_solvavex, "field 'bindSolvavex' and method 'onClick'");
    target.bindSolvavex = finder.castView(view, R.id.bind_solvavex, "field 'bindSolvavex'");
    // Debouncing keeps a rapid double tap from opening the binding screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.navigation = null;
    target.detailContainer = null;
    target.bindSolvavex = null;
  }
}
