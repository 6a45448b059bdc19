/*
 * Wires a NavigationBar to its inflated layout. bind looks up six views by id inside source and
 * casts each into the matching package-private field of the target. The back, title and options
 * views also get a click listener that forwards to the target's onClick(View), and unbind clears
 * the fields. ButterKnife.bind finds this class from the target's class name, so these field names
 * must keep matching NavigationBar's.
 */
package com.solvavex.www.solvavex.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvavex.www.R;

public class NavigationBar$$ViewBinder<T extends NavigationBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the layout has no such id, so every view
    // listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.nav_back, "field 'navBack' and method 'onClick'");
    target.navBack = finder.castView(view, R.id.nav_back, "field 'navBack'");
    // A DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.left_view, "field 'leftView'");
    target.leftView = finder.castView(view, R.id.left_view, "field 'leftView'");
    view = finder.findRequiredView(source, R.id.nav_title, "field 'navTitle' and method 'onClick'");
    target.navTitle = finder.castView(view, R.id.nav_title, "field 'navTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.nav_options, "field 'navOptions' and method 'onClick'");
    target.navOptions = finder.castView(view, R.id.nav_options, "field 'navOptions'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_view, "field 'rightView'");
    target.rightView = finder.castView(view, R.id.right_view, "field 'rightView'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.navBack = null;
    target.leftView = null;
    target.navTitle = null;
    target.titleView = null;
    target.navOptions = null;
    target.rightView = null;
  }
}
