/*
 * Holds a shipping address and is Serializable rather than Parcelable, so it can go into an Intent
 * through putExtra(String, Serializable). With no serialVersionUID declared, the JVM derives one
 * from the class shape, so changing the fields changes that id.
 */
package com.telrinia.bean.user;

import java.io.Serializable;

/**
 * Shipping address. province, city and area are region ids; is_default is 1 for the default
 * address.
 */
public class AddressInfo implements Serializable {

    private int id;
    private String consignee;
    private String mobile;
    /**
     * province, city and area are int ids, each paired with a display text; the class does not
     * check that the two agree.
     */
    private int province;
    private int city;
    private int area;
    private String province_text;
    private String city_text;
    private String area_text;
    private String address;
    /**
     * An int flag, not a boolean, so callers compare it with 1.
     */
    private int is_default;

    public int getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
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

    public int getIs_default() {
        return is_default;
    }
}
