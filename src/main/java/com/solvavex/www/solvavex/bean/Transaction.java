/*
 * Holds one transaction record and turns an integer business-type code into a Chinese label. The
 * three FBUSSTYPE constants are the only codes that label method knows. The record keeps fbusstype
 * as a String, so it has to be converted to int before it can be passed to getTypeNameByFbuss.
 */
package com.solvavex.www.solvavex.bean;

public class Transaction {
    private String order_id;
    private String date;
    /**
     * Stored as an int while sum is a String; each has its own setter and they are never kept in
     * step.
     */
    private int money;
    private String direction;
    private String ftype;
    public static final int FBUSSTYPE_CHONG_ZHI = 0;
    public static final int FBUSSTYPE_XIAO_FEI = 1;
    public static final int FBUSSTYPE_TUI_HUO = 2;
    private String fbusstype;
    private String sum;

    /**
     * Reads no field, and its parameter hides the ftype field. Any code other than 0, 1 or 2
     * returns the empty string, e.g. getTypeNameByFbuss(5) gives "".
     */
    public String getTypeNameByFbuss(int ftype) {
        String typeName = "";
        switch (ftype) {
            case FBUSSTYPE_CHONG_ZHI:
                typeName = "充值";
                break;
            case FBUSSTYPE_XIAO_FEI:
                typeName = "消费";
                break;
            case FBUSSTYPE_TUI_HUO:
                typeName = "退货";
                break;
        }
        return typeName;
    }

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public String getFbusstype() {
        return fbusstype;
    }

    public void setFbusstype(String fbusstype) {
        this.fbusstype = fbusstype;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getDirection() {
        return direction;
    }

    public int getMoney() {
        return money;
    }

    public String getDate() {
        return date;
    }

    public String getOrder_id() {
        return order_id;
    }
}
