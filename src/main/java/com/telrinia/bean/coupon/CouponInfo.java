/*
 * Carries a shop coupon between screens as a Parcelable. writeToParcel writes all thirteen fields
 * in declaration order, and the Parcel constructor reads them back in that same order. Android
 * rebuilds instances through CREATOR. Money amounts stay strings and times stay longs. is_receive
 * is the only field with a setter, so it is the only one that can change after the coupon is
 * built.
 */
package com.telrinia.bean.coupon;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Shop coupon. Times are in seconds. is_receive is 0 for claimable, 1 for received and 2 for used.
 */
public class CouponInfo implements Parcelable {

    private int id;
    private int coupon_id;
    private String name;
    private String money;
    private String min_money;
    private int shop_id;
    private String shop_name;
    private String shop_pic;
    private long start_time;
    private long expire_time;
    private int surplus_num;
    private int coupon_num;
    private int is_receive;

    /**
     * Leaves every int and long at 0 and every string null until something fills the fields.
     */
    public CouponInfo() {
    }

    public int getId() {
        return id;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getMin_money() {
        return min_money;
    }

    public int getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_pic() {
        return shop_pic;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public int getSurplus_num() {
        return surplus_num;
    }

    public int getCoupon_num() {
        return coupon_num;
    }

    public int getIs_receive() {
        return is_receive;
    }

    /**
     * Changes only this copy. A copy already written to a Parcel, or rebuilt from one, keeps its
     * old value.
     */
    public void setIs_receive(int is_receive) {
        this.is_receive = is_receive;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores no field names, only values in sequence. This order must match the
        // Parcel constructor exactly: swapping two writes of the same type silently swaps the
        // values, and a type mismatch misreads every field after it.
        dest.writeInt(this.id);
        dest.writeInt(this.coupon_id);
        dest.writeString(this.name);
        dest.writeString(this.money);
        dest.writeString(this.min_money);
        dest.writeInt(this.shop_id);
        dest.writeString(this.shop_name);
        dest.writeString(this.shop_pic);
        dest.writeLong(this.start_time);
        dest.writeLong(this.expire_time);
        dest.writeInt(this.surplus_num);
        dest.writeInt(this.coupon_num);
        dest.writeInt(this.is_receive);
    }

    /**
     * Reads in the exact order writeToParcel wrote. A new field must be added at the same position
     * in both methods.
     */
    protected CouponInfo(Parcel in) {
        this.id = in.readInt();
        this.coupon_id = in.readInt();
        this.name = in.readString();
        this.money = in.readString();
        this.min_money = in.readString();
        this.shop_id = in.readInt();
        this.shop_name = in.readString();
        this.shop_pic = in.readString();
        this.start_time = in.readLong();
        this.expire_time = in.readLong();
        this.surplus_num = in.readInt();
        this.coupon_num = in.readInt();
        this.is_receive = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild coupons. newArray
     * sizes the arrays that typed-array reads need.
     */
    public static final Creator<CouponInfo> CREATOR = new Creator<CouponInfo>() {
        @Override
        public CouponInfo createFromParcel(Parcel source) {
            return new CouponInfo(source);
        }

        @Override
        public CouponInfo[] newArray(int size) {
            return new CouponInfo[size];
        }
    };
}
