/*
 * Wires SettingsActivity's views to its fields and its row clicks to its one click handler. bind
 * looks up each id in source, casts it into the matching field of target and, for the six settings
 * rows, installs a listener that passes the clicked view to target.onClick(View). The navigation
 * bar gets a field but no listener. unbind only nulls the seven fields.
 */
package com.solvavex.www.solvavex.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvavex.www.R;
import com.solvavex.www.solvavex.widget.NavigationBar;
import com.solvavex.www.widget.SettingsView;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error quoting the description string when the layout
		// lacks the id, so every id used here must exist in the inflated layout.
		view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
		target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
		view = finder.findRequiredView(source, R.id.setPayPassword, "field 'setPayPassword' and method 'onClick'");
		target.setPayPassword = finder.castView(view, R.id.setPayPassword, "field 'setPayPassword'");
		// The debouncing listener drops a click that arrives while an earlier one is still
		// pending, so a quick double tap opens one screen or dialog, not two.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.addressManager, "field 'addressManager' and method 'onClick'");
		target.addressManager = finder.castView(view, R.id.addressManager, "field 'addressManager'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.myAddressManager, "field 'myAddressManager' and method 'onClick'");
		target.myAddressManager = finder.castView(view, R.id.myAddressManager, "field 'myAddressManager'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.pushSwitch, "field 'pushSwitch' and method 'onClick'");
		target.pushSwitch = finder.castView(view, R.id.pushSwitch, "field 'pushSwitch'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.cleanCache, "field 'cleanCache' and method 'onClick'");
		target.cleanCache = finder.castView(view, R.id.cleanCache, "field 'cleanCache'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.exit, "field 'exit' and method 'onClick'");
		target.exit = finder.castView(view, R.id.exit, "field 'exit'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the field references are cleared; the click listeners set in bind stay on the views
		// and still hold target.
		target.navigation = null;
		target.setPayPassword = null;
		target.addressManager = null;
		target.myAddressManager = null;
		target.pushSwitch = null;
		target.cleanCache = null;
		target.exit = null;
	}
}
