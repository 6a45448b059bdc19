package com.solvavex.www.solvavex.bean;

/**
 * One goods line of a new order; serialized by Gson into createorder's goods_list, so the
 * field names are the wire keys. Prices in cents.
 */
public class OrderGoods {
    private String goods_id;
    private int goods_num;
    private int goods_price;
    private int order_type;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public int getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(int goods_price) {
        this.goods_price = goods_price;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

}
