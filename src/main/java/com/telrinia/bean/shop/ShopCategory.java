/*
 * Holds one category name and flattens it to a Parcel so that a ShopInfo can carry its categories
 * across components. With one field, the parcel layout is a single string.
 */
package com.telrinia.bean.shop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Main category of a shop.
 */
public class ShopCategory implements Parcelable {

    private String category_name;

    public ShopCategory() {
    }

    public String getCategory_name() {
        return category_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.category_name);
    }

    /**
     * Reads back the single string that writeToParcel wrote; null is kept as null.
     */
    protected ShopCategory(Parcel in) {
        this.category_name = in.readString();
    }

    public static final Creator<ShopCategory> CREATOR = new Creator<ShopCategory>() {
        @Override
        public ShopCategory createFromParcel(Parcel source) {
            return new ShopCategory(source);
        }

        @Override
        public ShopCategory[] newArray(int size) {
            return new ShopCategory[size];
        }
    };
}
