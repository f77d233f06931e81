package com.telrinia.bean;

import java.io.Serializable;

/**
 * One feedback entry with the platform reply. add_time is in seconds and pic is a comma-separated
 * list of image addresses.
 */
public class Feedback implements Serializable {

    private String content;
    private String pic;
    private String reply;
    private int is_read;
    private long add_time;

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getReply() {
        return reply;
    }

    public int getIs_read() {
        return is_read;
    }

    public long getAdd_time() {
        return add_time;
    }
}
