/*
 * Groups six string values, five icon fields and a login background, each read through a getter,
 * with no setters. Unlike most classes here, it implements neither Serializable nor Parcelable.
 */
package com.telrinia.bean.goods;

public class IndexIcon {
    private String icon_qijian;
    private String icon_sign;
    private String icon_new;
    private String icon_union;
    private String icon_shoplist;
    private String login_bg;

    public String getIcon_qijian() {
        return icon_qijian;
    }

    public String getIcon_sign() {
        return icon_sign;
    }

    public String getIcon_new() {
        return icon_new;
    }

    public String getIcon_union() {
        return icon_union;
    }

    public String getIcon_shoplist() {
        return icon_shoplist;
    }

    public String getLogin_bg() {
        return login_bg;
    }
}
