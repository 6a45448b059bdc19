/*
 * Holds a Bill together with a token and a bill id string. Each field stays null until its setter
 * is called, and nothing here checks or links the three values.
 */
package com.solvavex.www.solvavex.http;

import com.solvavex.www.solvavex.bean.Bill;

public class CreateBillData {
    private Bill bill;              //订单信息
    private String token;           //用户令牌信息
    private String bill_id;

    public void setToken(String token) {
        this.token = token;
    }

    public void setBill_id(String bill_id) {
        this.bill_id = bill_id;
    }

    public void setBill(Bill bill) {
        this.bill = bill;
    }

    public Bill getBill() {
        return bill;
    }

    public String getToken() {
        return token;
    }

    public String getBill_id() {
        return bill_id;
    }
}
