/*
 * Renders market shop cards through a BaseQuickAdapter. Each card shows the shop's avatar,
 * follower count and score, and a coupon badge when is_coupon is 1. The card previews up to three
 * goods in fixed slots, or shows an empty-state text when the shop has none. Tapping a goods slot
 * opens that product's detail page, and the go-to-shop button opens the shop detail page.
 */
package com.telrinia.ui.adapter.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrinia.R;
import com.telrinia.bean.MarketShopBean;
import com.telrinia.bean.goods.GoodsInfo;
import com.telrinia.ui.activity.goods.GoodsDetailActivity;
import com.telrinia.ui.activity.shop.ShopDetailActivity;
import com.telrinia.util.BaseUtils;

public class ShopListAdapter extends BaseQuickAdapter<MarketShopBean.DataBeanX.DataBean, BaseViewHolder> {


    public ShopListAdapter() {
        super(R.layout.item_market_shop);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketShopBean.DataBeanX.DataBean item) {
        // The follower count gets the suffix "人关注", and dp_count is shown with "分" (points).
        BaseUtils.glideAvatar(item.getPic(),helper.getView(R.id.img_shop));
        helper.setText(R.id.tv_shop_name, item.getShop_name())
                .setText(R.id.tv_collect, item.getCollect_count() + "人关注")
                .setText(R.id.tv_score, item.getDp_count()+ "分");

        ImageView img_hui = helper.getView(R.id.img_hui);
        // Only the value 1 shows the badge; any other value hides it.
        if (item.getIs_coupon() == 1) {
            img_hui.setVisibility(View.VISIBLE);
        } else {
            img_hui.setVisibility(View.GONE);
        }

        TextView tv_empty = helper.getView(R.id.tv_empty);
        LinearLayout goodsRv = helper.getView(R.id.goodsRv);
        // When the goods list is empty, the placeholder text is shown and the goods row is hidden.
        if (item.getGoods_list().isEmpty()) {
            tv_empty.setVisibility(View.VISIBLE);
            goodsRv.setVisibility(View.GONE);
        } else {
            tv_empty.setVisibility(View.GONE);
            goodsRv.setVisibility(View.VISIBLE);
            //处理商品数据
            View layout1 = helper.getView(R.id.layout1);
            View layout2 = helper.getView(R.id.layout2);
            View layout3 = helper.getView(R.id.layout3);
            // Recycled rows may still show slots from an earlier shop, so all three are reset
            // first. INVISIBLE keeps each slot's space, so the three columns stay aligned.
            layout1.setVisibility(View.INVISIBLE);
            layout2.setVisibility(View.INVISIBLE);
            layout3.setVisibility(View.INVISIBLE);
            // Slots are filled in order until get runs past the list's end. With two goods, get(2)
            // throws IndexOutOfBoundsException, the catch ends the filling, and layout3 stays
            // invisible.
            try {
                GoodsInfo goodsBean1 = item.getGoods_list().get(0);
                layout1.setVisibility(View.VISIBLE);
                BaseUtils.glideRound(goodsBean1.getGoods_img(),helper.getView(R.id.img_goods1));
                // The price line is price per unit, so price 12.5 with unit kg gives "12.5元/kg"
                // before setRedSubtitle applies packet_num.
                helper.setText(R.id.tv_goods_name1, goodsBean1.getGoods_name())
                        .setText(R.id.tv_goods_price1, BaseUtils.setRedSubtitle(String.format("%s元/%s", goodsBean1.getPrice(), goodsBean1.getUnit()), goodsBean1.getPacket_num()));
                // Each lambda captures its own goods bean, so a tap opens the product shown in
                // that slot.
                layout1.setOnClickListener(v -> {
                    GoodsDetailActivity.start(getContext(), goodsBean1.getId());
                });

                GoodsInfo goodsBean2 = item.getGoods_list().get(1);
                layout2.setVisibility(View.VISIBLE);
                BaseUtils.glideRound(goodsBean2.getGoods_img(),helper.getView(R.id.img_goods2));
                helper.setText(R.id.tv_goods_name2, goodsBean2.getGoods_name())
                        .setText(R.id.tv_goods_price2, BaseUtils.setRedSubtitle(String.format("%s元/%s", goodsBean2.getPrice(), goodsBean2.getUnit()), goodsBean2.getPacket_num()));
                layout2.setOnClickListener(v -> {
                    GoodsDetailActivity.start(getContext(), goodsBean2.getId());
                });

                GoodsInfo goodsBean3 = item.getGoods_list().get(2);
                layout3.setVisibility(View.VISIBLE);
                BaseUtils.glideRound(goodsBean3.getGoods_img(),helper.getView(R.id.img_goods3));
                helper.setText(R.id.tv_goods_name3, goodsBean3.getGoods_name())
                        .setText(R.id.tv_goods_price3, BaseUtils.setRedSubtitle(String.format("%s元/%s", goodsBean3.getPrice(), goodsBean3.getUnit()), goodsBean3.getPacket_num()));
                layout3.setOnClickListener(v -> {
                    GoodsDetailActivity.start(getContext(), goodsBean3.getId());
                });
            } catch (Exception e) {

            }

        }
        // The shop is looked up by the holder's adapter position at tap time, not by the item
        // bound at fill time.
        helper.getView(R.id.tv_go_shop).setOnClickListener(v -> {
            ShopDetailActivity.start(getContext(), getData().get(helper.getAdapterPosition()).getId());
        });
    }

}
