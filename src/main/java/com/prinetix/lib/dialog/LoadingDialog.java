/*
 * Wraps one Dialog that shows a spinning loading indicator over an activity without dimming it.
 * The constructor builds the dialog and its content once. show and dismiss then toggle it, and
 * each does nothing if the activity is finishing or the dialog is already in the wanted state.
 */
package com.prinetix.lib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.prinetix.lib.R;
import com.prinetix.lib.widget.AVLoadingIndicatorView;

/**
 * 加载中样式
 */

public class LoadingDialog {

    private Dialog dialog;
    private Activity context;

    public LoadingDialog(Activity context) {
        this.context = context;
        // MyDialogStyle sets the dialog's window look.
        dialog = new Dialog(context, R.style.MyDialogStyle);
        init();
    }

    private void init() {

        // The view is inflated without a parent, so the dialog window supplies its layout.
        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.loading, null);
        AVLoadingIndicatorView av = (AVLoadingIndicatorView) view.findViewById(R.id.av);
        av.setIndicatorColor(0xFFB5B5B5);
        // Selects the semicircle spinner style of the indicator view.
        av.setIndicatorId(AVLoadingIndicatorView.SemiCircleSpin);

        dialog.setContentView(view);

        // Touching outside closes the dialog, so the user can dismiss it without waiting.
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
        // A zero dim amount leaves the screen behind the dialog at full brightness.
        localLayoutParams.dimAmount = 0.0f;
        dialog.getWindow().setAttributes(localLayoutParams);
    }

    public void show() {
        // Skipped while the activity is finishing, because showing a dialog on a dying window can
        // crash; also skipped if the dialog is already visible.
        if (context != null && !context.isFinishing() && (null != dialog) && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Dismisses only a visible dialog, and does nothing once the activity is finishing.
        if (context != null && !context.isFinishing() && (null != dialog) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
