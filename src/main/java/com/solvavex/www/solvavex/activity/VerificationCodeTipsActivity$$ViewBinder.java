/*
 * Binds VerificationCodeTipsActivity's back text and tips text to its fields. Only the back view
 * gets a click listener, which calls the no-argument onClick, and unbind clears both fields.
 */
package com.solvavex.www.solvavex.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvavex.www.R;

public class VerificationCodeTipsActivity$$ViewBinder<T extends VerificationCodeTipsActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A missing nav_back or tv_not_received_tips id makes bind fail with the quoted
		// description.
		view = finder.findRequiredView(source, R.id.nav_back, "field 'navBack' and method 'onClick'");
		target.navBack = finder.castView(view, R.id.nav_back, "field 'navBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_not_received_tips, "field 'tvNotReceivedTips'");
		target.tvNotReceivedTips = finder.castView(view, R.id.tv_not_received_tips, "field 'tvNotReceivedTips'");
	}

	@Override
	public void unbind(T target) {
		target.navBack = null;
		target.tvNotReceivedTips = null;
	}
}
