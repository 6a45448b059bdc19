/*
 * Same centred dialog setup as the order dialogs, but with no listener. The layout's cancelDelete
 * and sureDelete views both close it, and only sureDelete then goes on to exit through AppManager.
 */
package com.solvavex.www.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solvavex.www.R;
import com.prinetix.lib.utils.AppManager;

/**
 * Centred confirmation dialog for leaving the shop.
 */
public class ExitDialog implements View.OnClickListener {

    private Activity mcontext;
    private Dialog dialog;

    public ExitDialog(Activity mcontext) {
        this.mcontext = mcontext;
        dialog = new Dialog(mcontext, R.style.MyDialogStyle);
        init();
    }

    private void init() {
        View v = LayoutInflater.from(mcontext).inflate(R.layout.dialog_exit, null);
        v.findViewById(R.id.cancelDelete).setOnClickListener(this);
        v.findViewById(R.id.sureDelete).setOnClickListener(this);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = mcontext.getWindowManager();
        Display d = m.getDefaultDisplay();
        // Width is 85% of the display: 1440px gives 1224px.
        lp.width = (int) (d.getWidth() * 0.85); // 宽度设置为屏幕的0.85
        dialogWindow.setAttributes(lp);
    }

    public void show() {
        // Nothing is shown for a finishing activity, whose window can no longer be added, or when
        // the dialog is already up.
        if (mcontext != null && !mcontext.isFinishing() && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Calling dismiss when the dialog is not showing does nothing, so it may be called twice.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel only closes the dialog.
        dismiss();
        // The dialog is dismissed before the exit runs, so it is not left open over the pages
        // being closed.
        if (v.getId() == R.id.sureDelete) {
            // 退出：关闭商城的所有页面，回到打开商城的物业页面
            AppManager.getInstance().onAppExit();
        }
    }
}
