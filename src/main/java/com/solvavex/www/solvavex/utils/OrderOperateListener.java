/*
 * Declares six order callbacks, each receiving an int index and then the Order; an implementer
 * must supply all six because none has a default.
 */
package com.solvavex.www.solvavex.utils;

import com.solvavex.www.solvavex.bean.Order;

public interface OrderOperateListener {
    void onGoDelivery(int index, Order order);
    void onGoBuy(int index, Order order);
    void onConfirReturnGoods(int index, Order order);
    void onOrderDelete(int index, Order order);
    void onReturnGoods(int index, Order order);
    void onConfirDeleteOrder(int index, Order order);
}
