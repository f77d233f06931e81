package com.telrinia.bean;

import java.util.List;

/**
 * Inspection reports of a shop. DataBeanX is the page, DataBean one report; pic is a
 * comma-separated list of image addresses.
 */
public class ReportListBean {

    public static class DataBeanX {

        private List<DataBean> data;
        private int last_page;

        public List<DataBean> getData() {
            return data;
        }

        public int getLast_page() {
            return last_page;
        }

        public static class DataBean {

            private int id;
            private String addtime;
            private String pic;

            public int getId() {
                return id;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
