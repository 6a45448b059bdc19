/*
 * Carries one goods item's details: text fields, two int amounts, a float cp, an HTML string and a
 * list of picture entries. Getters and setters read and write the fields directly with no
 * validation, so unset strings and the list are null and unset numbers are 0.
 */
package com.solvavex.www.solvavex.http;

import java.util.List;

public class GoodsDetailData {

    private String goods_name;      //商品名称
    private String goods_pic;       //商品图片
    private String goods_desc;      //商品描述
    private int goods_init_step;    //商品起购量
    private int goods_price;        //售价
    private int goods_cprice;       //成本价
    private String goods_html;       //内嵌网页内容

    private float cp;                //利率(10为百分数)
    /**
     * This is null until setPic_data is called, and the list is stored as given rather than
     * copied, so later changes by the caller show through getPic_data.
     */
    private List<PicDataEntity> pic_data;

    public String getGoods_pic() {
        return goods_pic;
    }

    public void setGoods_pic(String goods_pic) {
        this.goods_pic = goods_pic;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public int getGoods_init_step() {
        return goods_init_step;
    }

    public void setGoods_init_step(int goods_init_step) {
        this.goods_init_step = goods_init_step;
    }

    public int getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(int goods_price) {
        this.goods_price = goods_price;
    }

    public int getGoods_cprice() {
        return goods_cprice;
    }

    public void setGoods_cprice(int goods_cprice) {
        this.goods_cprice = goods_cprice;
    }


    public void setCp(float cp) {
        this.cp = cp;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_html(String goods_html) {
        this.goods_html = goods_html;
    }

    public void setPic_data(List<PicDataEntity> pic_data) {
        this.pic_data = pic_data;
    }

    public float getCp() {
        return cp;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_html() {
        return goods_html;
    }

    public List<PicDataEntity> getPic_data() {
        return pic_data;
    }

    /**
     * Static nested type, so it can be created without a GoodsDetailData instance; it holds one
     * picture URL, which is null until set.
     */
    public static class PicDataEntity {

        private String pic_url;

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getPic_url() {
            return pic_url;
        }
    }
}
