/*
 * Models one goods item that is stored in Realm, keyed by goods_id, and passed between Android
 * components as a Parcelable. Besides the server fields for prices, names, pictures and stock, it
 * carries client-side cart state: a checked flag, a step count, a money total and an order type.
 * The Parcel constructor and writeToParcel must read and write the same fields in the same order,
 * since Parcel values carry no names.
 */
package com.solvavex.www.solvavex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Goods extends RealmObject implements Parcelable {

    /**
     * goods_id identifies the stored Realm row, so it must be unique among stored Goods.
     */
    @PrimaryKey
    private String goods_id;
    private int goods_price;
    private int goods_cprice;
    private String goods_name;
    private String goods_pic;
    private String goods_bigpic;
    private String goods_desc;
    private int goods_init_step = 1;
    private boolean isCheck = true;
    /**
     * Worked out once, when the object is built: the initializers run top to bottom and
     * goods_price is still 0 here, so money starts as 1 × 0 = 0. Later changes to price or step
     * leave it unchanged, and only setMoney updates it.
     */
    private int money = goods_init_step * goods_price;
    private int order_type = 1;
    /**
     * Starts at the initial goods_init_step of 1, and changing the init step afterwards does not
     * change it.
     */
    private int user_step = goods_init_step;
    private int goods_num;
    private int stock_num;

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public int getStock_num() {
        return stock_num;
    }

    public void setStock_num(int stock_num) {
        this.stock_num = stock_num;
    }

    public String getGoods_bigpic() {
        return goods_bigpic;
    }

    public void setGoods_bigpic(String goods_bigpic) {
        this.goods_bigpic = goods_bigpic;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    /**
     * 是否有限制类型的商品 true 有 false 没有
     * @return
     */
    public boolean isChaoZhi() {
        // order_type defaults to 1, so a new Goods reports true until setOrder_type gives it
        // another value.
        return getOrder_type() == 1;
    }

    public int getUser_step() {
        return user_step;
    }

    public void setUser_step(int user_step) {
        this.user_step = user_step;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_des) {
        this.goods_desc = goods_des;
    }

    public int getGoods_init_step() {
        return goods_init_step;
    }

    public void setGoods_init_step(int goods_init_step) {
        this.goods_init_step = goods_init_step;
    }

    public void setGoods_price(int goods_price) {
        this.goods_price = goods_price;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_pic(String goods_pic) {
        this.goods_pic = goods_pic;
    }

    public int getGoods_price() {
        return goods_price;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public int getGoods_cprice() {
        return goods_cprice;
    }

    public void setGoods_cprice(int goods_cprice) {
        this.goods_cprice = goods_cprice;
    }

    public Goods() {
    }

    protected Goods(Parcel in) {
        this.goods_id = in.readString();
        this.goods_price = in.readInt();
        this.goods_cprice = in.readInt();
        this.goods_name = in.readString();
        this.goods_pic = in.readString();
        this.goods_bigpic = in.readString();
        this.goods_desc = in.readString();
        this.goods_init_step = in.readInt();
        // isCheck travels as one byte, and any nonzero byte reads back as true, which matches the
        // 1 or 0 that writeToParcel writes.
        this.isCheck = in.readByte() != 0;
        this.money = in.readInt();
        this.order_type = in.readInt();
        this.user_step = in.readInt();
        this.goods_num = in.readInt();
        this.stock_num = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor exactly. A new field has to go at the
        // same position in both, or every value after it is read into the wrong field.
        dest.writeString(this.goods_id);
        dest.writeInt(this.goods_price);
        dest.writeInt(this.goods_cprice);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_pic);
        dest.writeString(this.goods_bigpic);
        dest.writeString(this.goods_desc);
        dest.writeInt(this.goods_init_step);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeInt(this.money);
        dest.writeInt(this.order_type);
        dest.writeInt(this.user_step);
        dest.writeInt(this.goods_num);
        dest.writeInt(this.stock_num);
    }

    public static final Parcelable.Creator<Goods> CREATOR = new Parcelable.Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel source) {
            return new Goods(source);
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };
}
