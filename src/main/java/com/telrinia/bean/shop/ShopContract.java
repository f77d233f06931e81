package com.telrinia.bean.shop;

/**
 * Reply of ShopApi.getContract. No screen reads its fields yet.
 */
public class ShopContract {
}
