package com.solvavex.estate.bean;

/**
 * One order of getPropertyOrderList (body.data[]). orderType "1" online, "2" offline; status "0"
 * to "8" (paid, unpaid, expired, then the refund stages).
 */
public class PaymentRecordsData {
    private String orderId;
    private String orderType;
    private String amount;
    private String createTime;
    private String status;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }
}
