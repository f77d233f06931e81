/*
 * Hosts a shop home fragment for one shop under a title bar. start passes the shop id as the
 * "shop_id" extra, and getLayoutId reads it back while returning the layout. initData then swaps a
 * FragmentDianpuShouye for that shop into the container.
 */
package com.telrinia.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.ui.fragment.shop.FragmentDianpuShouye;
import com.telrinia.util.StatusBarUtil;

public class ShopHotGoodsActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    private int mShopId;
    public static void start(Context context, int shopId) {
        Intent intent = new Intent(context, ShopHotGoodsActivity.class);
        intent.putExtra("shop_id", shopId);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        // Reads the shop id as a side effect of supplying the layout; 0 if the extra is missing.
        mShopId = getIntent().getIntExtra("shop_id", 0);
        return R.layout.fragment_container_activity;
    }

    @Override
    protected void initUI() {
        mToolbar.setLeftTextClickListener(this);
        StatusBarUtil.Companion.setPaddingSmart(this, mToolbar);
    }

    @Override
    protected void initData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container first; the two false flags are
        // passed to the fragment as they stand.
        transaction.replace(R.id.fragment_container, FragmentDianpuShouye.Companion.newInstance(mShopId,false,false));
        transaction.commit();
    }
}
