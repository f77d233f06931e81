package com.telrinia.enumerate;

/**
 * Payment or withdrawal channel, sent as pay_type (payments) or type (withdrawals) and shown by
 * Order.pay_type.
 */
public enum PayType {
    BALANCE("1", "余额支付"),
    WXPAY("2", "微信"),
    ALIPAY("3", "支付宝"),
    BANK("4", "银行卡");

    private final String value;
    private final String name;

    PayType(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    /**
     * The label of the channel with this value, or "" for an unpaid order or an unknown value.
     */
    public static String getNameById(String id) {
        for (PayType type : values()) {
            if (type.value.equals(id)) {
                return type.name;
            }
        }
        return "";
    }
}
