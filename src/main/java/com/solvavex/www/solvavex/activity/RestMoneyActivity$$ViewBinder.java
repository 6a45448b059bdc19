/*
 * Wires the balance screen's layout into a RestMoneyActivity. bind looks up each required view by
 * id, casts it to the target field's type and stores it, and unbind clears the same six fields.
 * Only the recharge and rechargeDetail views get click listeners. Both route to the single
 * onClick(View), which tells them apart by view id.
 */
package com.solvavex.www.solvavex.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvavex.www.R;

public class RestMoneyActivity$$ViewBinder<T extends RestMoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string when the id is absent
    // from source, so a layout lacking any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
    view = finder.findRequiredView(source, R.id.iv_rest_money, "field 'ivRestMoney'");
    target.ivRestMoney = finder.castView(view, R.id.iv_rest_money, "field 'ivRestMoney'");
    view = finder.findRequiredView(source, R.id.tv_rest_money, "field 'tvRestMoney'");
    target.tvRestMoney = finder.castView(view, R.id.tv_rest_money, "field 'tvRestMoney'");
    view = finder.findRequiredView(source, R.id.tv_rest_money_number, "field 'tvRestMoneyNumber'");
    target.tvRestMoneyNumber = finder.castView(view, R.id.tv_rest_money_number, "field 'tvRestMoneyNumber'");
    view = finder.findRequiredView(source, R.id.recharge, "field 'recharge' and method 'onClick'");
    target.recharge = finder.castView(view, R.id.recharge, "field 'recharge'");
    // The debouncing listener drops clicks that arrive in quick succession, which keeps a double
    // tap from starting two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rechargeDetail, "field 'rechargeDetail' and method 'onClick'");
    target.rechargeDetail = finder.castView(view, R.id.rechargeDetail, "field 'rechargeDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling each field lets the activity drop its view references. The click listeners set in bind
   * are not removed here.
   */
  @Override public void unbind(T target) {
    target.navigation = null;
    target.ivRestMoney = null;
    target.tvRestMoney = null;
    target.tvRestMoneyNumber = null;
    target.recharge = null;
    target.rechargeDetail = null;
  }
}
