package com.telrinia.bean;

import java.io.Serializable;

/**
 * Reply of GoodsApi.getcarseries. Only the nested type is used, as a field of the Serializable
 * CarStyleItem.
 */
public class CarSeriesResponse {

    public static class CarSeriesInfo implements Serializable {
    }
}
