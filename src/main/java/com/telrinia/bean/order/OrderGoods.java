/*
 * Holds one goods line of an order and flattens it to a Parcel so that it can travel inside an
 * Order's parcel. The fields are written in declaration order and the Parcel constructor reads
 * them back in that order.
 */
package com.telrinia.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One goods line of an order. status 3 is refund requested, 4 refund refused, 5 refunded.
 */
public class OrderGoods implements Parcelable {

    /**
     * id is the line's own id, distinct from goods_id and union_goods_id, which are separate ints.
     */
    private int id;
    private int goods_id;
    private int union_goods_id;
    private String goods_name;
    private String goods_img;
    private String goods_price;
    /**
     * Quantity as an int; goods_price stays a decimal string, so a line total needs parsing first.
     */
    private int num;
    private String spec1_info;
    private String spec2_info;
    private int status;
    private String type;

    /**
     * Leaves every field at its default, 0 or null; the class has no setters.
     */
    public OrderGoods() {
    }

    public int getId() {
        return id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public int getUnion_goods_id() {
        return union_goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public int getNum() {
        return num;
    }

    public String getSpec1_info() {
        return spec1_info;
    }

    public String getSpec2_info() {
        return spec2_info;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence is the layout: three ints, three strings, an int, two strings, an int and
     * a string. OrderGoods(Parcel) must mirror it exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.goods_id);
        dest.writeInt(this.union_goods_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_img);
        dest.writeString(this.goods_price);
        dest.writeInt(this.num);
        dest.writeString(this.spec1_info);
        dest.writeString(this.spec2_info);
        dest.writeInt(this.status);
        dest.writeString(this.type);
    }

    /**
     * Reads in the same order and with the same types as writeToParcel; any drift shifts every
     * later field.
     */
    protected OrderGoods(Parcel in) {
        this.id = in.readInt();
        this.goods_id = in.readInt();
        this.union_goods_id = in.readInt();
        this.goods_name = in.readString();
        this.goods_img = in.readString();
        this.goods_price = in.readString();
        this.num = in.readInt();
        this.spec1_info = in.readString();
        this.spec2_info = in.readString();
        this.status = in.readInt();
        this.type = in.readString();
    }

    /**
     * Used by Order's createTypedArrayList to rebuild each goods line of an order.
     */
    public static final Creator<OrderGoods> CREATOR = new Creator<OrderGoods>() {
        @Override
        public OrderGoods createFromParcel(Parcel source) {
            return new OrderGoods(source);
        }

        @Override
        public OrderGoods[] newArray(int size) {
            return new OrderGoods[size];
        }
    };
}
