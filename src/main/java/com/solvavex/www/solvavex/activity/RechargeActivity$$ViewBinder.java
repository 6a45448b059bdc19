/*
 * Binds RechargeActivity's five view fields and routes clicks on its three payment rows to the
 * activity's onClick. bind looks up each required id in the source, casts it and stores it on the
 * target. For the three payment ids it also installs a DebouncingOnClickListener that forwards the
 * clicked view to target.onClick. unbind nulls the fields but does not remove those listeners.
 */
package com.solvavex.www.solvavex.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvavex.www.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
    view = finder.findRequiredView(source, R.id.recharge_money, "field 'rechargeMoney'");
    target.rechargeMoney = finder.castView(view, R.id.recharge_money, "field 'rechargeMoney'");
    // The message names both the field and the click method, so a missing id reports everything
    // that depended on it.
    view = finder.findRequiredView(source, R.id.wechat_recharge, "field 'wechatRecharge' and method 'onClick'");
    target.wechatRecharge = finder.castView(view, R.id.wechat_recharge, "field 'wechatRecharge'");
    // Debouncing drops a second click that arrives before the first has been handled, so a fast
    // double tap does not send two bill requests from onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alipay_recharge, "field 'alipayRecharge' and method 'onClick'");
    target.alipayRecharge = finder.castView(view, R.id.alipay_recharge, "field 'alipayRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.union_recharge, "field 'unionRecharge' and method 'onClick'");
    target.unionRecharge = finder.castView(view, R.id.union_recharge, "field 'unionRecharge'");
    // The same forwarding as the other two rows; onClick tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.navigation = null;
    target.rechargeMoney = null;
    target.wechatRecharge = null;
    target.alipayRecharge = null;
    target.unionRecharge = null;
  }
}
