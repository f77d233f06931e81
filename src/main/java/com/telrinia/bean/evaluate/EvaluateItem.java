package com.telrinia.bean.evaluate;

/**
 * One goods review. goods_score is 2, 1 or 0 (EvaluateType); pic and append_pic are comma-separated
 * image addresses; times are in seconds.
 */
public class EvaluateItem {

    private String user_nickname;
    private String avatar;
    private String goods_img;
    private int goods_score;
    private String comment;
    private int is_anonymous;
    private String pic;
    private long add_time;
    // the follow-up review, empty when there is none
    private String append_comment;
    private String append_pic;

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public int getGoods_score() {
        return goods_score;
    }

    public String getComment() {
        return comment;
    }

    public int getIs_anonymous() {
        return is_anonymous;
    }

    public String getPic() {
        return pic;
    }

    public long getAdd_time() {
        return add_time;
    }

    public String getAppend_comment() {
        return append_comment;
    }

    public String getAppend_pic() {
        return append_pic;
    }
}
