package com.telrinia.bean.shop;

/**
 * Reply of ShopApi.getShopId. No screen reads its fields yet.
 */
public class ShopId {
}
