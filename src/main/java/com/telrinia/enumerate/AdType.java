package com.telrinia.enumerate;

/**
 * Ad positions, sent as position_id when ads are requested.
 */
public enum AdType {
    BANNER(1);

    private final int type;

    AdType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
