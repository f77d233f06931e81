package com.telrinia.bean.user;

/**
 * Points rule: integral_rate points are worth one yuan.
 */
public class IntegralRule {

    private String integral_rate;

    public String getIntegral_rate() {
        return integral_rate;
    }
}
