package com.telrinia.bean;

import java.util.List;

/**
 * Category tree: top-level DataBean rows, each with its ChildBean sub-categories.
 */
public class ClassifyBean {

    public static class DataBean {

        private int id;
        private String name;
        private List<ChildBean> child;

        public DataBean() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean {

            // a local drawable id; 0 (never sent by the server) means load pic
            private int mipmap;
            private String pic;
            private String name;

            public int getMipmap() {
                return mipmap;
            }

            public String getPic() {
                return pic;
            }

            public String getName() {
                return name;
            }
        }
    }
}
