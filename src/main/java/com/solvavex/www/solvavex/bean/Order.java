package com.solvavex.www.solvavex.bean;

import java.util.List;

/**
 * An order of the user. price is the order total in cents; type is the state of a settled
 * order: 0 paid (goods may be returned), 1 return applied for, 2 goods returned.
 */
public class Order {
    public static final int TYPE_PAID = 0;
    public static final int TYPE_RETURNING = 1;
    public static final int TYPE_RETURNED = 2;

    private String order_id;
    private int price;
    private int type;
    private String create_time;
    private List<Goods> goods_list;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<Goods> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<Goods> goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * Text of the state button of a settled order; only TYPE_PAID offers the return.
     */
    public String getStatusByType(int type) {
        switch (type) {
            case TYPE_PAID:
                return "申请退货";
            case TYPE_RETURNING:
                return "退货审核中";
            case TYPE_RETURNED:
                return "已退货";
            default:
                return "已完成";
        }
    }
}
