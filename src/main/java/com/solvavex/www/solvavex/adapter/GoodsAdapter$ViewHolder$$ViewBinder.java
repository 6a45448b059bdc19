/*
 * Looks up the eight views of a goods row by id and stores each on the holder, cast to the field's
 * declared type; a missing view or a type mismatch fails with the quoted field name. unbind clears
 * the same eight fields. A new bound view must be added to both methods, because a field left set
 * keeps the row view reachable after unbind.
 */
package com.solvavex.www.solvavex.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.solvavex.www.R;

public class GoodsAdapter$ViewHolder$$ViewBinder<T extends com.solvavex.www.solvavex.adapter.GoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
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
        // goodsNumber is cast to the holder's declared type, a NumberOperator, so a layout with
        // another widget under this id fails here rather than at first use.
        view = finder.findRequiredView(source, R.id.goodsNumber, "field 'goodsNumber'");
        target.goodsNumber = finder.castView(view, R.id.goodsNumber, "field 'goodsNumber'");
    }

    @Override
    public void unbind(T target) {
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
