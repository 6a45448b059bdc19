/*
 * Base activity for screens that stay registered with the app's activity manager from onCreate to
 * onDestroy, get a cache instance and share one lazily created loading dialog. onClick is an empty
 * default that subclasses override.
 */
package com.solvavex.estate.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.prinetix.lib.dialog.LoadingDialog;
import com.solvavex.estate.util.ACache;
import com.solvavex.estate.util.AppManager;

public class EstateBaseActivity extends FragmentActivity implements View.OnClickListener {
	private ACache mCache;
	private LoadingDialog dotDotLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		mCache = ACache.get(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().removeActivity(this);
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Creates the dialog on first use and reuses it after that, so repeated calls show the same
	 * dialog.
	 */
	protected void showLoadingDialog() {
		if (dotDotLoadingDialog == null) {
			dotDotLoadingDialog = new LoadingDialog(EstateBaseActivity.this);
		}
		dotDotLoadingDialog.show();
	}

	/**
	 * Does nothing if the dialog was never created.
	 */
	protected void dismissLoadingDialog() {
		if (dotDotLoadingDialog != null) {
			dotDotLoadingDialog.dismiss();
		}
	}
}
