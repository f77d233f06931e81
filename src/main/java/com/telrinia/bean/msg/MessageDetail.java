package com.telrinia.bean.msg;

/**
 * One message of the message centre (MessageApi.getMessageByType and getMessageInfo). add_time is
 * in seconds.
 */
public class MessageDetail {

    private int id;
    private String title;
    private String content;
    private long add_time;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getAdd_time() {
        return add_time;
    }
}
