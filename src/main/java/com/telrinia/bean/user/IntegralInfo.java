package com.telrinia.bean.user;

import java.util.List;

/**
 * Points records of one day; list holds one ListBean per record.
 */
public class IntegralInfo {

    private String date;
    private List<ListBean> list;

    public String getDate() {
        return date;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * integral is signed, e.g. "+10" or "-5"; add_time is in seconds.
     */
    public static class ListBean {

        private String title;
        private String integral;
        private long add_time;

        public String getTitle() {
            return title;
        }

        public String getIntegral() {
            return integral;
        }

        public long getAdd_time() {
            return add_time;
        }
    }
}
