/*
 * Carries the data for one payment bill: the pay type code, an order info string, WeChat payment
 * parameters and a list of card entries, each reached through plain getters and setters.
 */
package com.solvavex.www.solvavex.bean;

import java.util.List;

public class Bill {

    /**
     *       "pay_type":2,//交易类型，1 支付宝，2微信
     */
    private WechatPayInfo wxpay_info;
    /**
     * Holds 0 until it is set, and 0 is neither of the two documented type codes.
     */
    private int pay_type;
    private String orderinfo;
    private List<CardInfo> rc_info;

    public WechatPayInfo getWxpay_info() {
        return wxpay_info;
    }

    public void setWxpay_info(WechatPayInfo wxpay_info) {
        this.wxpay_info = wxpay_info;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setOrderinfo(String orderinfo) {
        this.orderinfo = orderinfo;
    }

    public int getPay_type() {
        return pay_type;
    }

    public String getOrderinfo() {
        return orderinfo;
    }

    public List<CardInfo> getRc_info() {
        return rc_info;
    }

    public void setRc_info(List<CardInfo> rc_info) {
        this.rc_info = rc_info;
    }
}
