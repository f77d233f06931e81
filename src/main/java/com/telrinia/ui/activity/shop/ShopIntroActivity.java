/*
 * Fetches a shop by the id in the intent and, on success, places a ShopBaseInfoFragment built from
 * the result into fragment_container.
 */
package com.telrinia.ui.activity.shop;

import android.content.Context;
import android.content.Intent;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.shop.ShopInfo;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.global.BaseApp;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.fragment.shop.ShopBaseInfoFragment;

/**
 * 店铺介绍：loads the shop's info and shows it in ShopBaseInfoFragment.
 */
public class ShopIntroActivity extends BaseActivity {

    public static void start(Context context, int shopId) {
        Intent intent = new Intent(context, ShopIntroActivity.class);
        intent.putExtra("shop_id", shopId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container_activity;
    }

    @Override
    protected void initUI() {
        CommonTitleBar title = findViewById(R.id.toolbar);
        title.setTitleText("店铺介绍");
        setSmartPadding(title);
        title.setLeftTextClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        ApiClient.getShopApi().getShopInfo(ApiClient.toMap(new String[][]{
                        {"token", BaseApp.isLogin() ? getToken() : ""},
                        {"shop_id", "" + getIntent().getIntExtra("shop_id", 0)}
                }),
                new ApiCallback<ShopInfo>() {
                    @Override
                    public void onApiSuccess(ShopInfo shopInfo) {
                        // commitAllowingStateLoss avoids the exception commit throws when the
                        // response arrives after the activity has saved its state. The cost is
                        // that this fragment change may not survive a state restore.
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container, ShopBaseInfoFragment.newInstance(shopInfo))
                                .commitAllowingStateLoss();
                    }
                });
    }
}
