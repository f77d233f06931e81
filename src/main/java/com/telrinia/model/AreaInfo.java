/*
 * A Serializable value object with two roles: an entry of the region list, where only id and name
 * are filled, and a chosen position, where callers set the province, city and area ids, the
 * address name and the coordinates.
 */
package com.telrinia.model;

import java.io.Serializable;

/**
 * A region of the region list (id, name), also used to carry a picked position: region ids, its
 * name and coordinates.
 */
public class AreaInfo implements Serializable {

    /**
     * id and name have no setters, so code outside the class cannot change them.
     */
    private int id;
    private String name;
    private int province;
    private int city;
    private int area;
    private String addressName;
    /**
     * Latitude and longitude default to 0.0, so an unset position reads as 0.0, 0.0.
     */
    private double latitude;
    private double longitude;

    public AreaInfo() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
