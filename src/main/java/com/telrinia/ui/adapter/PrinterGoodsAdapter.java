/*
 * Binds order goods entries to an item layout supplied by the caller, showing name, quantity,
 * price and image. No click handling is set.
 */
package com.telrinia.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrinia.R;
import com.telrinia.bean.order.OrderGoods;
import com.telrinia.util.BaseUtils;

public class PrinterGoodsAdapter extends BaseQuickAdapter<OrderGoods, BaseViewHolder> {

    public PrinterGoodsAdapter(int itemLayoutId) {
        super(itemLayoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderGoods item) {
        helper.setText(R.id.tv_goods_name, item.getGoods_name());
        // The style text is always set to empty.
        helper.setText(R.id.tv_goods_style, "");
        // Quantity and price get fixed prefixes; for example, num 3 and price 9.5 show as "x3" and
        // "¥9.5".
        helper.setText(R.id.tv_goods_num, "x" + item.getNum());
        helper.setText(R.id.tv_goods_price, "¥" + item.getGoods_price());
        BaseUtils.glide(item.getGoods_img(),helper.getView(R.id.goods_img));
    }

}
