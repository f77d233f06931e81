/*
 * Carries a group-buy goods between screens as a Parcelable, together with its underlying
 * GoodsInfo and the buyers who joined. writeToParcel and the Parcel constructor must stay in lock
 * step. They handle the ints, strings and the long in declaration order, then the GoodsInfo as a
 * Serializable, then the buyers as a typed list that is rebuilt through UnionUser.CREATOR.
 * is_collect is the only field with a setter. UnionUser follows the same write/read pattern for
 * its own four fields.
 */
package com.telrinia.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Group-buy goods. common_goods_info is the underlying goods; user_order_list holds the buyers who
 * joined. expire_time is in seconds.
 */
public class UnionGoods implements Parcelable {

    private int id;
    private String goods_name;
    private String goods_pic;
    private String price;
    private String market_price;
    private String presell_tip;
    private String union_notice;
    private int min_sellnum;
    private int num;
    private int sign_num;
    /**
     * The only field a screen can change after construction, through setIs_collect. The new value
     * reaches other screens only when the object is parcelled again.
     */
    private int is_collect;
    private int is_start;
    private long expire_time;
    private int shop_id;
    private String shop_name;
    private String freight;
    private int status;
    /**
     * Goes through writeSerializable and readSerializable. That compiles only because GoodsInfo is
     * Serializable, and a null value travels as null.
     */
    private GoodsInfo common_goods_info;
    /**
     * Goes through writeTypedList and createTypedArrayList, so it comes back as an ArrayList, or
     * as null if null was written.
     */
    private List<UnionUser> user_order_list;

    /**
     * Leaves numbers at 0 and references null until something fills the fields.
     */
    public UnionGoods() {
    }

    public int getId() {
        return id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public String getPrice() {
        return price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getPresell_tip() {
        return presell_tip;
    }

    public String getUnion_notice() {
        return union_notice;
    }

    public int getMin_sellnum() {
        return min_sellnum;
    }

    public int getNum() {
        return num;
    }

    public int getSign_num() {
        return sign_num;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getIs_start() {
        return is_start;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public int getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getFreight() {
        return freight;
    }

    public int getStatus() {
        return status;
    }

    public GoodsInfo getCommon_goods_info() {
        return common_goods_info;
    }

    public List<UnionUser> getUser_order_list() {
        return user_order_list;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match UnionGoods(Parcel) exactly. For example, moving is_collect above
        // sign_num would make each value read into the other field, with no error.
        dest.writeInt(this.id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_pic);
        dest.writeString(this.price);
        dest.writeString(this.market_price);
        dest.writeString(this.presell_tip);
        dest.writeString(this.union_notice);
        dest.writeInt(this.min_sellnum);
        dest.writeInt(this.num);
        dest.writeInt(this.sign_num);
        dest.writeInt(this.is_collect);
        dest.writeInt(this.is_start);
        dest.writeLong(this.expire_time);
        dest.writeInt(this.shop_id);
        dest.writeString(this.shop_name);
        dest.writeString(this.freight);
        dest.writeInt(this.status);
        // Java serialization writes the whole GoodsInfo object graph inside this parcel. Any
        // object it references must also be Serializable, or writing throws.
        dest.writeSerializable(this.common_goods_info);
        // For a null list the parcel records -1 as the length, and the read side turns that back
        // into null.
        dest.writeTypedList(this.user_order_list);
    }

    /**
     * Reads in the order writeToParcel wrote. The Serializable and the typed list must stay last,
     * as on the write side.
     */
    protected UnionGoods(Parcel in) {
        this.id = in.readInt();
        this.goods_name = in.readString();
        this.goods_pic = in.readString();
        this.price = in.readString();
        this.market_price = in.readString();
        this.presell_tip = in.readString();
        this.union_notice = in.readString();
        this.min_sellnum = in.readInt();
        this.num = in.readInt();
        this.sign_num = in.readInt();
        this.is_collect = in.readInt();
        this.is_start = in.readInt();
        this.expire_time = in.readLong();
        this.shop_id = in.readInt();
        this.shop_name = in.readString();
        this.freight = in.readString();
        this.status = in.readInt();
        // The cast holds because writeToParcel wrote a GoodsInfo at this position. Anything else
        // here would throw ClassCastException.
        this.common_goods_info = (GoodsInfo) in.readSerializable();
        // The parcel does not record the element type, so UnionUser.CREATOR supplies it for each
        // buyer.
        this.user_order_list = in.createTypedArrayList(UnionUser.CREATOR);
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds a UnionGoods from a Parcel or
     * a Bundle.
     */
    public static final Creator<UnionGoods> CREATOR = new Creator<UnionGoods>() {
        @Override
        public UnionGoods createFromParcel(Parcel source) {
            return new UnionGoods(source);
        }

        @Override
        public UnionGoods[] newArray(int size) {
            return new UnionGoods[size];
        }
    };

    /**
     * A buyer who joined the group buy; add_time is in seconds.
     */
    public static class UnionUser implements Parcelable {

        private String user_nickname;
        private String avatar;
        private int num;
        private long add_time;

        /**
         * Leaves nickname and avatar null and the numbers 0.
         */
        public UnionUser() {
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getNum() {
            return num;
        }

        public long getAdd_time() {
            return add_time;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // These four writes must match UnionUser(Parcel) in order. The outer writeTypedList
            // calls this once for each buyer.
            dest.writeString(this.user_nickname);
            dest.writeString(this.avatar);
            dest.writeInt(this.num);
            dest.writeLong(this.add_time);
        }

        /**
         * Reads nickname, avatar, num and add_time in write order. Any mismatch shifts the fields
         * of this buyer and of every later buyer in the list.
         */
        protected UnionUser(Parcel in) {
            this.user_nickname = in.readString();
            this.avatar = in.readString();
            this.num = in.readInt();
            this.add_time = in.readLong();
        }

        /**
         * Used on its own by Android, and by the outer createTypedArrayList to build each buyer.
         */
        public static final Creator<UnionUser> CREATOR = new Creator<UnionUser>() {
            @Override
            public UnionUser createFromParcel(Parcel source) {
                return new UnionUser(source);
            }

            @Override
            public UnionUser[] newArray(int size) {
                return new UnionUser[size];
            }
        };
    }
}
