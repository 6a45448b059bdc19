/*
 * Binds the cart fragment's views and click handlers from its layout and releases them again. bind
 * looks up eight required views by id, casts each into the matching field of the target fragment,
 * and attaches debounced click listeners to three of them. continueBuy and goBuy call the
 * fragment's onClick(View), while btn_goBuy calls its no-argument onClick(). unbind clears the
 * same eight fields so the fragment no longer holds views after its layout is gone.
 */
package com.solvavex.www.solvavex.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvavex.www.R;

public class CarGoodsFragmentNew$$ViewBinder<T extends com.solvavex.www.solvavex.fragment.CarGoodsFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout, so each id here must exist in it.
    view = finder.findRequiredView(source, R.id.cb_allin, "field 'cbAllin'");
    target.cbAllin = finder.castView(view, R.id.cb_allin, "field 'cbAllin'");
    view = finder.findRequiredView(source, R.id.continueBuy, "field 'continueBuy' and method 'onClick'");
    target.continueBuy = finder.castView(view, R.id.continueBuy, "field 'continueBuy'");
    // DebouncingOnClickListener drops taps that arrive right after a handled one, so a fast double
    // tap cannot start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.total_money, "field 'totalMoney'");
    target.totalMoney = finder.castView(view, R.id.total_money, "field 'totalMoney'");
    view = finder.findRequiredView(source, R.id.goBuy, "field 'goBuy' and method 'onClick'");
    target.goBuy = finder.castView(view, R.id.goBuy, "field 'goBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.shopcartLayout, "field 'shopcartLayout'");
    target.shopcartLayout = finder.castView(view, R.id.shopcartLayout, "field 'shopcartLayout'");
    view = finder.findRequiredView(source, R.id.btn_goBuy, "field 'btnGoBuy' and method 'onClick'");
    target.btnGoBuy = finder.castView(view, R.id.btn_goBuy, "field 'btnGoBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // btn_goBuy goes to the no-argument onClick, which does not receive the view, unlike the
        // two buttons above.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.errorLayout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.errorLayout, "field 'errorLayout'");
  }

  /**
   * Sets to null each field that bind filled, in the same order, so the fragment stops referring
   * to the old view tree.
   */
  @Override
  public void unbind(T target) {
    target.cbAllin = null;
    target.continueBuy = null;
    target.recyclerView = null;
    target.totalMoney = null;
    target.goBuy = null;
    target.shopcartLayout = null;
    target.btnGoBuy = null;
    target.errorLayout = null;
  }
}
