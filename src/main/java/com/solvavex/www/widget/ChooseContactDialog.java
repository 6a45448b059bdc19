/*
 * Bottom sheet that asks which kind of contact to use and reports the choice as an int code.
 * onClick records the code and dismisses the dialog. The dismiss listener then passes the stored
 * code to IChooseContactTypeListener, so the listener fires on every dismissal, not only after a
 * button press.
 */
package com.solvavex.www.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solvavex.www.R;

public class ChooseContactDialog implements View.OnClickListener , DialogInterface.OnDismissListener {
    private Activity mcontext;
    private Dialog dialog;
    IChooseContactTypeListener listener;
    /**
     * Codes: 1 for WeChat, 2 for QQ, 3 for phone, 4 for email and 0 for other. The value is never
     * reset, so dismissing by touching outside reports 0 the first time and the last choice after
     * that.
     */
    private int type =0;

    public ChooseContactDialog(Activity context,IChooseContactTypeListener listener) {
        this.mcontext = context;
        dialog = new Dialog(mcontext, R.style.MyDialogStyle);
        this.listener = listener;
        init();
    }

    private void init() {
        View v = LayoutInflater.from(mcontext).inflate(R.layout.dialog_choose_contact, null);
        v.findViewById(R.id.wechatNum).setOnClickListener(this);
        v.findViewById(R.id.QQNum).setOnClickListener(this);
        v.findViewById(R.id.phoneNum).setOnClickListener(this);
        v.findViewById(R.id.email).setOnClickListener(this);
        v.findViewById(R.id.otherNum).setOnClickListener(this);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        // Registered here so every way the dialog closes, including an outside touch, reaches
        // onDismiss.
        dialog.setOnDismissListener(this);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = mcontext.getWindowManager();
        Display d = m.getDefaultDisplay();
        lp.width = d.getWidth();
        dialogWindow.setAttributes(lp);
    }

    public void show() {
        if (mcontext != null && !mcontext.isFinishing() && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        // The code is set before dismiss() so that onDismiss sees the new value.
        switch (v.getId()){
            case R.id.wechatNum:
                type = 1;
                break;
            case R.id.QQNum:
                type = 2;
                break;
            case R.id.phoneNum:
                type = 3;
                break;
            case R.id.email:
                type = 4;
                    break;
            case R.id.otherNum:
                type = 0;
                break;
            default:
                type = 0;
                break;
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // With a null listener the dialog just closes and nothing is reported.
        if(listener != null){
            listener.onChooseContactType(type);
        }
    }

    public interface IChooseContactTypeListener{

        void onChooseContactType(int type);
    }
}
