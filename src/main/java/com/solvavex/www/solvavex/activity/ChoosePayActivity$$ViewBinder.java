/*
 * Wires ChoosePayActivity's layout views into its fields and sends clicks on the five payment
 * options to its onClick method. bind looks up each view by id through the ButterKnife Finder,
 * which fails if a view is missing. It casts the view into the matching field and, for each
 * payment option, installs a DebouncingOnClickListener so that rapid repeated taps are collapsed.
 * unbind clears the same eight fields so the activity stops holding the views, but the listeners
 * stay on the views.
 */
package com.solvavex.www.solvavex.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvavex.www.R;
import com.solvavex.www.solvavex.widget.NavigationBar;

public class ChoosePayActivity$$ViewBinder<T extends ChoosePayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels the field in the error raised when the id is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = finder.castView(view, R.id.total, "field 'total'");
    view = finder.findRequiredView(source, R.id.total_money, "field 'totalMoney'");
    target.totalMoney = finder.castView(view, R.id.total_money, "field 'totalMoney'");
    // The local view is reused after the cast so that the same instance stored in yuEPay also
    // receives the click listener.
    view = finder.findRequiredView(source, R.id.yu_e_pay, "field 'yuEPay' and method 'onClick'");
    target.yuEPay = finder.castView(view, R.id.yu_e_pay, "field 'yuEPay'");
    // All five listeners forward to the one onClick, which tells the options apart by view id, so
    // a new option only needs a new case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_pay, "field 'wechatPay' and method 'onClick'");
    target.wechatPay = finder.castView(view, R.id.wechat_pay, "field 'wechatPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alipay_pay, "field 'alipayPay' and method 'onClick'");
    target.alipayPay = finder.castView(view, R.id.alipay_pay, "field 'alipayPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.union_pay, "field 'unionPay' and method 'onClick'");
    target.unionPay = finder.castView(view, R.id.union_pay, "field 'unionPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.solvavex_pay, "field 'solvavexPay' and method 'onClick'");
    target.solvavexPay = finder.castView(view, R.id.solvavex_pay, "field 'solvavexPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the views keep their DebouncingOnClickListener instances, which
    // still reference the target.
    target.navigation = null;
    target.total = null;
    target.totalMoney = null;
    target.yuEPay = null;
    target.wechatPay = null;
    target.alipayPay = null;
    target.unionPay = null;
    target.solvavexPay = null;
  }
}
