package com.solvavex.www.solvavex.bean;

/**
 * Receiving address (收货地址) of the user. id is the addr_id / address_id the endpoints
 * take; isDefault marks the default one that billing picks.
 */
public class MyAddress {
    private String id;
    private String name;
    private String phone;
    private String detailAddress;
    private boolean isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

}
