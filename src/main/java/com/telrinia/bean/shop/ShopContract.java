package com.telrinia.bean.shop;

/**
 * Reply of ShopApi.getContract: the text of the seller's agreement.
 */
public class ShopContract {

    private String content;

    public String getContent() {
        return content;
    }
}
