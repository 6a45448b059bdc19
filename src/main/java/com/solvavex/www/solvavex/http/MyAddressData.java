/*
 * The user's receiving addresses plus the token. Gson fills list by field name, and list stays
 * null when the answer carries no list key.
 */
package com.solvavex.www.solvavex.http;

import com.solvavex.www.solvavex.bean.MyAddress;
import java.util.List;

/**
 * Receiving addresses of the user (myaddressnew).
 */
public class MyAddressData {
    private String token;
    private List<MyAddress> list;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<MyAddress> getList() {
        return list;
    }

    public void setList(List<MyAddress> list) {
        this.list = list;
    }

}
