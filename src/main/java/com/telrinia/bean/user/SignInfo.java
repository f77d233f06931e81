package com.telrinia.bean.user;

/**
 * The user's points balance.
 */
public class SignInfo {

    private int integral;

    public int getIntegral() {
        return integral;
    }
}
