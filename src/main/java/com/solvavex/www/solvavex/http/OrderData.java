/*
 * A page of orders plus the token. order_list is null and not empty when the key is missing, so
 * callers need a null check before reading it.
 */
package com.solvavex.www.solvavex.http;

import com.solvavex.www.solvavex.bean.Order;
import java.util.List;

/**
 * One page of orders (order, completeorder).
 */
public class OrderData {
    private String token;
    private List<Order> order_list;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<Order> getOrder_list() {
        return order_list;
    }

    public void setOrder_list(List<Order> order_list) {
        this.order_list = order_list;
    }

}
