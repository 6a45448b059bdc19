/*
 * ButterKnife view binder for ShoppingCarFragment: bind looks up each of the fragment's twelve
 * annotated views by id in the source and casts it into the matching package-private field, and
 * unbind sets all twelve fields back to null.
 */
package com.solvavex.www.solvavex.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvavex.www.R;
import com.solvavex.www.solvavex.widget.NavigationBar;

public class ShoppingCarFragment$$ViewBinder<T extends ShoppingCarFragment>
        implements ButterKnife.ViewBinder<T> {

  /**
   * Each pair of calls finds a required view and then casts it to the field's type; the quoted
   * field name is used only in the error ButterKnife raises when the id is missing or the type is
   * wrong.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
    view = finder.findRequiredView(source, R.id.cb_allin, "field 'cbAllin'");
    target.cbAllin = finder.castView(view, R.id.cb_allin, "field 'cbAllin'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.goods_pic, "field 'goodsPic'");
    target.goodsPic = finder.castView(view, R.id.goods_pic, "field 'goodsPic'");
    view = finder.findRequiredView(source, R.id.goods_title, "field 'goodsTitle'");
    target.goodsTitle = finder.castView(view, R.id.goods_title, "field 'goodsTitle'");
    view = finder.findRequiredView(source, R.id.goods_des, "field 'goodsDes'");
    target.goodsDes = finder.castView(view, R.id.goods_des, "field 'goodsDes'");
    view = finder.findRequiredView(source, R.id.goods_price, "field 'goodsPrice'");
    target.goodsPrice = finder.castView(view, R.id.goods_price, "field 'goodsPrice'");
    view = finder.findRequiredView(source, R.id.ticket, "field 'ticket'");
    target.ticket = finder.castView(view, R.id.ticket, "field 'ticket'");
    view = finder.findRequiredView(source, R.id.coupon, "field 'coupon'");
    target.coupon = finder.castView(view, R.id.coupon, "field 'coupon'");
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = finder.castView(view, R.id.total, "field 'total'");
    view = finder.findRequiredView(source, R.id.total_money, "field 'totalMoney'");
    target.totalMoney = finder.castView(view, R.id.total_money, "field 'totalMoney'");
    view = finder.findRequiredView(source, R.id.bottom_order, "field 'bottomOrder'");
    target.bottomOrder = finder.castView(view, R.id.bottom_order, "field 'bottomOrder'");
  }

  /**
   * Clears every field set in bind so the fragment keeps no views after unbinding; a field added
   * to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.navigation = null;
    target.cbAllin = null;
    target.address = null;
    target.goodsPic = null;
    target.goodsTitle = null;
    target.goodsDes = null;
    target.goodsPrice = null;
    target.ticket = null;
    target.coupon = null;
    target.total = null;
    target.totalMoney = null;
    target.bottomOrder = null;
  }
}
