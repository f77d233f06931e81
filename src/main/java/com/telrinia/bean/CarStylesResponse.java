package com.telrinia.bean;

import java.io.Serializable;

/**
 * Reply of GoodsApi.getcarstyles. Only the nested type is used, as a field of the Serializable
 * CarStyleItem.
 */
public class CarStylesResponse {

    public static class CarStyleInfo implements Serializable {
    }
}
