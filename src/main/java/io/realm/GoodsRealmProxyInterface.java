/*
 * Pairs of realmGet$ and realmSet$ methods, one pair per field, through which the stored values of
 * a goods record are read and written; each setter takes the same type its getter returns.
 */
package io.realm;

public interface GoodsRealmProxyInterface {
    /**
     * isCheck is the only boolean field; every other field is a String or an int.
     */
    public boolean realmGet$isCheck();
    public void realmSet$isCheck(boolean value);
    public String realmGet$goods_id();
    public void realmSet$goods_id(String value);
    public String realmGet$goods_name();
    public void realmSet$goods_name(String value);
    /**
     * Prices, counts, steps, order type and money are all int, so they hold whole numbers only.
     */
    public int realmGet$goods_price();
    public void realmSet$goods_price(int value);
    public int realmGet$goods_cprice();
    public void realmSet$goods_cprice(int value);
    public int realmGet$goods_num();
    public void realmSet$goods_num(int value);
    public String realmGet$goods_desc();
    public void realmSet$goods_desc(String value);
    public String realmGet$goods_pic();
    public void realmSet$goods_pic(String value);
    public String realmGet$goods_bigpic();
    public void realmSet$goods_bigpic(String value);
    public int realmGet$stock_num();
    public void realmSet$stock_num(int value);
    public int realmGet$user_step();
    public void realmSet$user_step(int value);
    public int realmGet$goods_init_step();
    public void realmSet$goods_init_step(int value);
    public int realmGet$order_type();
    public void realmSet$order_type(int value);
    public int realmGet$money();
    public void realmSet$money(int value);
}
