/*
 * Connects IntegralActivity's four annotated fields to the views with matching ids in the inflated
 * layout, and clears them again on unbind.
 */
package com.solvavex.www.solvavex.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solvavex.www.R;

public class IntegralActivity$$ViewBinder<T extends com.solvavex.www.solvavex.activity.IntegralActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and cast to the field's declared type; the quoted text
   * names the field in the error raised when an id is absent or the type does not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
    view = finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'");
    target.tvIntegral = finder.castView(view, R.id.tv_integral, "field 'tvIntegral'");
    view = finder.findRequiredView(source, R.id.tv_integral_number, "field 'tvIntegralNumber'");
    target.tvIntegralNumber = finder.castView(view, R.id.tv_integral_number, "field 'tvIntegralNumber'");
    view = finder.findRequiredView(source, R.id.detail_container, "field 'detailContainer'");
    target.detailContainer = finder.castView(view, R.id.detail_container, "field 'detailContainer'");
  }

  /**
   * Nulls every bound field, so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.navigation = null;
    target.tvIntegral = null;
    target.tvIntegralNumber = null;
    target.detailContainer = null;
  }
}
