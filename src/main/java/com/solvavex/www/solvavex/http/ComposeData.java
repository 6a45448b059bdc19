package com.solvavex.www.solvavex.http;

import com.solvavex.www.solvavex.bean.Goods;
import java.util.List;

/**
 * One page of goods (compose, getsubtype; SearchData adds the hit count).
 */
public class ComposeData {
    private String token;
    private List<Goods> goods_list;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<Goods> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<Goods> goods_list) {
        this.goods_list = goods_list;
    }

}
