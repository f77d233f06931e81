/*
 * Carries one spec entry of a goods item: spec id, quantity, goods id, name, image, two spec
 * values, spec price, ship fee and two union fields, all strings except goods_id. It is Parcelable
 * so that SpecPriceModelList can write a list of these with writeTypedList and rebuild it with
 * createTypedArrayList through CREATOR. writeToParcel and the Parcel constructor must agree on one
 * field order, which is independent of the order in which the fields are declared.
 */
package com.telrinia.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecPriceModel implements Parcelable {

    public String getUnion_presell() {
        return union_presell;
    }

    public void setUnion_presell(String union_presell) {
        this.union_presell = union_presell;
    }

    public String getUnion_price() {
        return union_price;
    }

    public void setUnion_price(String union_price) {
        this.union_price = union_price;
    }

    /**
     * Declared first but written to the parcel after spec_price; both sides must share the parcel
     * order, not the declaration order.
     */
    private String union_presell;
    private String union_price;

    private String specprice_id;
    private String num;
    private int goods_id;
    private String goods_name;
    private String goods_img;
    private String spec_value1;
    private String spec_value2;
    private String spec_price;
    private String ship_fee;

    public String getShip_fee() {
        return ship_fee;
    }

    public void setShip_fee(String ship_fee) {
        this.ship_fee = ship_fee;
    }

    public String getSpecprice_id() {
        return specprice_id;
    }

    public void setSpecprice_id(String specprice_id) {
        this.specprice_id = specprice_id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getSpec_value1() {
        return spec_value1;
    }

    public void setSpec_value1(String spec_value1) {
        this.spec_value1 = spec_value1;
    }

    public String getSpec_value2() {
        return spec_value2;
    }

    public void setSpec_value2(String spec_value2) {
        this.spec_value2 = spec_value2;
    }

    public String getSpec_price() {
        return spec_price;
    }

    public void setSpec_price(String spec_price) {
        this.spec_price = spec_price;
    }

    /**
     * No-arg constructor for building an entry by hand and filling it through the setters.
     */
    public SpecPriceModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.specprice_id);
        dest.writeString(this.num);
        dest.writeInt(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_img);
        dest.writeString(this.spec_value1);
        dest.writeString(this.spec_value2);
        dest.writeString(this.spec_price);
        dest.writeString(this.union_presell);
        dest.writeString(this.union_price);
        dest.writeString(this.ship_fee);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. Reading union_presell before spec_price
     * here alone would swap the two, giving spec_price the union_presell text.
     */
    protected SpecPriceModel(Parcel in) {
        this.specprice_id = in.readString();
        this.num = in.readString();
        this.goods_id = in.readInt();
        this.goods_name = in.readString();
        this.goods_img = in.readString();
        this.spec_value1 = in.readString();
        this.spec_value2 = in.readString();
        this.spec_price = in.readString();
        this.union_presell=in.readString();
        this.union_price=in.readString();
        this.ship_fee = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SpecPriceModel> CREATOR = new Creator<SpecPriceModel>() {
        @Override
        public SpecPriceModel createFromParcel(Parcel source) {
            return new SpecPriceModel(source);
        }

        @Override
        public SpecPriceModel[] newArray(int size) {
            return new SpecPriceModel[size];
        }
    };
}
