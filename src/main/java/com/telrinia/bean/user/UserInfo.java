package com.telrinia.bean.user;

/**
 * User profile. sex is 1 male, 2 female, anything else unspecified; is_peihuo is 1 for
 * distributors.
 */
public class UserInfo {

    private String avatar;
    private String user_nickname;
    private String mobile;
    private int sex;
    private double balance;
    private int is_peihuo;

    public String getAvatar() {
        return avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public int getSex() {
        return sex;
    }

    public double getBalance() {
        return balance;
    }

    public int getIs_peihuo() {
        return is_peihuo;
    }
}
