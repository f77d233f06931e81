package com.telrinia.bean.shop;

/**
 * Reply of ShopApi.setShopLevel. No screen reads its fields yet.
 */
public class ShopVipOrder {
}
