/*
 * Connects MineFragment's annotated fields to views in its layout and routes clicks to its
 * onClick. bind looks up each of seven ids with findRequiredView, casts the result to the field's
 * type and stores it on the target. The views with ids user_avatar, settings and ticket also get a
 * DebouncingOnClickListener that calls target.onClick. unbind sets the same seven fields back to
 * null.
 */
package com.solvavex.www.solvavex.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvavex.www.R;

public class MineFragment$$ViewBinder<T extends com.solvavex.www.solvavex.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, so a missing view produces an
    // error that says what depends on it.
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onClick'");
    // castView turns the found View into the field's declared type, here ImageView, reusing the
    // same id and description for its error.
    target.userAvatar = finder.castView(view, R.id.user_avatar, "field 'userAvatar'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being dispatched, so a double tap cannot start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // userName is bound as a field only and gets no click listener.
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.settings, "field 'settings' and method 'onClick'");
    target.settings = finder.castView(view, R.id.settings, "field 'settings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_total_money, "field 'myTotalMoney'");
    target.myTotalMoney = finder.castView(view, R.id.my_total_money, "field 'myTotalMoney'");
    view = finder.findRequiredView(source, R.id.ph_grid_header, "field 'phGridHeader'");
    target.phGridHeader = finder.castView(view, R.id.ph_grid_header, "field 'phGridHeader'");
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
    view = finder.findRequiredView(source, R.id.ticket, "field 'ticket' and method 'onClick'");
    target.ticket = finder.castView(view, R.id.ticket, "field 'ticket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing the fields keeps the fragment from holding views after they are gone; the listeners
   * stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.userAvatar = null;
    target.userName = null;
    target.settings = null;
    target.myTotalMoney = null;
    target.phGridHeader = null;
    target.navigation = null;
    target.ticket = null;
  }
}
