/*
 * Carries the WeChat payment parameters that Gson reads from a bill. The @SerializedName fields
 * map WeChat's lowercase keys onto Java names, and packageX exists because package is a Java
 * keyword.
 */
package com.solvavex.www.solvavex.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay parameters of a bill (Bill.wxpay_info), with WeChat's own keys:
 * appid, partnerid, prepayid, package, noncestr, timestamp, sign.
 */
public class WechatPayInfo {
    private String appid;
    private String partnerid;
    /**
     * Without these annotations Gson would look for the keys prepayId, packageX and nonceStr, and
     * these fields would stay null.
     */
    @SerializedName("prepayid")
    private String prepayId;
    @SerializedName("package")
    private String packageX;
    @SerializedName("noncestr")
    private String nonceStr;
    /**
     * A string field; if the JSON holds a number here, Gson turns it into its text.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
