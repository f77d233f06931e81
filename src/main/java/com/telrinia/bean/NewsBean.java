package com.telrinia.bean;

/**
 * News item; content is the page opened when the row is tapped.
 */
public class NewsBean {

    private String title;
    private String content;
    private String img_url;
    private String create_time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getCreate_time() {
        return create_time;
    }
}
