/*
 * Carries a shop's full profile between Android components as a Parcelable. writeToParcel flattens
 * every field in declaration order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that order; the categories travel as nested ShopCategory parcels. Only is_collect
 * has a setter, so follow state is the only thing a screen can change on a loaded profile.
 */
package com.telrinia.bean.shop;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Shop profile. status is -1 under review, 0 rejected, -2 not submitted; pic is a comma-separated
 * list; the scores are decimal strings.
 */
public class ShopInfo implements Parcelable {

    private int id;
    private int status;
    private String shop_name;
    private String shop_type;
    /**
     * One string as parceled; splitting on commas is left to the reader, e.g. "a.jpg,b.jpg" gives
     * two pictures.
     */
    private String pic;
    private String license_pic;
    private String level_icon;
    private String contact;
    private String mobile;
    private String market_name;
    /**
     * province, city and area are numeric ids, kept beside their display texts; the two are not
     * cross-checked here.
     */
    private int province;
    private int city;
    private int area;
    private String province_text;
    private String city_text;
    private String area_text;
    private String address;
    /**
     * Parceled with writeDouble and readDouble, so the coordinates keep full double precision
     * across a parcel.
     */
    private double latitude;
    private double longitude;
    /**
     * The only field with a setter, so the follow flag can change on a loaded object.
     */
    private int is_collect;
    private int goods_num;
    private int dp_count;
    /**
     * The three scores stay strings and are not parsed in this class.
     */
    private String desc_score;
    private String logistics_score;
    private String service_score;
    /**
     * May be null; writeTypedList and createTypedArrayList carry null as null.
     */
    private List<ShopCategory> category_infos;

    /**
     * Leaves every field at its default, 0, 0.0 or null.
     */
    public ShopInfo() {
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_type() {
        return shop_type;
    }

    public String getPic() {
        return pic;
    }

    public String getLicense_pic() {
        return license_pic;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public String getContact() {
        return contact;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMarket_name() {
        return market_name;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getArea() {
        return area;
    }

    public String getProvince_text() {
        return province_text;
    }

    public String getCity_text() {
        return city_text;
    }

    public String getArea_text() {
        return area_text;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getIs_collect() {
        return is_collect;
    }

    /**
     * No range check is made, so any int is stored and later parceled.
     */
    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public int getDp_count() {
        return dp_count;
    }

    public String getDesc_score() {
        return desc_score;
    }

    public String getLogistics_score() {
        return logistics_score;
    }

    public String getService_score() {
        return service_score;
    }

    public List<ShopCategory> getCategory_infos() {
        return category_infos;
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence is the parcel layout: ints, strings, the three region ids, texts, two
     * doubles, three ints, three score strings, then the category list. ShopInfo(Parcel) must
     * mirror it field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.status);
        dest.writeString(this.shop_name);
        dest.writeString(this.shop_type);
        dest.writeString(this.pic);
        dest.writeString(this.license_pic);
        dest.writeString(this.level_icon);
        dest.writeString(this.contact);
        dest.writeString(this.mobile);
        dest.writeString(this.market_name);
        dest.writeInt(this.province);
        dest.writeInt(this.city);
        dest.writeInt(this.area);
        dest.writeString(this.province_text);
        dest.writeString(this.city_text);
        dest.writeString(this.area_text);
        dest.writeString(this.address);
        // Latitude before longitude; the reader must take them in the same order, or the
        // coordinates swap without any error.
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeInt(this.is_collect);
        dest.writeInt(this.goods_num);
        dest.writeInt(this.dp_count);
        dest.writeString(this.desc_score);
        dest.writeString(this.logistics_score);
        dest.writeString(this.service_score);
        // Each category is written by ShopCategory.writeToParcel.
        dest.writeTypedList(this.category_infos);
    }

    /**
     * Reads in the same order and with the same types as writeToParcel; one missing or extra read
     * shifts every later value.
     */
    protected ShopInfo(Parcel in) {
        this.id = in.readInt();
        this.status = in.readInt();
        this.shop_name = in.readString();
        this.shop_type = in.readString();
        this.pic = in.readString();
        this.license_pic = in.readString();
        this.level_icon = in.readString();
        this.contact = in.readString();
        this.mobile = in.readString();
        this.market_name = in.readString();
        this.province = in.readInt();
        this.city = in.readInt();
        this.area = in.readInt();
        this.province_text = in.readString();
        this.city_text = in.readString();
        this.area_text = in.readString();
        this.address = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.is_collect = in.readInt();
        this.goods_num = in.readInt();
        this.dp_count = in.readInt();
        this.desc_score = in.readString();
        this.logistics_score = in.readString();
        this.service_score = in.readString();
        // Needs ShopCategory.CREATOR to rebuild each category.
        this.category_infos = in.createTypedArrayList(ShopCategory.CREATOR);
    }

    /**
     * Parcelable requires this exact public static name to rebuild a ShopInfo from a parcel.
     */
    public static final Creator<ShopInfo> CREATOR = new Creator<ShopInfo>() {
        @Override
        public ShopInfo createFromParcel(Parcel source) {
            return new ShopInfo(source);
        }

        @Override
        public ShopInfo[] newArray(int size) {
            return new ShopInfo[size];
        }
    };
}
