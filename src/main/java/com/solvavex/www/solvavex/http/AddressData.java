/*
 * Gson fills this by field name: list holds the pickup points and token the session token, and
 * either stays null when its key is absent.
 */
package com.solvavex.www.solvavex.http;

import com.solvavex.www.solvavex.bean.Address;
import java.util.List;

/**
 * Pickup points (myaddress, getaddress, saveaddress).
 */
public class AddressData {
    private String token;
    private List<Address> list;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<Address> getList() {
        return list;
    }

    public void setList(List<Address> list) {
        this.list = list;
    }

}
