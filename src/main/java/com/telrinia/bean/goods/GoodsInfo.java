/*
 * Holds the full detail record of one goods item on top of the summary fields inherited from
 * SimpleGoodsInfo, adding scores, counts, content, video, stock, spec names and four nested lists.
 * Almost every field has a getter and no setter, so values arrive through reflection-based filling
 * such as Gson, which the parent class uses, or through Java deserialization. Only cost_price and
 * avg_score can be changed afterwards. The list elements are GoodsSpecInfo plus three nested
 * holder types, and all four implement Serializable, which Java serialization of the whole object
 * needs. CarstylesArr alone also implements Parcelable, with its own fixed field order.
 */
package com.telrinia.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class GoodsInfo extends SimpleGoodsInfo implements Serializable {

    private int uid;
    private String cost_price;
    private int update_time;
    private int brand_id;
    private String freight;
    private String logistics_score;
    private String search_keyword;
    private String avg_score;
    private String desc_score;
    private String service_score;
    private String shop_city;
    private int is_spec;
    private String packet_unit;
    private String dp_count_3;
    private String dp_count_1;
    private String dp_count_2;
    private int dp_count;
    private int create_time;
    private String goods_content;
    private int increase;
    private String video_url;//商品介绍视频
    private String video_thumbnail;//商品介绍视频封面图片
    private int stock;//库存
    private int shop_dp_count;
    private String spec_name1;
    private String spec_name2;
    /**
     * Each list stays null when the source data lacks it, and the getters below return the field
     * itself, so callers must check for null, and any change made through a returned list alters
     * this object.
     */
    private List<Gallery> gallery;
    private List<CarstylesArr> carstyles_arr;//适用车辆
    private List<GoodsSpecInfo> spec_info;//规格价格信息
    private List<CityInfos> city_infos;

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    public void setAvg_score(String avg_score) {
        this.avg_score = avg_score;
    }

    public String getSearch_keyword() {
        return search_keyword;
    }

    public int getShop_dp_count() {
        return shop_dp_count;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_thumbnail() {
        return video_thumbnail;
    }

    public String getAvg_score() {
        return avg_score;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    private String brand_name;

    public int getCreate_time() {
        return create_time;
    }

    public String getDesc_score() {
        return desc_score;
    }

    public int getDp_count() {
        return dp_count;
    }

    public String getDp_count_1() {
        return dp_count_1;
    }

    public String getDp_count_2() {
        return dp_count_2;
    }

    public String getDp_count_3() {
        return dp_count_3;
    }

    public String getFreight() {
        return freight;
    }

    public String getGoods_content() {
        return goods_content;
    }

    public int getIncrease() {
        return increase;
    }

    public int getIs_spec() {
        return is_spec;
    }

    public String getLogistics_score() {
        return logistics_score;
    }

    public String getPacket_unit() {
        return packet_unit;
    }

    public String getService_score() {
        return service_score;
    }

    public String getShop_city() {
        return shop_city;
    }

    public String getSpec_name1() {
        return spec_name1;
    }

    public String getSpec_name2() {
        return spec_name2;
    }

    public int getStock() {
        return stock;
    }

    public int getUid() {
        return uid;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public List<CarstylesArr> getCarstyles_arr() {
        return carstyles_arr;
    }

    public List<CityInfos> getCity_infos() {
        return city_infos;
    }

    public List<Gallery> getGallery() {
        return gallery;
    }

    public List<GoodsSpecInfo> getSpec_info() {
        return spec_info;
    }

    /**
     * Plain holder with public fields and no methods, read and written directly; the example
     * values above show one entry.
     */
    public static class CityInfos implements Serializable {

        /**
         * city_id : 5
         * city_name : 烟台
         * goods_id : 17
         * name : 烟台市
         */

        public int city_id;
        public String city_name;
        public int goods_id;
        public String name;
    }


    /**
     * Wraps one image path per entry; goods_img is public and is also exposed through
     * getGoods_img.
     */
    public static class Gallery implements Serializable {
        public String goods_img;

        public String getGoods_img() {
            return goods_img;
        }
    }

    /**
     * Implements both interfaces so an entry can travel inside a Serializable GoodsInfo and can
     * also be parceled on its own, for example in a Bundle or Intent.
     */
    public static class CarstylesArr implements Serializable, Parcelable {

        /**
         * Parcel machinery calls createFromParcel to rebuild one instance and newArray to size
         * typed arrays; both delegate to members below.
         */
        public static final Creator<CarstylesArr> CREATOR = new Creator<CarstylesArr>() {
            @Override
            public CarstylesArr createFromParcel(Parcel source) {
                return new CarstylesArr(source);
            }

            @Override
            public CarstylesArr[] newArray(int size) {
                return new CarstylesArr[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.carbrand_id);
            dest.writeString(this.carbrand_name);
            dest.writeInt(this.carseries_id);
            dest.writeString(this.carseries_name);
            dest.writeInt(this.carstyle_id);
            dest.writeString(this.carstyle_name);
            dest.writeInt(this.goods_id);
        }

        /**
         * Empty constructor for building entries by hand or by reflection; fields then keep 0 and
         * null.
         */
        public CarstylesArr() {
        }

        public int  carbrand_id;
        public String  carbrand_name;
        public int  carseries_id;
        public String  carseries_name;
        public int  carstyle_id;
        public String  carstyle_name;
        public int  goods_id;

        /**
         * Mirrors writeToParcel field for field, so a new field must be added at the same position
         * in both.
         */
        protected CarstylesArr(Parcel in) {
            this.carbrand_id = in.readInt();
            this.carbrand_name = in.readString();
            this.carseries_id = in.readInt();
            this.carseries_name = in.readString();
            this.carstyle_id = in.readInt();
            this.carstyle_name = in.readString();
            this.goods_id = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
