package com.telrinia.bean;

/**
 * Item of PublicApi.getArea: one region (province, city or area) under the parent id asked for.
 * ChoosePositionActivity lists the names and asks for the children of a picked id.
 */
public class AreaListInfo {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
