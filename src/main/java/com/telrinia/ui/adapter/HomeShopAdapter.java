/*
 * Binds shop list entries to the home shop item layout, showing the first shop picture and the
 * shop name. A tap opens the shop detail screen for that row's shop id.
 */
package com.telrinia.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrinia.R;
import com.telrinia.bean.ShopListBean;
import com.telrinia.ui.activity.shop.ShopDetailActivity;
import com.telrinia.util.BaseUtils;

import org.jetbrains.annotations.NotNull;

public class HomeShopAdapter extends BaseQuickAdapter<ShopListBean.DataBeanX.DataBean, BaseViewHolder> {


    public HomeShopAdapter() {
        super(R.layout.item_home_shop);
        setOnItemClickListener((adapter, view, position) -> {
            ShopDetailActivity.start(getContext(),getData().get(position).getShop_info().getId());
        });
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ShopListBean.DataBeanX.DataBean item) {
        // Any exception while picking or loading the first comma-separated picture is swallowed. A
        // shop with no usable picture therefore still gets its name set below.
        try {
        BaseUtils.glideRound(item.getShop_info().getPic().split(",")[0],helper.getView(R.id.img_shop));
        } catch (Exception ignored) {
        }
        helper.setText(R.id.tv_title, item.getShop_info().getShop_name());
    }


}
