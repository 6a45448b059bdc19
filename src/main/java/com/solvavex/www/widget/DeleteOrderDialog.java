/*
 * Builds a centred dialog from a layout whose cancelDelete and sureDelete views both close it. Yes
 * then runs onSure, a hook that a subclass overrides to send the order elsewhere.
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
import com.solvavex.www.solvavex.bean.Order;
import com.solvavex.www.solvavex.utils.OrderOperateListener;

/**
 * Centred confirmation dialog for cancelling (deleting) an unpaid order; yes hands the order to
 * the listener's onOrderDelete. ReturnGoodsDialog is the same dialog with its own text and answer.
 */
public class DeleteOrderDialog implements View.OnClickListener {

    private Activity mcontext;
    private Dialog dialog;
    /**
     * Protected and final so that a subclass's onSure can hand them on.
     */
    protected final OrderOperateListener listener;
    protected final int position;
    protected final Order order;

    public DeleteOrderDialog(Activity mcontext, OrderOperateListener listener, int position, Order order) {
        this(mcontext, listener, position, order, R.layout.dialog_delete_order);
    }

    /**
     * Any layout passed here must contain cancelDelete and sureDelete views; otherwise init fails
     * on a null view.
     */
    protected DeleteOrderDialog(Activity mcontext, OrderOperateListener listener, int position, Order order, int layout) {
        this.mcontext = mcontext;
        this.listener = listener;
        this.position = position;
        this.order = order;
        dialog = new Dialog(mcontext, R.style.MyDialogStyle);
        init(layout);
    }

    private void init(int layout) {
        View v = LayoutInflater.from(mcontext).inflate(layout, null);
        v.findViewById(R.id.cancelDelete).setOnClickListener(this);
        v.findViewById(R.id.sureDelete).setOnClickListener(this);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = mcontext.getWindowManager();
        Display d = m.getDefaultDisplay();
        // 85% of the display width, cut to an int: 720px gives 612px.
        lp.width = (int) (d.getWidth() * 0.85); // 宽度设置为屏幕的0.85
        dialogWindow.setAttributes(lp);
    }

    public void show() {
        // A finishing activity can no longer take a window, and a second show is needless, so both
        // cases do nothing.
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
        // Both buttons have closed the dialog by now; with no listener set, yes closes it and does
        // nothing more.
        if (v.getId() == R.id.sureDelete) {
            if (listener != null) {
                onSure();
            }
        }
    }

    /** What yes does: the order goes to the listener's onOrderDelete. */
    protected void onSure() {
        // onClick calls this only when a listener is set, so no null check is needed here.
        listener.onOrderDelete(position, order);
    }
}
