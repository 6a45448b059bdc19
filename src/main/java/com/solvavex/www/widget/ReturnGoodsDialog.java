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
import com.solvavex.www.solvavex.bean.Order;
import com.solvavex.www.solvavex.utils.OrderOperateListener;

/**
 * Centred confirmation dialog for returning the goods of a paid order; yes hands the order to the
 * listener's onReturnGoods.
 */
public class ReturnGoodsDialog implements View.OnClickListener {

    private Activity mcontext;
    private Dialog dialog;
    private OrderOperateListener listener;
    private int position;
    private Order order;

    public ReturnGoodsDialog(Activity mcontext, OrderOperateListener listener, int position, Order order) {
        this.mcontext = mcontext;
        this.listener = listener;
        this.position = position;
        this.order = order;
        dialog = new Dialog(mcontext, R.style.MyDialogStyle);
        init();
    }

    private void init() {
        View v = LayoutInflater.from(mcontext).inflate(R.layout.dialog_return_goods, null);
        v.findViewById(R.id.cancelDelete).setOnClickListener(this);
        v.findViewById(R.id.sureDelete).setOnClickListener(this);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = mcontext.getWindowManager();
        Display d = m.getDefaultDisplay();
        lp.width = (int) (d.getWidth() * 0.85); // 宽度设置为屏幕的0.85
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
        // Cancel only closes the dialog.
        dismiss();
        if (v.getId() == R.id.sureDelete) {
            if (listener != null) {
                listener.onReturnGoods(position, order);
            }
        }
    }
}
