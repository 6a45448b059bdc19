/*
 * money is an int in cents, so a balance of 12.50 arrives as 1250; a fractional value here makes
 * Gson fail the parse.
 */
package com.solvavex.www.solvavex.http;

/**
 * Answer of savemoney: the new balance in cents.
 */
public class SaveMoneyData {
    private String token;
    private int money;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

}
