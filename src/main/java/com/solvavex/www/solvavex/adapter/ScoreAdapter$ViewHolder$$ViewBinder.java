/*
 * Looks up the four views of an integral row by id in source, casts each to the type of its
 * ScoreAdapter.ViewHolder field and stores it there. Any missing id makes the finder fail during
 * bind. unbind sets those fields back to null so the holder keeps no views.
 */
package com.solvavex.www.solvavex.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvavex.www.R;

public class ScoreAdapter$ViewHolder$$ViewBinder<T extends ScoreAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.integral_title, "field 'integralTitle'");
    target.integralTitle = finder.castView(view, R.id.integral_title, "field 'integralTitle'");
    view = finder.findRequiredView(source, R.id.integral, "field 'integral'");
    target.integral = finder.castView(view, R.id.integral, "field 'integral'");
    view = finder.findRequiredView(source, R.id.integral_time, "field 'integralTime'");
    target.integralTime = finder.castView(view, R.id.integral_time, "field 'integralTime'");
    // order is cast to the holder's RelativeLayout field type, so the view with this id must be a
    // RelativeLayout or the cast fails.
    view = finder.findRequiredView(source, R.id.order, "field 'order'");
    target.order = finder.castView(view, R.id.order, "field 'order'");
  }

  @Override
  public void unbind(T target) {
    target.integralTitle = null;
    target.integral = null;
    target.integralTime = null;
    target.order = null;
  }
}
