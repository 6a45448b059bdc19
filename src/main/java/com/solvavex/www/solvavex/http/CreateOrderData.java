/*
 * Gson payload of a new order. order_id is a string, so Gson accepts it whether the server sends
 * text or a number, and it stays null if the key is missing.
 */
package com.solvavex.www.solvavex.http;

/**
 * The order just created (createorder, createorderinpour).
 */
public class CreateOrderData {
    private String token;
    private String order_id;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

}
