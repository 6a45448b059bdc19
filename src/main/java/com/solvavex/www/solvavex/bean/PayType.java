/*
 * Maps the integer payment-type codes 0 to 4 to Chinese display labels. getNameByType is a static
 * switch lookup that never returns null, so callers can show its result directly.
 */
package com.solvavex.www.solvavex.bean;

public class PayType {
    public static final int PAY_TYPE_WEIXIN = 0;
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_UNIONPAY = 2;//银联
    public static final int PAY_TYPE_RUIKAPAY = 3;//瑞卡支付
    public static final int PAY_TYPE_YU_E_PAY = 4;//余额支付

    public static String getNameByType(int paytype) {
        // This default is returned for any code outside 0 to 4, e.g. getNameByType(7) or
        // getNameByType(-1).
        String result = "未知类型";
        switch (paytype) {
            case PAY_TYPE_WEIXIN:
                result = "微信支付";
                break;
            case PAY_TYPE_ALIPAY:
                result = "支付宝支付";
                break;
            case PAY_TYPE_UNIONPAY:
                result = "银联支付";
                break;
            case PAY_TYPE_RUIKAPAY:
                result = "瑞卡支付";
                break;
            case PAY_TYPE_YU_E_PAY:
                result = "余额支付";
                break;
        }
        return result;
    }
}
