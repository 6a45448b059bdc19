/*
 * Binds the picture, title, price and description views of an image row onto the holder by id,
 * failing with the quoted field name when one is missing or of the wrong type. unbind nulls all
 * four fields.
 */
package com.solvavex.www.solvavex.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.solvavex.www.R;

public class ImageAdapter$ViewHolder$$ViewBinder<T extends com.solvavex.www.solvavex.adapter.ImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.goodPic, "field 'goodPic'");
        target.goodPic = finder.castView(view, R.id.goodPic, "field 'goodPic'");
        view = finder.findRequiredView(source, R.id.goodTitle, "field 'goodTitle'");
        target.goodTitle = finder.castView(view, R.id.goodTitle, "field 'goodTitle'");
        view = finder.findRequiredView(source, R.id.goodPrice, "field 'goodPrice'");
        target.goodPrice = finder.castView(view, R.id.goodPrice, "field 'goodPrice'");
        // goodsDes is cast to the type the holder declares for it, a LinearLayout, not a text
        // view.
        view = finder.findRequiredView(source, R.id.goodsDes, "field 'goodsDes'");
        target.goodsDes = finder.castView(view, R.id.goodsDes, "field 'goodsDes'");
    }

    @Override
    public void unbind(T target) {
        target.goodPic = null;
        target.goodTitle = null;
        target.goodPrice = null;
        target.goodsDes = null;
    }
}
