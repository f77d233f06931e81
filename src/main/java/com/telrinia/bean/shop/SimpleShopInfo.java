/*
 * Holds a shop's id, name and picture, and unlike ShopInfo it has setters, so a caller can build
 * one by hand. It flattens to a Parcel as an int and two strings, read back in the same order.
 */
package com.telrinia.bean.shop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Id, name and picture of a shop.
 */
public class SimpleShopInfo implements Parcelable {

    private int id;
    private String shop_name;
    private String pic;

    /**
     * Creates an empty object to be filled through the setters; the id stays 0 until setId is
     * called.
     */
    public SimpleShopInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the int first, then the name and the picture; SimpleShopInfo(Parcel) reads in this
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.shop_name);
        dest.writeString(this.pic);
    }

    /**
     * Mirrors writeToParcel. Swapping the two readString calls would not fail but would exchange
     * the name and the picture.
     */
    protected SimpleShopInfo(Parcel in) {
        this.id = in.readInt();
        this.shop_name = in.readString();
        this.pic = in.readString();
    }

    public static final Creator<SimpleShopInfo> CREATOR = new Creator<SimpleShopInfo>() {
        @Override
        public SimpleShopInfo createFromParcel(Parcel source) {
            return new SimpleShopInfo(source);
        }

        @Override
        public SimpleShopInfo[] newArray(int size) {
            return new SimpleShopInfo[size];
        }
    };
}
