/*
 * Copies the four views that AddressManagerFragmentNew needs out of its layout into its fields by
 * id, and clears them again. bind fails for a missing view with the quoted field name in its
 * message, and castView gives the view the field's type. unbind sets every field back to null so
 * the fragment holds no views after teardown.
 */
package com.solvavex.www.solvavex.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvavex.www.R;
import com.solvavex.www.solvavex.widget.NavigationBar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AddressManagerFragmentNew$$ViewBinder<T extends AddressManagerFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.errorView, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.errorView, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.errorText, "field 'errorText'");
    target.errorText = finder.castView(view, R.id.errorText, "field 'errorText'");
  }

  @Override public void unbind(T target) {
    target.navigation = null;
    target.recyclerView = null;
    target.errorView = null;
    target.errorText = null;
  }
}
