package com.telrinia.bean.shop;

/**
 * Reply of ShopApi.getShopStatementInfo. No screen reads its fields yet.
 */
public class ShopStatementDetail {
}
