/*
 * Binds four views of the address-manager layout onto a MyAddressManagerFragmentNew. bind looks
 * each one up by resource id in the given source, casts it to the field's type and assigns it.
 * unbind clears the same four fields.
 */
package com.solvavex.www.solvavex.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvavex.www.R;
import com.solvavex.www.solvavex.widget.NavigationBar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MyAddressManagerFragmentNew$$ViewBinder<T extends MyAddressManagerFragmentNew> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when no view with that id exists, and the quoted field
        // description names the missing view in the error. castView then checks that the found
        // view matches the field's declared type.
        View view = (View) finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
        target.navigation = (NavigationBar) finder.castView(view, R.id.navigation, "field 'navigation'");

        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (SwipeMenuRecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");

        view = (View) finder.findRequiredView(source, R.id.errorView, "field 'errorView'");
        target.errorView = (LinearLayout) finder.castView(view, R.id.errorView, "field 'errorView'");

        view = (View) finder.findRequiredView(source, R.id.errorText, "field 'errorText'");
        target.errorText = (TextView) finder.castView(view, R.id.errorText, "field 'errorText'");

    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is nulled here, so the target keeps no views after unbinding.
        target.navigation = null;
        target.recyclerView = null;
        target.errorView = null;
        target.errorText = null;
    }
}
