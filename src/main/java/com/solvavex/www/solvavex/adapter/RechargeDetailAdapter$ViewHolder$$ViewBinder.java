/*
 * Attaches each view of a recharge row to the matching RechargeDetailAdapter.ViewHolder field by
 * resource id, and later detaches them. bind looks up each id in source through the finder, which
 * fails if the id is absent, then casts the view to the field's type; unbind clears the same five
 * fields.
 */
package com.solvavex.www.solvavex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvavex.www.R;

public class RechargeDetailAdapter$ViewHolder$$ViewBinder<T extends RechargeDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is passed along so that a failed lookup or cast can name the field it
    // was filling.
    view = finder.findRequiredView(source, R.id.recharge_title, "field 'rechargeTitle'");
    target.rechargeTitle = finder.castView(view, R.id.recharge_title, "field 'rechargeTitle'");
    view = finder.findRequiredView(source, R.id.recharge_money, "field 'rechargeMoney'");
    target.rechargeMoney = finder.castView(view, R.id.recharge_money, "field 'rechargeMoney'");
    view = finder.findRequiredView(source, R.id.recharge_time, "field 'rechargeTime'");
    target.rechargeTime = finder.castView(view, R.id.recharge_time, "field 'rechargeTime'");
    view = finder.findRequiredView(source, R.id.recharge_rest_money, "field 'rechargeRestMoney'");
    target.rechargeRestMoney = finder.castView(view, R.id.recharge_rest_money, "field 'rechargeRestMoney'");
    view = finder.findRequiredView(source, R.id.recharge_type, "field 'rechargeType'");
    target.rechargeType = finder.castView(view, R.id.recharge_type, "field 'rechargeType'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.rechargeTitle = null;
    target.rechargeMoney = null;
    target.rechargeTime = null;
    target.rechargeRestMoney = null;
    target.rechargeType = null;
  }
}
