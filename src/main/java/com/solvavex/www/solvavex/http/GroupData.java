/*
 * Groups three parts of a listing: a subtype section, a banner section and a goods list. The two
 * sections are nested static types that each pair a count with a list. Every field is a plain
 * reference or int, null or 0 until set.
 */
package com.solvavex.www.solvavex.http;

import com.solvavex.www.solvavex.bean.BannerListEntity;
import com.solvavex.www.solvavex.bean.Goods;
import com.solvavex.www.solvavex.bean.SubtypeListEntity;

import java.util.List;

public class GroupData {
    private SubtypeEntity subtype;  //子分类信息
    private BannerEntity banner;    //广告条信息
    private List<Goods> goods_list; //商品信息列表

    public List<Goods> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<Goods> goods_list) {
        this.goods_list = goods_list;
    }

    public void setSubtype(SubtypeEntity subtype) {
        this.subtype = subtype;
    }

    public void setBanner(BannerEntity banner) {
        this.banner = banner;
    }

    public SubtypeEntity getSubtype() {
        return subtype;
    }

    public BannerEntity getBanner() {
        return banner;
    }

    /**
     * The count and the list are set separately, and nothing keeps subtype_number equal to
     * subtype_list.size(), so readers should not assume the two agree.
     */
    public static class SubtypeEntity {
        private int subtype_number;             //子分类个数
        private List<SubtypeListEntity> subtype_list;   //子分类列表

        public void setSubtype_number(int subtype_number) {
            this.subtype_number = subtype_number;
        }

        public void setSubtype_list(List<SubtypeListEntity> subtype_list) {
            this.subtype_list = subtype_list;
        }

        public int getSubtype_number() {
            return subtype_number;
        }

        public List<SubtypeListEntity> getSubtype_list() {
            return subtype_list;
        }
    }

    /**
     * Has the same shape as SubtypeEntity: banner_number is stored on its own and is not derived
     * from banner_list.
     */
    public static class BannerEntity {
        private int banner_number;                      //广告条个数
        private List<BannerListEntity> banner_list;     //广告条列表

        public void setBanner_number(int banner_number) {
            this.banner_number = banner_number;
        }

        public void setBanner_list(List<BannerListEntity> banner_list) {
            this.banner_list = banner_list;
        }

        public int getBanner_number() {
            return banner_number;
        }

        public List<BannerListEntity> getBanner_list() {
            return banner_list;
        }
    }
}
