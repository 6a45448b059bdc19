/*
 * Wires RechargeDetailActivity's six view fields to the views found by id in the given source.
 * Clicks on the two date fields and on the query view go to the activity's onClick(View), each
 * through a DebouncingOnClickListener. unbind sets the same six fields back to null.
 */
package com.solvavex.www.solvavex.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvavex.www.R;
import com.solvavex.www.solvavex.widget.NavigationBar;

public class RechargeDetailActivity$$ViewBinder<T extends RechargeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the source, and the quoted text names the
    // field in that error, so the layout must hold all six ids.
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
    view = finder.findRequiredView(source, R.id.fromDate, "field 'fromDate' and method 'onClick'");
    target.fromDate = finder.castView(view, R.id.fromDate, "field 'fromDate'");
    // The listener passes on the clicked view, so onClick can tell fromDate, toDate and query
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to, "field 'to'");
    target.to = finder.castView(view, R.id.to, "field 'to'");
    view = finder.findRequiredView(source, R.id.toDate, "field 'toDate' and method 'onClick'");
    target.toDate = finder.castView(view, R.id.toDate, "field 'toDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.query, "field 'query' and method 'onClick'");
    target.query = finder.castView(view, R.id.query, "field 'query'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // detailContainer gets no listener; the activity only uses it as the holder for the detail
    // fragment.
    view = finder.findRequiredView(source, R.id.detail_container, "field 'detailContainer'");
    target.detailContainer = finder.castView(view, R.id.detail_container, "field 'detailContainer'");
  }

  @Override public void unbind(T target) {
    target.navigation = null;
    target.fromDate = null;
    target.to = null;
    target.toDate = null;
    target.query = null;
    target.detailContainer = null;
  }
}
