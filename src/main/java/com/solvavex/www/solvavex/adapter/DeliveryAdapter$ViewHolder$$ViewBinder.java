/*
 * Wires the five row views of a delivery holder by id on bind and clears them on unbind. bind
 * looks each id up in source, fails with the quoted field name if a view is absent or of the wrong
 * type, and stores it on target. unbind nulls the same fields, so the holder stops referencing the
 * row views.
 */
package com.solvavex.www.solvavex.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.solvavex.www.R;

public class DeliveryAdapter$ViewHolder$$ViewBinder<T extends com.solvavex.www.solvavex.adapter.DeliveryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.solvavex_code, "field 'deliveryTitle'");
        target.deliveryTitle = finder.castView(view, R.id.solvavex_code, "field 'deliveryTitle'");
        view = finder.findRequiredView(source, R.id.solvavex_name, "field 'deliveryCode'");
        target.deliveryCode = finder.castView(view, R.id.solvavex_name, "field 'deliveryCode'");
        view = finder.findRequiredView(source, R.id.solvavex_date, "field 'deliveryAddress'");
        target.deliveryAddress = finder.castView(view, R.id.solvavex_date, "field 'deliveryAddress'");
        view = finder.findRequiredView(source, R.id.delivery_status, "field 'deliveryStatus'");
        target.deliveryStatus = finder.castView(view, R.id.delivery_status, "field 'deliveryStatus'");
        // dividerBottom is declared as a plain View, so the found view is stored without a cast.
        view = finder.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
        target.dividerBottom = view;
    }

    @Override
    public void unbind(T target) {
        target.deliveryTitle = null;
        target.deliveryCode = null;
        target.deliveryAddress = null;
        target.deliveryStatus = null;
        target.dividerBottom = null;
    }
}
