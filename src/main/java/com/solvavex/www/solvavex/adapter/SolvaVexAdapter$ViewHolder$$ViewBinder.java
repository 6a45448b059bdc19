/*
 * Attaches the views of an item_solvavex row to SolvaVexAdapter.ViewHolder fields in bind and
 * clears them in unbind. bind relies on the finder to look up each id in source.
 */
package com.solvavex.www.solvavex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvavex.www.R;

/**
 * Binds the four ViewHolder fields to item_solvavex views by id. Every id is required, so a missing
 * one fails when the holder is built.
 */
public class SolvaVexAdapter$ViewHolder$$ViewBinder<T extends SolvaVexAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.solvavex_name, "field 'solvavexName'");
    target.solvavexName = finder.castView(view, R.id.solvavex_name, "field 'solvavexName'");
    view = finder.findRequiredView(source, R.id.solvavex_code, "field 'solvavexCode'");
    target.solvavexCode = finder.castView(view, R.id.solvavex_code, "field 'solvavexCode'");
    view = finder.findRequiredView(source, R.id.solvavex_date, "field 'solvavexDate'");
    target.solvavexDate = finder.castView(view, R.id.solvavex_date, "field 'solvavexDate'");
    // dividerBottom is a plain View field, so the found view is stored directly with no castView
    // step.
    view = finder.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
    target.dividerBottom = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling all four fields lets the holder drop its references to the row's views.
    target.solvavexName = null;
    target.solvavexCode = null;
    target.solvavexDate = null;
    target.dividerBottom = null;
  }
}
