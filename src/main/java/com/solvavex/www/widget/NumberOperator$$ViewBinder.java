/*
 * ButterKnife binder for NumberOperator. bind finds the decrease, number and increase views in
 * source, stores them in the target's fields, and routes taps on both buttons to target.onClick
 * through debouncing listeners. unbind clears the three fields.
 */
package com.solvavex.www.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvavex.www.R;

/**数字 增加 减少 */

public class NumberOperator$$ViewBinder<T extends NumberOperator> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names the field and the method, so a missing view is reported by what needed
    // it.
    view = finder.findRequiredView(source, R.id.decrease, "field 'decrease' and method 'onClick'");
    target.decrease = finder.castView(view, R.id.decrease, "field 'decrease'");
    // The debouncing listener ignores further clicks until the main thread's next pass, so a very
    // fast double tap changes the value only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.increase, "field 'increase' and method 'onClick'");
    target.increase = finder.castView(view, R.id.increase, "field 'increase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.decrease = null;
    target.number = null;
    target.increase = null;
  }
}
