/*
 * Holds read-only review counts for one goods, one per filter of the review list. An int missing
 * from the reply stays 0.
 */
package com.telrinia.bean.evaluate;

/**
 * Review counts of one goods, one per filter of the review list.
 */
public class EvaluateStatistical {

    /**
     * Stored on its own; nothing here checks that it equals positive + neutral + negative.
     */
    private int total_num;
    private int positive;
    private int neutral;
    private int negative;
    private int desc_good;
    private int logistics_good;
    private int pic_num;
    private int service_good;

    public int getTotal_num() {
        return total_num;
    }

    public int getPositive() {
        return positive;
    }

    public int getNeutral() {
        return neutral;
    }

    public int getNegative() {
        return negative;
    }

    public int getDesc_good() {
        return desc_good;
    }

    public int getLogistics_good() {
        return logistics_good;
    }

    public int getPic_num() {
        return pic_num;
    }

    public int getService_good() {
        return service_good;
    }
}
