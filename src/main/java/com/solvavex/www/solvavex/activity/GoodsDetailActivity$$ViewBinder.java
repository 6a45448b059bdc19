/*
 * Connects GoodsDetailActivity's fields to the views of its layout by id and sends clicks on the
 * add-to-cart view to the activity's onClick. ButterKnife's findRequiredView fails with the quoted
 * description when an id is missing, so the layout must hold all nine ids. unbind clears the same
 * nine fields.
 */
package com.solvavex.www.solvavex.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvavex.www.R;

public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
    view = finder.findRequiredView(source, R.id.goodsPictures, "field 'goodsPictures'");
    target.goodsPictures = finder.castView(view, R.id.goodsPictures, "field 'goodsPictures'");
    view = finder.findRequiredView(source, R.id.goodsDetailContainer, "field 'goodsDetailContainer'");
    target.goodsDetailContainer = finder.castView(view, R.id.goodsDetailContainer, "field 'goodsDetailContainer'");
    view = finder.findRequiredView(source, R.id.scrollableLayout, "field 'scrollableLayout'");
    target.scrollableLayout = finder.castView(view, R.id.scrollableLayout, "field 'scrollableLayout'");
    // The layout id goodsNumber fills the field named number; the id and the field name differ,
    // and the description string reports the field name.
    view = finder.findRequiredView(source, R.id.goodsNumber, "field 'number'");
    target.number = finder.castView(view, R.id.goodsNumber, "field 'number'");
    // The addToCar view is both stored and given the click listener from the same lookup.
    view = finder.findRequiredView(source, R.id.addToCar, "field 'addToCar' and method 'onClick'");
    target.addToCar = finder.castView(view, R.id.addToCar, "field 'addToCar'");
    // The debouncing listener drops rapid repeated taps, so one double tap does not add the
    // quantity to the cart twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.goods_title, "field 'goodsTitle'");
    target.goodsTitle = finder.castView(view, R.id.goods_title, "field 'goodsTitle'");
    view = finder.findRequiredView(source, R.id.total_money, "field 'totalMoney'");
    target.totalMoney = finder.castView(view, R.id.total_money, "field 'totalMoney'");
    view = finder.findRequiredView(source, R.id.goods_des, "field 'goodsDes'");
    target.goodsDes = finder.castView(view, R.id.goods_des, "field 'goodsDes'");
  }

  /**
   * After unbind the activity holds no view references, and any later access to these fields sees
   * null.
   */
  @Override public void unbind(T target) {
    target.navigation = null;
    target.goodsPictures = null;
    target.goodsDetailContainer = null;
    target.scrollableLayout = null;
    target.number = null;
    target.addToCar = null;
    target.goodsTitle = null;
    target.totalMoney = null;
    target.goodsDes = null;
  }
}
