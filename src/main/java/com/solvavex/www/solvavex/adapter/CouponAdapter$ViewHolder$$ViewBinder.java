/*
 * Attaches the three text fields of CouponAdapter.ViewHolder to views in a coupon row and clears
 * them on unbind. Each required lookup fails with an error naming the field if its id is missing
 * from source.
 */
package com.solvavex.www.solvavex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvavex.www.R;

public class CouponAdapter$ViewHolder$$ViewBinder<T extends CouponAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.solvavex_code, "field 'couponTitle'");
    target.couponTitle = finder.castView(view, R.id.solvavex_code, "field 'couponTitle'");
    view = finder.findRequiredView(source, R.id.coupon_time, "field 'couponTime'");
    target.couponTime = finder.castView(view, R.id.coupon_time, "field 'couponTime'");
    view = finder.findRequiredView(source, R.id.coupon_money, "field 'couponMoney'");
    target.couponMoney = finder.castView(view, R.id.coupon_money, "field 'couponMoney'");
  }

  /**
   * Clearing the three fields lets the holder drop its view references.
   */
  @Override public void unbind(T target) {
    target.couponTitle = null;
    target.couponTime = null;
    target.couponMoney = null;
  }
}
