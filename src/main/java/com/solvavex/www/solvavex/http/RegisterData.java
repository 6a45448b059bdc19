/*
 * Holds one user's account snapshot: identity strings, several int counters and amounts, a
 * payment-password tag and a message switch. All access goes through plain getters and setters,
 * isPayPwdSet is the only derived value, and clone gives a field-by-field copy.
 */
package com.solvavex.www.solvavex.http;

/**
 * Implements Cloneable so that the clone override below can call Object.clone without getting
 * CloneNotSupportedException.
 */
public class RegisterData implements Cloneable{
    private String uid;     //用户UID
    private String token;   //用户令牌信息
    private int order_num ; //订单个数
    private int coupon ;    //玩券个数
    private int ticket_num ; //票券个数
    private int score ;     //积分


    private String address; //地址信息

    private int money;      //余额
    private int rui_card;   //睿卡金额
    private int credit;     //信用积分
    private int sys_msg;

    private int pay_tag;    //是否有支付密码的标志 0为有，1为没有
    private String mobile;  //手机号

    private int msg_switch ;    //消息开关

    public int getMsg_switch() {
        return msg_switch;
    }

    public void setMsg_switch(int msg_switch) {
        this.msg_switch = msg_switch;
    }

    public int getPay_tag() {
        return pay_tag;
    }

    public void setPay_tag(int pay_tag) {
        this.pay_tag = pay_tag;
    }

    /**
     * The answer comes from pay_tag alone: 0 gives true and any other value, such as 1, gives
     * false. A fresh instance whose pay_tag was never set holds 0, so it reports true.
     */
    public boolean isPayPwdSet(){return getPay_tag()==0;}
    public String  getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTicket_num(int ticket_num) {
        this.ticket_num = ticket_num;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setRui_card(int rui_card) {
        this.rui_card = rui_card;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public void setSys_msg(int sys_msg) {
        this.sys_msg = sys_msg;
    }

    public String getUid() {
        return uid;
    }


    public int getTicket_num() {
        return ticket_num;
    }

    public String getToken() {
        return token;
    }

    public String getAddress() {
        return address;
    }

    public int getOrder_num() {
        return order_num;
    }

    public int getScore() {
        return score;
    }

    public int getMoney() {
        return money;
    }

    public int getRui_card() {
        return rui_card;
    }

    public int getCredit() {
        return credit;
    }

    public int getCoupon() {
        return coupon;
    }

    public int getSys_msg() {
        return sys_msg;
    }

    /**
     * Object.clone makes a shallow copy, but every field is an int or an immutable String, so the
     * copy shares no mutable state with the source. The return type is narrowed to RegisterData,
     * and because the method stays protected only this package and subclasses can call it.
     */
    @Override
    protected RegisterData clone() throws CloneNotSupportedException {
        return (RegisterData) super.clone();
    }
}
