/*
 * Password prompt for a payment. The constructor builds a styled Dialog from dialog_pay_psw
 * showing the amount, a title picked by type, a password field and a pay button, sized to 85% of
 * the screen width. Callers then call show(). Tapping pay with a non-empty trimmed password posts
 * a PayEvent carrying type and password to the default EventBus and dismisses; an empty password
 * shows a toast and leaves the dialog open.
 */
package com.solvavex.www.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetix.lib.utils.ToastUtils;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.bean.event.PayEvent;
import com.solvavex.www.utils.KeyBoardUtils;

import de.greenrobot.event.EventBus;

/**支付对话框
 */
public class PayDialog implements View.OnClickListener {
    private Activity mcontext;
    private Dialog dialog;
    private TextView paySum;
    private Button goPay;
    private String money;
    private EditText payPws;
    private TextView titlePay;
    /**
     * Read by init for the title and by onClick for the event. A later setType changes the event
     * but not the title already set.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public PayDialog(Activity context, String money,int type) {
        mcontext = context;
        this.money = money;
        // Type must be set before init, which reads it to choose the title.
        setType(type);
        dialog = new Dialog(context, R.style.MyDialogStyle);
        init();
    }


    private void init() {

        View rootView = LayoutInflater.from(mcontext)
                .inflate(R.layout.dialog_pay_psw, null);
        titlePay= (TextView) rootView.findViewById(R.id.title_pay);
        // 19 selects the first title; every other type gets the balance title.
        if(type==19){
            titlePay.setText("瑞卡支付");
        }else {
            titlePay.setText("余额支付");
        }
        goPay= (Button) rootView.findViewById(R.id.btn_go_Pay);
        goPay.setOnClickListener(this);
        paySum= (TextView) rootView.findViewById(R.id.tv_pay_money_number);
        paySum.setText(money);
        payPws= (EditText) rootView.findViewById(R.id.et_pay_password);

        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);
        // Asks for the keyboard on the password field while the dialog is still being built,
        // before show is called.
        KeyBoardUtils.openKeybord(payPws, mcontext);

        //设置width为屏幕的0.85
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = mcontext.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        // For example, a 1080 px wide display gives a 918 px wide dialog.
        lp.width = (int) (d.getWidth() * 0.85); // 宽度设置为屏幕的0.85
        dialogWindow.setAttributes(lp);
    }

    public void show() {
        // Nothing is shown for a missing or finishing activity. The isShowing check keeps repeated
        // calls from showing the dialog twice.
        if (mcontext==null || mcontext.isFinishing())
            return;
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            // The keyboard is closed first, and only when the dialog is actually showing.
            KeyBoardUtils.closeKeybord(payPws, mcontext);
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_go_Pay:
                    String pwd=payPws.getText().toString().trim();
                    if(TextUtils.isEmpty(pwd)){
                        ToastUtils.showLongToast(mcontext, R.string.hint_input_pay_password);
                        // Returning here skips dismiss, so the user can enter the password and try
                        // again.
                        return;
                    }else {
                            // Payment handling is left to whatever subscribes to PayEvent; the
                            // dialog only hands over type and password.
                            EventBus.getDefault().post(new PayEvent(type, pwd));
                    }
        }
        dismiss();
    }
}
