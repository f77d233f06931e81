/*
 * Holds the name and picture of one goods specification while it is being edited. The name is set
 * at construction, both fields can change afterwards, and the class is Serializable, so it can go
 * whole into a Bundle.
 */
package com.telrinia.bean;

import java.io.Serializable;

/**
 * Name and picture of one goods specification being edited.
 */
public class EditSpecInfo implements Serializable {

    private String specName;
    private String specImg;

    /**
     * specImg stays null until setSpecImg is called.
     */
    public EditSpecInfo(String specName) {
        this.specName = specName;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getSpecImg() {
        return specImg;
    }

    public void setSpecImg(String specImg) {
        this.specImg = specImg;
    }
}
