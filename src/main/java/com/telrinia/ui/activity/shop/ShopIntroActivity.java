package com.telrinia.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.shop.ShopCategory;
import com.telrinia.bean.shop.ShopInfo;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.global.BaseApp;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.MyUtils;

import java.util.Arrays;

/**
 * 店铺介绍：店铺图片、名称、类型、市场、主营类目、商品数、地址、联系电话和三项评分。
 */
public class ShopIntroActivity extends BaseActivity {

    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.shop_pic)
    ImageView mShopPic;
    @Bind(R.id.store_name)
    TextView mStoreName;
    @Bind(R.id.store_type)
    TextView mStoreType;
    @Bind(R.id.market_name)
    TextView mMarketName;
    @Bind(R.id.main_category_text)
    TextView mMainCategoryText;
    @Bind(R.id.goods_number)
    TextView mGoodsNumber;
    @Bind(R.id.store_detail_address)
    TextView mStoreDetailAddress;
    @Bind(R.id.tv_shop_call)
    TextView mTvShopCall;
    @Bind(R.id.describe_mark_text)
    TextView mDescribeMarkText;
    @Bind(R.id.send_speed_text)
    TextView mSendSpeedText;
    @Bind(R.id.service_attitude_text)
    TextView mServiceAttitudeText;

    private int mShopId;
    private ShopInfo mShopInfo;

    public static void start(Context context, int shopId) {
        Intent intent = new Intent(context, ShopIntroActivity.class);
        intent.putExtra("shop_id", shopId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_intro;
    }

    @Override
    protected void initUI() {
        setSmartPadding(title);
        title.setLeftTextClickListener(v -> finish());
        mShopId = getIntent().getIntExtra("shop_id", 0);
        // Calling and the picture viewer do nothing until shop info has loaded.
        mTvShopCall.setOnClickListener(v -> {
            if (mShopInfo != null && !TextUtils.isEmpty(mShopInfo.getMobile()))
                BaseUtils.showCallDialog(this, mShopInfo.getMobile());
        });
        mShopPic.setOnClickListener(v -> {
            if (mShopInfo != null && !TextUtils.isEmpty(mShopInfo.getPic()))
                MyUtils.imageBrower(this, 0, Arrays.asList(mShopInfo.getPic().split(",")));
        });
    }

    @Override
    protected void initData() {
        ApiClient.getShopApi().getShopInfo(ApiClient.toMap(new String[][]{
                        {"token", BaseApp.isLogin() ? getToken() : ""},
                        {"shop_id", "" + mShopId}
                }),
                new ApiCallback<ShopInfo>() {
                    @Override
                    public void onApiSuccess(ShopInfo shopInfo) {
                        mShopInfo = shopInfo;
                        showShopInfo();
                    }
                });
    }

    private void showShopInfo() {
        if (!TextUtils.isEmpty(mShopInfo.getPic())) {
            BaseUtils.glide(mShopInfo.getPic().split(",")[0], mShopPic);
        }
        mStoreName.setText(mShopInfo.getShop_name());
        mStoreType.setText("店铺类型：" + text(mShopInfo.getShop_type()));
        mMarketName.setText("所在市场：" + text(mShopInfo.getMarket_name()));
        mMainCategoryText.setText("主营类目：" + getMainCategory());
        mGoodsNumber.setText("商品数量：" + mShopInfo.getGoods_num());
        mStoreDetailAddress.setText("店铺地址：" + text(mShopInfo.getProvince_text()) + text(mShopInfo.getCity_text())
                + text(mShopInfo.getArea_text()) + text(mShopInfo.getAddress()));
        mTvShopCall.setText("联系电话：" + text(mShopInfo.getContact()) + " " + text(mShopInfo.getMobile()));
        mDescribeMarkText.setText("描述相符：" + score(mShopInfo.getDesc_score()) + "分");
        mSendSpeedText.setText("发货速度：" + score(mShopInfo.getLogistics_score()) + "分");
        mServiceAttitudeText.setText("服务态度：" + score(mShopInfo.getService_score()) + "分");
    }

    private String text(String s) {
        return s == null ? "" : s;
    }

    /** 总分除以评价数，保留一位小数。 */
    private String score(String total) {
        double all = TextUtils.isEmpty(total) ? 0 : Double.parseDouble(total);
        return BaseUtils.getEvaNum(all, mShopInfo.getDp_count());
    }

    /** 类目名以"、"相连。 */
    private String getMainCategory() {
        StringBuilder mainCategory = new StringBuilder();
        if (mShopInfo.getCategory_infos() == null) {
            return "";
        }
        for (ShopCategory category : mShopInfo.getCategory_infos()) {
            if (mainCategory.length() > 0) {
                mainCategory.append("、");
            }
            mainCategory.append(category.getCategory_name());
        }
        return mainCategory.toString();
    }
}
