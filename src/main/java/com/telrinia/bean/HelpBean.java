/*
 * Holds the help-center item type. Its id, title and content have getters but no setters or
 * constructor, so only a reflective reader such as a JSON parser fills them.
 */
package com.telrinia.bean;

/**
 * Help-center list. Only the item type is used.
 */
public class HelpBean {

    public static class DataBean {

        private int id;
        private String title;
        private String content;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
