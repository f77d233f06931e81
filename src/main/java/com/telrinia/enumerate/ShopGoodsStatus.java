package com.telrinia.enumerate;

/**
 * Status of a shop's goods, the status of the shop's goods lists. setGoodsStatus sends 1 to list an
 * item and 2 to take it down, so those are PUTAWAY and SOLDOUT.
 */
public enum ShopGoodsStatus {
    PASSING("0", "审核中"),
    PUTAWAY("1", "已上架"),
    SOLDOUT("2", "已下架"),
    NOPASS("3", "未通过");

    private final String value;
    private final String name;

    ShopGoodsStatus(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * The name of the status with this value, or "" for an unknown value.
     */
    public static String getName2ById(String id) {
        for (ShopGoodsStatus status : values()) {
            if (status.value.equals(id)) {
                return status.name;
            }
        }
        return "";
    }
}
