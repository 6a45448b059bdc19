/*
 * Wires BillingActivity's fields to its layout with ButterKnife: bind finds each required view by
 * id, casts it to the field's type and assigns it, and hooks four clickable views to the
 * activity's onClick, while unbind clears the same fields. Because every lookup is required, bind
 * only succeeds once the layout holding all these ids is in place.
 */
package com.solvavex.www.solvavex.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvavex.www.R;
import com.solvavex.www.solvavex.widget.AdapterLinearLayout;
import com.solvavex.www.solvavex.widget.NavigationBar;

/**
 * The type bound T lets the binder write the package-visible fields of BillingActivity, or of a
 * subclass, directly.
 */
public class BillingActivity$$ViewBinder<T extends BillingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // in that error message.
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
    view = finder.findRequiredView(source, R.id.rgSelect, "field 'rgSelect'");
    target.rgSelect = finder.castView(view, R.id.rgSelect, "field 'rgSelect'");
    view = finder.findRequiredView(source, R.id.rlAddress, "field 'rlAddress'");
    target.rlAddress = finder.castView(view, R.id.rlAddress, "field 'rlAddress'");
    view = finder.findRequiredView(source, R.id.rlMyAddress, "field 'rlMyAddress'");
    target.rlMyAddress = finder.castView(view, R.id.rlMyAddress, "field 'rlMyAddress'");
    // modifyAddress is both a field and a click target; the same pattern repeats for
    // modifyMyAddress, coupon and orderRightNow.
    view = finder.findRequiredView(source, R.id.modifyAddress, "field 'modifyAddress' and method 'onClick'");
    target.modifyAddress = finder.castView(view, R.id.modifyAddress, "field 'modifyAddress'");
    // DebouncingOnClickListener drops repeated taps in quick succession, then doClick forwards the
    // view to target.onClick, which tells the four buttons apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myAddress, "field 'myAddress'");
    target.myAddress = finder.castView(view, R.id.myAddress, "field 'myAddress'");
    view = finder.findRequiredView(source, R.id.modifyMyAddress, "field 'modifyMyAddress' and method 'onClick'");
    target.modifyMyAddress = finder.castView(view, R.id.modifyMyAddress, "field 'modifyMyAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearList, "field 'linearList'");
    target.linearList = finder.castView(view, R.id.linearList, "field 'linearList'");
    view = finder.findRequiredView(source, R.id.coupon, "field 'coupon' and method 'onClick'");
    target.coupon = finder.castView(view, R.id.coupon, "field 'coupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // total and totalMoney are separate views, and of the two only totalMoney receives the
    // computed sum in the activity.
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = finder.castView(view, R.id.total, "field 'total'");
    view = finder.findRequiredView(source, R.id.total_money, "field 'totalMoney'");
    target.totalMoney = finder.castView(view, R.id.total_money, "field 'totalMoney'");
    view = finder.findRequiredView(source, R.id.orderRightNow, "field 'orderRightNow' and method 'onClick'");
    target.orderRightNow = finder.castView(view, R.id.orderRightNow, "field 'orderRightNow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_order, "field 'bottomOrder'");
    target.bottomOrder = finder.castView(view, R.id.bottom_order, "field 'bottomOrder'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
  }

  /**
   * Nulls the same fifteen fields that bind set, so the activity no longer holds references to its
   * views after unbinding.
   */
  @Override public void unbind(T target) {
    target.navigation = null;
    target.rgSelect = null;
    target.rlAddress = null;
    target.rlMyAddress = null;
    target.modifyAddress = null;
    target.myAddress = null;
    target.modifyMyAddress = null;
    target.linearList = null;
    target.coupon = null;
    target.total = null;
    target.totalMoney = null;
    target.orderRightNow = null;
    target.bottomOrder = null;
    target.tvName = null;
    target.tvPhone = null;
  }
}
