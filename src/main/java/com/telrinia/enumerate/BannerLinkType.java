package com.telrinia.enumerate;

/**
 * What a banner's link holds, matched against BannerInfo.link_type: a goods id, a shop id or a web
 * address.
 */
public enum BannerLinkType {
    GOODS(1),
    SHOP(2),
    OTHER(3);

    private final int value;

    BannerLinkType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
