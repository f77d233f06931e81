/*
 * Binds GoodsInfo entries to the hot-goods item layout with BaseQuickAdapter and opens the goods
 * detail screen when a row is tapped. The adapter's own data list, read through getData(),
 * supplies both the item bound to each row and the id used on click.
 */
package com.telrinia.ui.adapter;

import ai.velmerel.sdk.utils.RecycleStringBuilder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrinia.R;
import com.telrinia.bean.goods.GoodsInfo;
import com.telrinia.ui.activity.goods.GoodsDetailActivity;
import com.telrinia.util.BaseUtils;

public class HomeHotAdapter extends BaseQuickAdapter<GoodsInfo, BaseViewHolder> {


    public HomeHotAdapter() {
        super(R.layout.item_hot_goods);
        // The listener is registered once in the constructor, not on each bind. The tapped
        // position is looked up in getData() to get the goods id passed to the detail screen.
        setOnItemClickListener((adapter, view, position) -> GoodsDetailActivity.start(getContext(), getData().get(position).getId()));
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfo item) {
        helper.setText(R.id.tv_title, item.getGoods_name())
                .setText(R.id.tv_num, item.getPacket_num())
                .setText(R.id.tv_price, RecycleStringBuilder.string(builder -> {
                    builder.append(item.getPrice()).append("元").append(item.getUnit());
                    return null;
                }));
        BaseUtils.glideRound(item.getGoods_img(),helper.getView(R.id.img_url));
    }


}
