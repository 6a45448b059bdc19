package com.solvavex.www.solvavex.http;

import com.solvavex.www.solvavex.bean.SolvaVex;

import java.util.List;

/**
 * Pairs the user token with a list of SolvaVex entries; the list is null until set.
 */
public class MyRuiData {
    private String token;       //用户令牌信息
    private List<SolvaVex> list;   //睿卡信息列表

    public void setToken(String token) {
        this.token = token;
    }

    public void setList(List<SolvaVex> list) {
        this.list = list;
    }

    public String getToken() {
        return token;
    }

    public List<SolvaVex> getList() {
        return list;
    }
}
