/*
 * Groups the brand, series and style objects of one car choice into a single Serializable value.
 * The constructor sets all three together, and setters replace them one at a time.
 */
package com.telrinia.model;

import com.telrinia.bean.CarSeriesResponse;
import com.telrinia.bean.CarStylesResponse;
import com.telrinia.bean.goods.CarBrand;

import java.io.Serializable;

/**
 * Java serialization writes the three referenced objects too, so when a field is non-null its
 * class must also be Serializable, or writing throws NotSerializableException.
 */
public class CarStyleItem implements Serializable {

    private CarBrand carBrandInfo;          // 品牌
    private CarSeriesResponse.CarSeriesInfo carSeriesInfo;    // 车系
    private CarStylesResponse.CarStyleInfo carStyleInfo;      // 车型

    /**
     * No argument is checked, so any of the three may be null and the matching getter then returns
     * null.
     */
    public CarStyleItem(CarBrand carBrandInfo, CarSeriesResponse.CarSeriesInfo carSeriesInfo, CarStylesResponse.CarStyleInfo carStyleInfo) {
        this.carBrandInfo = carBrandInfo;
        this.carSeriesInfo = carSeriesInfo;
        this.carStyleInfo = carStyleInfo;
    }

    public CarBrand getCarBrandInfo() {
        return carBrandInfo;
    }

    public void setCarBrandInfo(CarBrand carBrandInfo) {
        this.carBrandInfo = carBrandInfo;
    }

    public CarSeriesResponse.CarSeriesInfo getCarSeriesInfo() {
        return carSeriesInfo;
    }

    public void setCarSeriesInfo(CarSeriesResponse.CarSeriesInfo carSeriesInfo) {
        this.carSeriesInfo = carSeriesInfo;
    }

    public CarStylesResponse.CarStyleInfo getCarStyleInfo() {
        return carStyleInfo;
    }

    public void setCarStyleInfo(CarStylesResponse.CarStyleInfo carStyleInfo) {
        this.carStyleInfo = carStyleInfo;
    }
}
