/*
 * Bundles a SimpleShopInfo and its list of SpecPriceModel entries with a coupon, integral amount,
 * integral price, remark and shipping fee, and makes the whole bundle Parcelable. The public
 * constructor sets only the shop and the list, and the other five values come through setters. The
 * Parcel constructor rebuilds each nested part with its own creator or class loader.
 */
package com.telrinia.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrinia.bean.coupon.CouponInfo;
import com.telrinia.bean.shop.SimpleShopInfo;

import java.util.List;

public class SpecPriceModelList implements Parcelable {

    public String getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    private String shippingFee;
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private String remark;

    public int getIntegral() {
        return mIntegral;
    }

    public void setIntegral(int mIntegral) {
        this.mIntegral = mIntegral;
    }

    public double getIntegralPrice() {
        return mIntegralPrice;
    }

    public void setIntegralPrice(double mIntegralPrice) {
        this.mIntegralPrice = mIntegralPrice;
    }

    private int mIntegral; //积分数量
    private double mIntegralPrice;//积分抵用金额


    public CouponInfo getCouponInfo() {
        return mCouponInfo;
    }

    public void setCouponInfo(CouponInfo mCouponInfo) {
        this.mCouponInfo = mCouponInfo;
    }

    private CouponInfo mCouponInfo;//优惠券信息

    /**
     * Keeps the given list itself rather than a copy, so later changes to that list show up here.
     */
    public SpecPriceModelList(SimpleShopInfo simpleShopInfo, List<SpecPriceModel> specPriceModels) {
        mSimpleShopInfo = simpleShopInfo;
        mSpecPriceModels = specPriceModels;
    }

    private SimpleShopInfo mSimpleShopInfo;
    private List<SpecPriceModel> mSpecPriceModels;

    public SimpleShopInfo getSimpleShopInfo() {
        return mSimpleShopInfo;
    }

    public void setSimpleShopInfo(SimpleShopInfo simpleShopInfo) {
        mSimpleShopInfo = simpleShopInfo;
    }

    public List<SpecPriceModel> getSpecPriceModels() {
        return mSpecPriceModels;
    }

    public void setSpecPriceModels(List<SpecPriceModel> specPriceModels) {
        mSpecPriceModels = specPriceModels;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mSimpleShopInfo, flags);
        dest.writeTypedList(this.mSpecPriceModels);
        dest.writeParcelable(this.mCouponInfo, flags);
        dest.writeInt(this.mIntegral);
        dest.writeDouble(this.mIntegralPrice);
        dest.writeString(this.remark);
        dest.writeString(this.shippingFee);
    }

    /**
     * Must mirror writeToParcel step for step. The class loaders let readParcelable find each
     * recorded class, and a null shop, coupon or list written earlier comes back as null.
     */
    protected SpecPriceModelList(Parcel in) {
        this.mSimpleShopInfo = in.readParcelable(SimpleShopInfo.class.getClassLoader());
        this.mSpecPriceModels = in.createTypedArrayList(SpecPriceModel.CREATOR);
        this.mCouponInfo = in.readParcelable(CouponInfo.class.getClassLoader());
        this.mIntegral = in.readInt();
        this.mIntegralPrice = in.readDouble();
        this.remark = in.readString();
        this.shippingFee = in.readString();
    }

    public static final Creator<SpecPriceModelList> CREATOR = new Creator<SpecPriceModelList>() {
        @Override
        public SpecPriceModelList createFromParcel(Parcel source) {
            return new SpecPriceModelList(source);
        }

        @Override
        public SpecPriceModelList[] newArray(int size) {
            return new SpecPriceModelList[size];
        }
    };
}
