/*
 * Connects the seven view fields of MyOrderAdapter.ViewHolder to one order row, including the
 * AdapterLinearLayout that lists the order's goods, and releases them in unbind. Each field is
 * found by resource id and cast to its declared type.
 */
package com.solvavex.www.solvavex.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvavex.www.R;
import com.solvavex.www.solvavex.widget.AdapterLinearLayout;

public class MyOrderAdapter$ViewHolder$$ViewBinder<T extends MyOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id, or a view of the wrong class, makes the lookup throw with the quoted field name.
   * Every id here must therefore exist in the row passed as source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.orderCode, "field 'orderCode'");
    target.orderCode = finder.castView(view, R.id.orderCode, "field 'orderCode'");
    view = finder.findRequiredView(source, R.id.deliveryTicket, "field 'deliveryTicket'");
    target.deliveryTicket = finder.castView(view, R.id.deliveryTicket, "field 'deliveryTicket'");
    view = finder.findRequiredView(source, R.id.GoodsInOrderList, "field 'GoodsInOrderList'");
    target.GoodsInOrderList = finder.castView(view, R.id.GoodsInOrderList, "field 'GoodsInOrderList'");
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = finder.castView(view, R.id.total, "field 'total'");
    view = finder.findRequiredView(source, R.id.total_money, "field 'totalMoney'");
    target.totalMoney = finder.castView(view, R.id.total_money, "field 'totalMoney'");
    view = finder.findRequiredView(source, R.id.goPay, "field 'goPay'");
    target.goPay = finder.castView(view, R.id.goPay, "field 'goPay'");
    view = finder.findRequiredView(source, R.id.bottom_order, "field 'bottomOrder'");
    target.bottomOrder = finder.castView(view, R.id.bottom_order, "field 'bottomOrder'");
  }

  /**
   * Nulls the same seven fields that bind set.
   */
  @Override public void unbind(T target) {
    target.orderCode = null;
    target.deliveryTicket = null;
    target.GoodsInOrderList = null;
    target.total = null;
    target.totalMoney = null;
    target.goPay = null;
    target.bottomOrder = null;
  }
}
