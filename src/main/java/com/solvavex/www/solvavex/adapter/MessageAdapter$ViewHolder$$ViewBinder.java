/*
 * Stores the title and description text views of a message row on the holder by id, failing with
 * the quoted field name when a view is missing or not a TextView. unbind clears both fields.
 */
package com.solvavex.www.solvavex.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.solvavex.www.R;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends com.solvavex.www.solvavex.adapter.MessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.msg_title, "field 'msgTitle'");
        target.msgTitle = finder.castView(view, R.id.msg_title, "field 'msgTitle'");
        view = finder.findRequiredView(source, R.id.address_des, "field 'msgDes'");
        target.msgDes = finder.castView(view, R.id.address_des, "field 'msgDes'");
    }

    @Override
    public void unbind(T target) {
        target.msgTitle = null;
        target.msgDes = null;
    }
}
