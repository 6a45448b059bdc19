/*
 * Wires the eight views of a checkable cart row into ShopcartNewAdapter.MyViewHolder fields by id.
 * bind finds each id in source with the finder, which fails when a view is missing. castView
 * converts the found view to the field's declared type, such as NumberOperator for goodsNumber.
 * unbind nulls the same eight fields so the holder stops referencing the row's views.
 */
package com.solvavex.www.solvavex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvavex.www.R;
import com.solvavex.www.widget.NumberOperator;

public class ShopcartNewAdapter$MyViewHolder$$ViewBinder<T extends ShopcartNewAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goods_tag, "field 'goodsTag'");
    target.goodsTag = finder.castView(view, R.id.goods_tag, "field 'goodsTag'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.cb_choose, "field 'cbChoose'");
    target.cbChoose = finder.castView(view, R.id.cb_choose, "field 'cbChoose'");
    view = finder.findRequiredView(source, R.id.goods_pic, "field 'goodsPic'");
    target.goodsPic = finder.castView(view, R.id.goods_pic, "field 'goodsPic'");
    view = finder.findRequiredView(source, R.id.goods_title, "field 'goodsTitle'");
    target.goodsTitle = finder.castView(view, R.id.goods_title, "field 'goodsTitle'");
    view = finder.findRequiredView(source, R.id.goods_des, "field 'goodsDes'");
    target.goodsDes = finder.castView(view, R.id.goods_des, "field 'goodsDes'");
    view = finder.findRequiredView(source, R.id.goods_price, "field 'goodsPrice'");
    target.goodsPrice = finder.castView(view, R.id.goods_price, "field 'goodsPrice'");
    // The view with this id must be a NumberOperator, because the adapter calls its value and
    // listener methods.
    view = finder.findRequiredView(source, R.id.goodsNumber, "field 'goodsNumber'");
    target.goodsNumber = finder.castView(view, R.id.goodsNumber, "field 'goodsNumber'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, using any of these fields throws NullPointerException, so the holder must be
    // bound again before use.
    target.goodsTag = null;
    target.delete = null;
    target.cbChoose = null;
    target.goodsPic = null;
    target.goodsTitle = null;
    target.goodsDes = null;
    target.goodsPrice = null;
    target.goodsNumber = null;
  }
}
