/*
 * Integer request codes for starting activities for a result. The value sent with a request comes
 * back in the result callback, where callers match it by value.
 */
package com.telrinia.global;

public class ParamKey {

    /**
     * Codes for picking an image, using the camera and picking a video.
     */
    public static final int REQUEST_IMAGE = 0x1000;
    public static final int REQUEST_CAMERA = 0x1001;
    public static final int REQUEST_VIDEO = 0x999;
    public static final int REQUEST_CODE_GET_CITY = 0x100;
    public static final int CREATE_TOPIC = 0x9999;// 发布动态

    // 定义区域
    public static final int REQUEST_CODE_CHOOSE_CITY = 0x1001;
    /**
     * Shop editing codes run in sequence from 0x1002 to 0x1006.
     */
    public static final int REQUEST_EDIT_SHOP_NAME = 0x1002;
    public static final int REQUEST_EDIT_SHOP_CONTRACT = 0x1003;
    public static final int REQUEST_EDIT_SHOP_CONTRACT_MOBILE = 0x1004;
    public static final int REQUEST_EDIT_SHOP_ADDRESS = 0x1005;
    public static final int REQUEST_SELECT_ADDRESS = 0x1006;
    public static final int REQUEST_CODE_SELECT_BANK_CARD = 0x1011; // 添加银行卡

    /**
     * Goods editing codes continue from 0x1012 to 0x1018, one per editing screen.
     */
    public static final int REQUEST_CODE_SELECT_GOODS = 0x1012; // 添加平台商品
    public static final int REQUEST_GET_SHOP_COUPON = 0x1013;   //获取优惠券列表
    public static final int REQUEST_GET_ORDER_INTEGRAL = 0X1014;  //获取订单使用积分
    public static final int REQUEST_EDIT_GOODS_DESC = 0x1015; // 添加描述
    public static final int REQUEST_EDIT_PHOTO_GALLERY = 0x1016; // 添加商品相册
    public static final int REQUEST_EDIT_GOODS_VIDEO = 0x1017; // 添加商品视频
    public static final int REQUEST_SET_UNION_SPEC_PRICE = 0x1018; // 设置联盟价

    public static final int REQUEST_SHOP = 0x1101;
    public static final int REQUEST_YYZZ = 0x1102;
    public static final int REQUEST_CAPTCHER_QRCODE = 0x1009;   //扫描付款码

}
