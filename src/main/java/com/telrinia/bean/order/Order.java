/*
 * Carries one order with its goods lines between Android components as a Parcelable. writeToParcel
 * flattens every field in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order; the goods lines travel as nested OrderGoods parcels. Apart
 * from setPay_money the class offers only getters, so once built, only the paid amount can change.
 */
package com.telrinia.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Order with its goods lines. status takes the OrderStatus values, type the OrderType values; money
 * fields are decimal strings and add_time is in seconds.
 */
public class Order implements Parcelable {

    private int id;
    private String order_sn;
    private String type;
    private int status;
    private String status_text;
    private int is_start;
    private int pay_status;
    private String pay_type;
    private int shop_id;
    private String shop_name;
    private String shop_mobile;
    private String consignee;
    private String mobile;
    private String province_text;
    private String city_text;
    private String area_text;
    private String address;
    /**
     * The money fields from goods_amount through refund_money stay strings and are never parsed in
     * this class, so any arithmetic or formatting on them is left to the caller.
     */
    private String goods_amount;
    private String delivery_fee;
    private String coupon_money;
    private String integral_reduce;
    private String pay_money;
    private String presell;
    private String remark;
    private String delivery_time;
    private String refund_money;
    /**
     * Declared long, so it is parceled with writeLong; multiplying by 1000 gives milliseconds,
     * e.g. 60 becomes 60,000.
     */
    private long add_time;
    /**
     * May be null: writeTypedList marks a null list with -1 and createTypedArrayList turns that
     * back into null, so null survives a parcel round trip.
     */
    private List<OrderGoods> order_goods;

    /**
     * Leaves every field at its default, 0 or null.
     */
    public Order() {
    }

    public int getId() {
        return id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public int getIs_start() {
        return is_start;
    }

    public int getPay_status() {
        return pay_status;
    }

    public String getPay_type() {
        return pay_type;
    }

    public int getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_mobile() {
        return shop_mobile;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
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

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getDelivery_fee() {
        return delivery_fee;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public String getIntegral_reduce() {
        return integral_reduce;
    }

    public String getPay_money() {
        return pay_money;
    }

    /**
     * The only mutator; no parsing or check is done, so any string, null included, is stored and
     * later parceled as is.
     */
    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getPresell() {
        return presell;
    }

    public String getRemark() {
        return remark;
    }

    public String getRefund_money() {
        return refund_money;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public long getAdd_time() {
        return add_time;
    }

    public List<OrderGoods> getOrder_goods() {
        return order_goods;
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence is the parcel layout. Order(Parcel) must read the same fields in the same
     * order with the same types, so a new field has to be added at the same position in both
     * methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.order_sn);
        dest.writeString(this.type);
        dest.writeInt(this.status);
        dest.writeString(this.status_text);
        dest.writeInt(this.is_start);
        dest.writeInt(this.pay_status);
        dest.writeString(this.pay_type);
        dest.writeInt(this.shop_id);
        dest.writeString(this.shop_name);
        dest.writeString(this.shop_mobile);
        dest.writeString(this.consignee);
        dest.writeString(this.mobile);
        dest.writeString(this.province_text);
        dest.writeString(this.city_text);
        dest.writeString(this.area_text);
        dest.writeString(this.address);
        dest.writeString(this.goods_amount);
        dest.writeString(this.delivery_fee);
        dest.writeString(this.coupon_money);
        dest.writeString(this.integral_reduce);
        dest.writeString(this.pay_money);
        dest.writeString(this.presell);
        dest.writeString(this.remark);
        dest.writeString(this.delivery_time);
        dest.writeString(this.refund_money);
        // add_time needs writeLong because it is a long; writing it as an int would also shift
        // every later read.
        dest.writeLong(this.add_time);
        // Each goods line is written by OrderGoods.writeToParcel, so its layout is set by
        // OrderGoods, not here.
        dest.writeTypedList(this.order_goods);
    }

    /**
     * Reads in exactly the sequence writeToParcel wrote. A mismatch in order or type does not fail
     * here; instead every later field receives the wrong bytes.
     */
    protected Order(Parcel in) {
        this.id = in.readInt();
        this.order_sn = in.readString();
        this.type = in.readString();
        this.status = in.readInt();
        this.status_text = in.readString();
        this.is_start = in.readInt();
        this.pay_status = in.readInt();
        this.pay_type = in.readString();
        this.shop_id = in.readInt();
        this.shop_name = in.readString();
        this.shop_mobile = in.readString();
        this.consignee = in.readString();
        this.mobile = in.readString();
        this.province_text = in.readString();
        this.city_text = in.readString();
        this.area_text = in.readString();
        this.address = in.readString();
        this.goods_amount = in.readString();
        this.delivery_fee = in.readString();
        this.coupon_money = in.readString();
        this.integral_reduce = in.readString();
        this.pay_money = in.readString();
        this.presell = in.readString();
        this.remark = in.readString();
        this.delivery_time = in.readString();
        this.refund_money = in.readString();
        this.add_time = in.readLong();
        // Needs OrderGoods.CREATOR to rebuild each goods line.
        this.order_goods = in.createTypedArrayList(OrderGoods.CREATOR);
    }

    /**
     * Parcelable requires this exact public static name; Android looks it up to rebuild an Order,
     * e.g. from an Intent extra.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            // Allocates an array of size null slots, which the caller fills.
            return new Order[size];
        }
    };
}
