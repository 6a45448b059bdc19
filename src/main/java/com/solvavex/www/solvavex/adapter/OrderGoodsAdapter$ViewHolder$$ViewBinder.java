/*
 * Binds the five view fields of OrderGoodsAdapter.ViewHolder, the picture and text views of one
 * goods row, by resource id, and clears them in unbind.
 */
package com.solvavex.www.solvavex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvavex.www.R;

public class OrderGoodsAdapter$ViewHolder$$ViewBinder<T extends OrderGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if the id is absent from the row or the view's class does not match the
   * field. The quoted text names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goods_pic, "field 'goodsPic'");
    target.goodsPic = finder.castView(view, R.id.goods_pic, "field 'goodsPic'");
    view = finder.findRequiredView(source, R.id.goods_title, "field 'goodsTitle'");
    target.goodsTitle = finder.castView(view, R.id.goods_title, "field 'goodsTitle'");
    view = finder.findRequiredView(source, R.id.goods_des, "field 'goodsDes'");
    target.goodsDes = finder.castView(view, R.id.goods_des, "field 'goodsDes'");
    view = finder.findRequiredView(source, R.id.goods_price, "field 'goodsPrice'");
    target.goodsPrice = finder.castView(view, R.id.goods_price, "field 'goodsPrice'");
    view = finder.findRequiredView(source, R.id.goods_count, "field 'goodsCount'");
    target.goodsCount = finder.castView(view, R.id.goods_count, "field 'goodsCount'");
  }

  /**
   * Nulls every field bind filled, so the holder keeps no reference to the row's views.
   */
  @Override public void unbind(T target) {
    target.goodsPic = null;
    target.goodsTitle = null;
    target.goodsDes = null;
    target.goodsPrice = null;
    target.goodsCount = null;
  }
}
