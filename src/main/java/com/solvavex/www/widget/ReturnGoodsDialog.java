package com.solvavex.www.widget;

import android.app.Activity;

import com.solvavex.www.R;
import com.solvavex.www.solvavex.bean.Order;
import com.solvavex.www.solvavex.utils.OrderOperateListener;

/**
 * Centred confirmation dialog for returning the goods of a paid order; yes hands the order to the
 * listener's onReturnGoods.
 */
public class ReturnGoodsDialog extends DeleteOrderDialog {

    public ReturnGoodsDialog(Activity mcontext, OrderOperateListener listener, int position, Order order) {
        super(mcontext, listener, position, order, R.layout.dialog_return_goods);
    }

    @Override
    protected void onSure() {
        listener.onReturnGoods(position, order);
    }
}
