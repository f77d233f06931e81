/*
 * Holds the summary fields of a goods item and serves as the base class of GoodsInfo and the
 * element type of the goods lists in RecomGoodsInfo and RecomShopGoods. Under Gson, fields match
 * JSON keys by name, except im_account, which is taken from the key user_login. Only price,
 * shopcart_num, is_cuxiao, view_num and is_collect have setters, so these are the values that can
 * change after loading.
 */
package com.telrinia.bean.goods;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SimpleGoodsInfo implements Serializable {

    private int id;
    private String goods_name;
    private String goods_img;
    /**
     * price is a String, and setPrice replaces it as given, without parsing or checking.
     */
    private String price;

    public int getMin_sellnum() {
        return min_sellnum;
    }

    private int min_sellnum;
    private String type;//1体验 0产品
    private int is_cuxiao;
    private String cuxiao_price;
    private String alias_name;

    public double getRate() {
        return rate;
    }

    private double rate;
    private int shoumai;//是否是一件起售
    private int xiangou;
    private int biaozhun;

    public int getIs_cuxiao() {
        return is_cuxiao;
    }

    public int getShopcart_num() {
        return shopcart_num;
    }

    public void setShopcart_num(int shopcart_num) {
        this.shopcart_num = shopcart_num;
    }

    private int shopcart_num;
    private String packet_num;
    private String month_sell_count;

    /**
     * Gson reads and writes this field under the key user_login, so renaming the Java field leaves
     * the JSON key unchanged, while removing the annotation would change it.
     */
    @SerializedName("user_login")
    private String im_account;
    private String sign_num;

    public void setIs_cuxiao(int is_cuxiao) {
        this.is_cuxiao = is_cuxiao;
    }

    public String getCuxiao_price() {
        return cuxiao_price;
    }

    public String getMonth_sell_count() {
        return month_sell_count;
    }

    public String getPacket_num() {
        return packet_num;
    }

    public int getXiangou() {
        return xiangou;
    }

    public int getBiaozhun() {
        return biaozhun;
    }

    public int getShoumai() {
        return shoumai;
    }

    public String getAlias_name() {
        return alias_name;
    }

    private String goods_pic;

    private String unit;
    private int shop_id;
    private int sell_count;
    private String shop_name;
    private String category_name;
    private int cid;
    private int city;
    private String city_name;

    private int is_hot;
    private int is_recommend;

    public int getView_num() {
        return view_num;
    }

    private int view_num;

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public String getType() {
        return type;
    }

    public String getSign_num() {
        return sign_num;
    }

    /**
     * The explicit no-arg constructor is required because declaring the four-argument one removes
     * the implicit default, and GoodsInfo, which declares no constructor, calls this one
     * implicitly.
     */
    public SimpleGoodsInfo() {
    }


    /**
     * Sets only id, name, image and price. Every other field keeps its default, 0 for numbers and
     * null for strings, so getStatus returns 0 and getUnit returns null.
     */
    public SimpleGoodsInfo(int id, String goods_name, String goods_img, String price) {
        this.id = id;
        this.goods_name = goods_name;
        this.goods_img = goods_img;
        this.price = price;
    }

    private int status;//0正常;1卖完

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    private int is_collect;//0否;1是跟进状态

    public String getIm_account() {
        return im_account;
    }

    public int getIs_collect() {
        return is_collect;
    }


    public int getId() {
        return id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public int getShop_id() {
        return shop_id;
    }

    public int getSell_count() {
        return sell_count;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public int getCid() {
        return cid;
    }

    public int getCity() {
        return city;
    }

    public String getCity_name() {
        return city_name;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public int getStatus() {
        return status;
    }
}
