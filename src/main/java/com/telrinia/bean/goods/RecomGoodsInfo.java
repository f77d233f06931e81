/*
 * Describes one recommended category entry together with the SimpleGoodsInfo items listed under
 * it, all read through getters. It is Serializable, and so is SimpleGoodsInfo, so the whole entry
 * including goods_list can be serialized.
 */
package com.telrinia.bean.goods;

import java.io.Serializable;
import java.util.List;

public class RecomGoodsInfo implements Serializable {

    /**
     * id : 53
     * name : 上下拖把
     * main_color : #ff9900
     * icon : /data/upload/image/category/20170511/591418fd0c717.png
     * pic : /data/upload/image/category/20170511/591418fd0cde1.png
     * parent_id : 14
     * is_recommend : 1
     * list_order : 0
     ***/
    private Integer id;
    private String name;
    private String main_color;
    private String icon;
    private String pic;
    /**
     * The Integer fields stay null when a value is absent, and unboxing getId, getParent_id,
     * getIs_recommend or getList_order into an int then throws NullPointerException.
     */
    private Integer parent_id;
    private Integer is_recommend;
    private Integer list_order;
    private List<SimpleGoodsInfo> goods_list;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMain_color() {
        return main_color;
    }

    public String getIcon() {
        return icon;
    }

    public String getPic() {
        return pic;
    }

    public Integer getParent_id() {
        return parent_id;
    }

    public Integer getIs_recommend() {
        return is_recommend;
    }

    public Integer getList_order() {
        return list_order;
    }

    public List<SimpleGoodsInfo> getGoods_list() {
        return goods_list;
    }
}
