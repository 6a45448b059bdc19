/*
 * Describes one redemption ticket with its order, address, code and expiry as strings. Status is
 * kept as text while the state constants are ints, so isNormal, isUsed and isInvalid each convert
 * their constant with String.valueOf before comparing.
 */
package com.solvavex.www.solvavex.bean;

public class Delivery {

    public final static int DEVIVERY_TYPE_NORMAL = 0;
    public final static int DEVIVERY_TYPE_USED = 1;
    public final static int DEVIVERY_TYPE_INVALID = 2;

    /**
     * order_id:string 订单id
     */
    private String order_id;
    /**
     * status:string 0 未使用，1 已使用，2 失效
     */
    private String status;
    /**
     * address_name:string 地址
     */
    private String address_name;
    /**
     * ticket_code:string 核销码
     */
    private String ticket_code;
    /**
     * expiry_date:string 失效时间
     */
    private String expiry_date;

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTicket_code(String ticket_code) {
        this.ticket_code = ticket_code;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getStatus() {
        return status;
    }

    public String getTicket_code() {
        return ticket_code;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public String getOrder_id() {
        return order_id;
    }

    /**
     * For example, status "1" makes isUsed true and the other two checks false. Any value other
     * than "0", "1" or "2", such as "01", makes all three false, and a null status throws
     * NullPointerException.
     */
    public boolean isNormal() {
        return getStatus().equals(String.valueOf(DEVIVERY_TYPE_NORMAL));
    }

    public boolean isUsed() {
        return getStatus().equals(String.valueOf(DEVIVERY_TYPE_USED));
    }

    public boolean isInvalid() {
        return getStatus().equals(String.valueOf(DEVIVERY_TYPE_INVALID));
    }
}
