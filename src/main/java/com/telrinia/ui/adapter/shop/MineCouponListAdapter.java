/*
 * Shows a swipeable list of coupons and lets the user delete one through the coupon API.
 * generateView inflates a row, and fillValues binds one CouponInfo into it and wires its delete
 * button. delete picks the user or the shop endpoint from is_user. On success it removes the
 * coupon from mList, refreshes the list and closes any open swipe rows. The constructor stores the
 * caller's list reference, so removals made here also change that list. findViewById caches each
 * row's child views in the row's tag, so a recycled row skips the view-tree search when it is
 * bound again.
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
import com.telrinia.bean.coupon.CouponInfo;
import com.telrinia.customctrls.toasty.Toasty;
import com.telrinia.global.BaseApp;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.TimeUtil;

import java.util.List;

/**
 * 店铺优惠券
 */
public class MineCouponListAdapter extends BaseSwipeAdapter {
    protected LayoutInflater layoutInflater = null;
    protected List<?> mList = null;
    protected Context mContext;
    /**
     * When true, rows show how many of the coupon the user owns and deletion goes to
     * delUserCoupon; when false, rows show the remaining count and deletion goes to delCoupon.
     */
    protected boolean is_user;

    public MineCouponListAdapter(Context context, List<?> list, boolean is_user) {
        if (context != null) {
            // The inflater is only created for a non-null context, and generateView uses it for
            // every new row.
            layoutInflater = LayoutInflater.from(context);
        }
        this.mList = list;
        this.mContext = context;
        this.is_user = is_user;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        return layoutInflater.inflate(R.layout.shop_coupon_item, null);
    }

    @Override
    public void fillValues(int position, View convertView) {
        // getCount reads the same list, so every index passed here is in range; the cast expects
        // each element to be a CouponInfo.
        final CouponInfo couponInfo = (CouponInfo) mList.get(position);
        TextView itemDeleteBtn = MineCouponListAdapter.this.findViewById(convertView, R.id.delete);
        TextView shopNameText = MineCouponListAdapter.this.findViewById(convertView, R.id.shop_name_text);
        ImageView shopImage = MineCouponListAdapter.this.findViewById(convertView, R.id.shop_image);
        TextView timeText = MineCouponListAdapter.this.findViewById(convertView, R.id.time_text);
        TextView couponText = MineCouponListAdapter.this.findViewById(convertView, R.id.coupon_text);
        TextView couponNumText = MineCouponListAdapter.this.findViewById(convertView, R.id.coupon_num_text);
        TextView couponAmount = MineCouponListAdapter.this.findViewById(convertView, R.id.coupon_amount);
        TextView couponMinMoney = MineCouponListAdapter.this.findViewById(convertView, R.id.coupon_min_money);
        ImageView ivStatus = MineCouponListAdapter.this.findViewById(convertView, R.id.iv_status);
        shopNameText.setText(couponInfo.getShop_name());
        BaseUtils.glide(couponInfo.getShop_pic(),shopImage);
        // Start and expire times are seconds. Multiplying by 1000L keeps the product in long, so
        // 1,700,000,000 s becomes 1,700,000,000,000 ms without int overflow.
        timeText.setText(TimeUtil.transformLongTimeFormat(couponInfo.getStart_time() * 1000L, "yyyy-MM-dd HH:mm") +
                "-" + TimeUtil.transformLongTimeFormat(couponInfo.getExpire_time() * 1000L, "yyyy-MM-dd HH:mm"));

        couponText.setText(couponInfo.getName());
        // The owned count (coupon_num) is shown for the user view, and the remaining count
        // (surplus_num) for the shop view.
        if (is_user){
            couponNumText.setText("已拥有：" + couponInfo.getCoupon_num());
        }else{
            couponNumText.setText("剩余：" + couponInfo.getSurplus_num());
        }
        // Expiry is compared in whole seconds. With expire_time 1,700,000,000 and a clock of
        // 1,700,000,000,500 ms, now is 1,700,000,000, so the test fails and the expired badge
        // shows; a coupon counts as expired at its exact expire second.
        if (couponInfo.getExpire_time() > System.currentTimeMillis() / 1000) {
            ivStatus.setVisibility(View.GONE);
        } else {
            ivStatus.setVisibility(View.VISIBLE);
        }
        couponAmount.setText("￥" + couponInfo.getMoney());
        couponMinMoney.setText("满￥" + couponInfo.getMin_money() + "使用");

        itemDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // couponInfo is captured when the row is filled, so the tap deletes that coupon
                // even if its position has since changed.
                delete(couponInfo);
            }
        });
    }

    private void delete(final CouponInfo couponInfo) {
        if (is_user){
            // Both values travel as string pairs, so the numeric id is turned into a string by
            // concatenating it with an empty string.
            ApiClient.getCouponApi().delUserCoupon(ApiClient.toMap(new String[][]{{"token", BaseApp.getToken()}, {"id", "" + couponInfo.getId()}}),
                    new ApiCallback<Void>() {
                        @Override
                        public void onApiSuccess(Void data) {
                            // The list changes only inside the success callback. Removing by
                            // object rather than by index means a list that shifted while the
                            // request was pending still loses the right entry.
                            mList.remove(couponInfo);
                            Toasty.success(mContext, "删除成功").show();
                            MineCouponListAdapter.this.notifyDataSetChanged();
                            // Closing every swipe row keeps a row from staying open over whatever
                            // item now sits at the removed coupon's position.
                            closeAllItems();
                        }

                    });
        } else {
            ApiClient.getCouponApi().delCoupon(ApiClient.toMap(new String[][]{{"token", BaseApp.getToken()}, {"id", "" + couponInfo.getId()}}),
                    new ApiCallback<Void>() {
                        @Override
                        public void onApiSuccess(Void data) {
                            mList.remove(couponInfo);
                            Toasty.success(mContext, "删除成功").show();
                            MineCouponListAdapter.this.notifyDataSetChanged();
                            closeAllItems();
                        }

                    });
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes for every later item after a deletion.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(View view, int id) {
        // Each row's tag holds its own id-to-view cache. Any other object stored in that tag would
        // make this cast throw ClassCastException.
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            view.setTag(holder);
        }
        View childView = holder.get(id);
        // An id that was not found is cached as null, so the next call searches the tree for it
        // again.
        if (childView == null) {
            childView = view.findViewById(id);
            holder.put(id, childView);
        }
        return (T) childView;
    }

}
