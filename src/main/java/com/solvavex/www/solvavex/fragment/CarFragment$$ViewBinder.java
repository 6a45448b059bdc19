/*
 * Puts the layout's navigation view into CarFragment.navigation on bind, failing with the quoted
 * field name if it is missing, and clears the field on unbind.
 */
package com.solvavex.www.solvavex.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.solvavex.www.R;
import com.solvavex.www.solvavex.widget.NavigationBar;

public class CarFragment$$ViewBinder<T extends CarFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
  }

  @Override public void unbind(T target) {
    target.navigation = null;
  }
}
