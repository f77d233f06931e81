/*
 * Tags a UI event with one int flag, which receivers compare by value against the constants below.
 */
package com.telrinia.event;

public class UIEvent {


    public static final int LOADING_ERROR = 0x222;
    public static final int LOADING_SUCCESS = 0x333;
    public static final int APP_CRASH = 0x1000;
    // 登录成功
    public static final int LOGIN_SUCCESS = 0x666;

    public static final int UPDATE_CART = 0x444;

    // 刷新我的页面用户信息
    public static final int REFRESH_USER_INFO = 0x555;

    // 添加银行卡成功
    public static final int ADD_BANK_SUCCESS = 1092;

    // 删除订单
    public static final int ORDER_DELETE = 0x992;

    //  评价订单
    public static final int ORDER_EVALUETE = 0x993;
    //确认收货
    public static final int ORDER_RECEIVER = 0x994;
    //取消订单
    public static final int ORDER_CANCLE = 0x996;
    // 发货
    public static final int ORDER_DELEVREY = 0x995;

    public static final int CHAT_SEND_RONGIM_GOODS = 0x889;
    // 城市选择
    public static final int CITY_PICKER = 0x111;
    // 发起会话，发送商品
    public static final int CHAT_SEND_GOODS = 0x888;
    // 登录退出
    public static final int LOGIN_OUT = 0x777;

    /**
     * Public and mutable; 0 is the default, and none of the constants below uses 0.
     */
    public int flag = 0;

    public UIEvent(int flag) {
        this.flag = flag;
    }

}
