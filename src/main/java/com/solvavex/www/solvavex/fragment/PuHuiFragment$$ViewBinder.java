/*
 * ButterKnife binder for PuHuiFragment. bind finds the banner image, grid and navigation bar by
 * id, stores them on the fragment and sends banner taps to onClick; unbind sets the three fields
 * back to null.
 */
package com.solvavex.www.solvavex.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvavex.www.R;
import com.solvavex.www.solvavex.widget.NavigationBar;
import com.solvavex.www.widget.MyGridView;

public class PuHuiFragment$$ViewBinder<T extends com.solvavex.www.solvavex.fragment.PuHuiFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, so fragment_puhui must contain header_pic,
    // ph_grid_header and navigation.
    view = finder.findRequiredView(source, R.id.header_pic, "field 'headerPic' and method 'onClick'");
    target.headerPic = (ImageView) finder.castView(view, R.id.header_pic, "field 'headerPic'");
    // The debouncing listener ignores a tap that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ph_grid_header, "field 'gridHeader'");
    target.gridHeader = (MyGridView) finder.castView(view, R.id.ph_grid_header, "field 'gridHeader'");
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigationBar'");
    target.navigationBar = (NavigationBar) finder.castView(view, R.id.navigation, "field 'navigationBar'");
  }

  @Override
  public void unbind(T target) {
    target.headerPic = null;
    target.gridHeader = null;
    target.navigationBar = null;
  }
}
