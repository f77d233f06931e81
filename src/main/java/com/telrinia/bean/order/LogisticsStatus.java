package com.telrinia.bean.order;

import java.util.List;

/**
 * Tracking of one shipment. deliverystatus is "1" in transit, "2" out for delivery, "3" signed;
 * list holds the trace, one ListBean per step.
 */
public class LogisticsStatus {

    private String number;
    private String logistics;
    private String deliverystatus;
    private List<ListBean> list;

    public String getNumber() {
        return number;
    }

    public String getLogistics() {
        return logistics;
    }

    public String getDeliverystatus() {
        return deliverystatus;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String time;
        private String status;

        public String getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }
    }
}
