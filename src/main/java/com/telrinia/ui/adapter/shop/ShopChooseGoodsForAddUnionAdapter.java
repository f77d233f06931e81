/*
 * Lists goods to choose from when creating a group purchase, showing each SimpleGoodsInfo's image,
 * name and original price. The layoutInflater, mList and findViewById it uses are inherited from
 * CommonAdapter.
 */
package com.telrinia.ui.adapter.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.bean.goods.SimpleGoodsInfo;
import com.telrinia.ui.adapter.CommonAdapter;
import com.telrinia.util.BaseUtils;

import java.util.List;

/**
 * 新增团购选择商品
 */
public class ShopChooseGoodsForAddUnionAdapter extends CommonAdapter {

    public ShopChooseGoodsForAddUnionAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused, and a new row is inflated only when none is supplied.
        View view = convertView;
        if (null == view) {
            view = layoutInflater.inflate(R.layout.choose_goods_for_add_union_item, null);
        }
        SimpleGoodsInfo item = (SimpleGoodsInfo) mList.get(position);
        ImageView productImg = ShopChooseGoodsForAddUnionAdapter.this.findViewById(view, R.id.product_img);
        TextView productName = ShopChooseGoodsForAddUnionAdapter.this.findViewById(view, R.id.product_name);
        TextView goodsPrice = ShopChooseGoodsForAddUnionAdapter.this.findViewById(view, R.id.goods_price);
        BaseUtils.glideGoodsImg(item.getGoods_img(),productImg);
        productName.setText(item.getGoods_name());
        // The label marks the original price; a price of 25 displays as "原价： ￥25".
        goodsPrice.setText("原价： ￥" + item.getPrice());
        return view;
    }
}
