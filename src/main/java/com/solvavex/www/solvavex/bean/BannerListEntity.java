/*
 * Holds one banner as four strings and works out its click action by comparing banner_type with
 * the three type constants. Once a caller has picked the action through isUrl, isSubType or isId,
 * it uses banner_value as the category id or goods id.
 */
package com.solvavex.www.solvavex.bean;

public class BannerListEntity {

    /**
     * 通过网址展示
     */
    public static final String TYPE_URL = "url";
    /*
     *通过商品类型展示
     */
    public static final String TYPE_SUBTYPE = "subtype";
    /**
     * 通过商品id展示
     */
    public static final String TYPE_ID = "id";


    /**
     * banner_pic:string //图片路径
     * banner_type:string //Banner点击类型，url\subtype\id
     * url：点击进入的直接打开链接
     * subtype：点击根据分类id进入分类页面
     * id：点击根据商品id进入商品页面
     * banner_title:string //图片标题，显示小的图片
     * banner_value:string //点击banner后需要进入页面的相关分类id或者商品id，url则不需要
     */

    private String banner_pic;
    private String banner_type;
    private String banner_title;
    private String banner_value;

    public void setBanner_pic(String banner_pic) {
        this.banner_pic = banner_pic;
    }

    public void setBanner_type(String banner_type) {
        this.banner_type = banner_type;
    }

    public void setBanner_title(String banner_title) {
        this.banner_title = banner_title;
    }

    public void setBanner_value(String banner_value) {
        this.banner_value = banner_value;
    }

    public String getBanner_pic() {
        return banner_pic;
    }

    public String getBanner_type() {
        return banner_type;
    }

    public String getBanner_title() {
        return banner_title;
    }

    public String getBanner_value() {
        return banner_value;
    }

    /**
     * Each check calls equals on the stored type, so banner_type must be set first, because a null
     * type throws NullPointerException. Matching is exact and case-sensitive, so "URL" matches
     * none of the three checks.
     */
    public boolean isUrl() {
        return getBanner_type().equals(TYPE_URL);
    }

    public boolean isSubType() {
        return getBanner_type().equals(TYPE_SUBTYPE);
    }

    public boolean isId() {
        return getBanner_type().equals(TYPE_ID);
    }

}
