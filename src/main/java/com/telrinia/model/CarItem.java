/*
 * Serializable holder for the three integer ids that pick a car: brand, series and style. The
 * constructor sets all three and each can be changed later through its setter.
 */
package com.telrinia.model;

import java.io.Serializable;

public class CarItem implements Serializable {

    private int carbrand_id;    // 品牌id
    private int carseries_id;   // 车系id
    private int carstyle_id;    // 车型id

    /**
     * Arguments go in brand, series, style order; they are plain ints, so none can be null and
     * none is validated here.
     */
    public CarItem(int carbrand_id, int carseries_id, int carstyle_id) {
        this.carbrand_id = carbrand_id;
        this.carseries_id = carseries_id;
        this.carstyle_id = carstyle_id;
    }

    public int getCarbrand_id() {
        return carbrand_id;
    }

    public void setCarbrand_id(int carbrand_id) {
        this.carbrand_id = carbrand_id;
    }

    public int getCarseries_id() {
        return carseries_id;
    }

    public void setCarseries_id(int carseries_id) {
        this.carseries_id = carseries_id;
    }

    public int getCarstyle_id() {
        return carstyle_id;
    }

    public void setCarstyle_id(int carstyle_id) {
        this.carstyle_id = carstyle_id;
    }
}
