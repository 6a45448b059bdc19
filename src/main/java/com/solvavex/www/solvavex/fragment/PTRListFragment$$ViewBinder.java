/*
 * ButterKnife binder for PTRListFragment. bind finds each view the fragment needs in the inflated
 * layout by id, casts it to the field's type and stores it on the target. It also sends taps on
 * errorView to the fragment's onClick. unbind sets the same eight fields back to null so the
 * fragment no longer refers to views that have been torn down. PTRListFragment's null checks on
 * errorView rely on this.
 */
package com.solvavex.www.solvavex.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.widget.NavigationBar;

public class PTRListFragment$$ViewBinder<T extends com.solvavex.www.solvavex.fragment.PTRListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so every id looked up here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.iRecyclerView, "field 'iRecyclerView'");
    target.iRecyclerView = (IRecyclerView) finder.castView(view, R.id.iRecyclerView, "field 'iRecyclerView'");
    view = finder.findRequiredView(source, R.id.errorPic, "field 'errorPic'");
    target.errorPic = (ImageView) finder.castView(view, R.id.errorPic, "field 'errorPic'");
    view = finder.findRequiredView(source, R.id.errorText, "field 'errorText'");
    target.errorText = (TextView) finder.castView(view, R.id.errorText, "field 'errorText'");
    view = finder.findRequiredView(source, R.id.errorView, "field 'errorView' and method 'onClick'");
    target.errorView = (LinearLayout) finder.castView(view, R.id.errorView, "field 'errorView'");
    // The debouncing listener ignores a tap that follows another too closely, so a double tap on
    // the error view starts only one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = (NavigationBar) finder.castView(view, R.id.navigation, "field 'navigation'");
    view = finder.findRequiredView(source, R.id.recyclerViewContainer, "field 'recyclerViewContainer'");
    target.recyclerViewContainer = (RelativeLayout) finder.castView(view, R.id.recyclerViewContainer, "field 'recyclerViewContainer'");
    view = finder.findRequiredView(source, R.id.listBottom, "field 'listBottom'");
    target.listBottom = (FrameLayout) finder.castView(view, R.id.listBottom, "field 'listBottom'");
    view = finder.findRequiredView(source, R.id.listTop, "field 'listTop'");
    target.listTop = (FrameLayout) finder.castView(view, R.id.listTop, "field 'listTop'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here, and no other field is touched.
    target.iRecyclerView = null;
    target.errorPic = null;
    target.errorText = null;
    target.errorView = null;
    target.navigation = null;
    target.recyclerViewContainer = null;
    target.listBottom = null;
    target.listTop = null;
  }
}
