/*
 * Shows a dialog with a title, a message and a positive button, plus an optional cancel button.
 * All values are fixed in the constructor and applied only in onCreate. Whichever button is
 * tapped, the dialog closes first and then reports through the listener, passing back the caller's
 * requestCode. This lets one listener tell several dialogs apart.
 */
package com.solvavex.estate.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solvavex.www.R;

/**
 * 提示框：标题、内容、确定按钮；showCancel 为 true 时另有“取消”按钮。
 * 按钮点击后关闭，并以 requestCode 回调 OnDialogButtonClickListener。
 */
public class AlertDialog extends Dialog implements View.OnClickListener {
    private String title;
    private String message;
    private boolean showCancel;
    private String positiveText;
    private int requestCode;
    private OnDialogButtonClickListener listener;

    /**
     * Only stores the arguments; nothing touches the views until onCreate inflates the layout, so
     * changing these values needs a rebuilt dialog.
     */
    public AlertDialog(Context context, String title, String message, boolean showCancel, String positiveText,
                       int requestCode, OnDialogButtonClickListener listener) {
        super(context);
        this.title = title;
        this.message = message;
        this.showCancel = showCancel;
        this.positiveText = positiveText;
        this.requestCode = requestCode;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert);
        ((TextView) findViewById(R.id.tvDialogTitle)).setText(title);
        ((TextView) findViewById(R.id.tvDialogMessage)).setText(message);
        Button btnPositive = (Button) findViewById(R.id.btnDialogPositive);
        btnPositive.setText(positiveText);
        btnPositive.setOnClickListener(this);
        Button btnNegative = (Button) findViewById(R.id.btnDialogNegative);
        // GONE rather than INVISIBLE, so a hidden cancel button takes no space in the layout, yet
        // it still gets this click listener.
        btnNegative.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        btnNegative.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses before calling back. isPositive is true only when the clicked view's id is the
        // positive button's, so the cancel button reports false with the same requestCode.
        dismiss();
        if (listener != null) {
            listener.onDialogButtonClick(requestCode, v.getId() == R.id.btnDialogPositive);
        }
    }

    public interface OnDialogButtonClickListener {
        void onDialogButtonClick(int requestCode, boolean isPositive);
    }
}
