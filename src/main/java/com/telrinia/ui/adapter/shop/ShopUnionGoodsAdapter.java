/*
 * Shows a shop's group-purchase goods in swipeable rows and lets each one be deleted through the
 * union API. generateView inflates a row, and fillValues binds a UnionGoods into it: image, name,
 * status, prices, expire time and sold-over-total count. fillValues also hooks the row's delete
 * button to deleteGoods. On success, deleteGoods removes the goods from the shared mList,
 * refreshes the list and closes open swipe rows. findViewById caches each row's child views in the
 * row's tag, so a rebind skips repeated lookups.
 */
package com.telrinia.ui.adapter.shop;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.telrinia.R;
import com.telrinia.bean.goods.UnionGoods;
import com.telrinia.customctrls.toasty.Toasty;
import com.telrinia.enumerate.ShopGoodsStatus;
import com.telrinia.global.BaseApp;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.TimeUtil;

import java.util.List;

/**
 * 店铺团购商品
 */
public class ShopUnionGoodsAdapter extends BaseSwipeAdapter {
    protected LayoutInflater layoutInflater = null;
    /**
     * Holds the caller's list reference, so successful deletions also change the list the caller
     * passed in.
     */
    protected List<?> mList = null;
    protected Context mContext;

    public ShopUnionGoodsAdapter(Context context, List<?> list) {
        if (context != null) {
            // The inflater exists only for a non-null context, and generateView uses it to inflate
            // every row.
            layoutInflater = LayoutInflater.from(context);
        }
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        return layoutInflater.inflate(R.layout.shop_union_goods_item, null);
    }

    @Override
    public void fillValues(int position, View convertView) {
        // The cast expects every element of mList to be a UnionGoods.
        final UnionGoods unionGoods = (UnionGoods) mList.get(position);
        ImageView productImg = ShopUnionGoodsAdapter.this.findViewById(convertView, R.id.product_img);
        TextView productName = ShopUnionGoodsAdapter.this.findViewById(convertView, R.id.product_name);
        TextView productStatus = ShopUnionGoodsAdapter.this.findViewById(convertView, R.id.product_status);
        TextView marketPrice = ShopUnionGoodsAdapter.this.findViewById(convertView, R.id.market_price);
        TextView goodsPrice = ShopUnionGoodsAdapter.this.findViewById(convertView, R.id.goods_price);
        TextView startTime = ShopUnionGoodsAdapter.this.findViewById(convertView, R.id.start_time);
        TextView sellCount = ShopUnionGoodsAdapter.this.findViewById(convertView, R.id.sell_count);

        BaseUtils.glideGoodsImg(unionGoods.getGoods_pic(),productImg);
        productName.setText(unionGoods.getGoods_name());
        // The numeric status is turned into a string key for ShopGoodsStatus.getName2ById; for
        // example, status 2 is looked up as "2".
        productStatus.setText(ShopGoodsStatus.getName2ById(String.valueOf(unionGoods.getStatus())));
        marketPrice.setText(unionGoods.getMarket_price());
        goodsPrice.setText(unionGoods.getPrice());
        // The start_time view is given the expire time, scaled from seconds to long milliseconds.
        startTime.setText(TimeUtil.transformLongTimeFormat(unionGoods.getExpire_time()*1000L,"yyyy-MM-dd HH:mm"));
        // Shown as signed-up over total; sign_num 3 with num 10 reads "3/10".
        sellCount.setText(unionGoods.getSign_num()+"/"+unionGoods.getNum());
        // The comparison is strict. Goods expire only once the current second passes expire_time,
        // so at the exact expire second the status from ShopGoodsStatus stays. When it does apply,
        // "已过期" (expired) replaces that status.
        if (System.currentTimeMillis()/1000 > unionGoods.getExpire_time()){
            productStatus.setText("已过期");
        }

        // The delete view is looked up through the cache, and its listener captures this row's
        // unionGoods.
        ShopUnionGoodsAdapter.this.findViewById(convertView, R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteGoods(unionGoods);
            }
        });
    }

    private void deleteGoods(final UnionGoods unionGoods) {
        // The server expects the id under the key goods_id, sent alongside the login token.
        ApiClient.getUnionApi().delGoods(ApiClient.toMap(new String[][]{{"token", BaseApp.getToken()}, {"goods_id", "" + unionGoods.getId()}}),
                new ApiCallback<Void>() {
                    @Override
                    public void onApiSuccess(Void data) {
                        // The list changes only on success. Removal is by object, so a list that
                        // shifted during the request still drops the right goods.
                        mList.remove(unionGoods);
                        Toasty.success(mContext, "删除成功").show();
                        ShopUnionGoodsAdapter.this.notifyDataSetChanged();
                        // Open swipe rows are closed so none stays revealed over the item that
                        // moved into the deleted position.
                        closeAllItems();
                    }
                });
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift after a deletion.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(View view, int id) {
        // The row's tag must hold only this id-to-view cache; any other tag object makes the cast
        // throw ClassCastException.
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            view.setTag(holder);
        }
        View childView = holder.get(id);
        // An id not found in the row is cached as null and is searched for again on the next call.
        if (childView == null) {
            childView = view.findViewById(id);
            holder.put(id, childView);
        }
        return (T) childView;
    }
}
