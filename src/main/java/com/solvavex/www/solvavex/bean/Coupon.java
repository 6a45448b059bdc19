/*
 * Holds one coupon's display values as strings; date and money are ready-made text, so nothing
 * here parses or formats them.
 */
package com.solvavex.www.solvavex.bean;

/**
 * Coupon row: name, validity text and amount text.
 */
public class Coupon {
    private String name;
    private String date;
    private String money;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

}
