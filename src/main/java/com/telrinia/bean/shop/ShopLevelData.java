package com.telrinia.bean.shop;

/**
 * Reply of ShopApi.shoplevel_list. No screen reads its fields yet.
 */
public class ShopLevelData {
}
