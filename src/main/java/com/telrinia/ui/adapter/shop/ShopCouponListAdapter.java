/*
 * Binds CouponInfo items into shop coupon rows through a BaseQuickAdapter. Each row shows the
 * shop, the validity period, the amount, the minimum spend and the remaining count, plus an
 * expired badge. The action button's text and background are chosen from is_receive together with
 * the public type field.
 */
package com.telrinia.ui.adapter.shop;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrinia.R;
import com.telrinia.bean.coupon.CouponInfo;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.TimeUtil;

/**
 * 店铺优惠券列表
 */
public class ShopCouponListAdapter extends BaseQuickAdapter<CouponInfo, BaseViewHolder> {

    /**
     * 0 by default. With 1, a coupon already received reads "立即使用" (use now) instead of "已领取"
     * (received). The field is read at bind time, so a change only shows after the rows are
     * rebound.
     */
    public int type;

    public ShopCouponListAdapter() {
        super(R.layout.get_shop_coupon_item);
        this.type = 0;
    }

    /**
     * The lint warning is suppressed because String.format here uses the device's default locale.
     */
    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, CouponInfo item) {
        ImageView ivStatus = helper.getView(R.id.iv_status);
        TextView tvStatus = helper.getView(R.id.tv_status);
        // Times are seconds and are scaled by 1000L into long milliseconds before formatting.
        String timeText = TimeUtil.transformLongTimeFormat(item.getStart_time() * 1000L, "yyyy-MM-dd HH:mm") +
                "-" + TimeUtil.transformLongTimeFormat(item.getExpire_time() * 1000L, "yyyy-MM-dd HH:mm");
        BaseUtils.glide(item.getShop_pic(),helper.getView(R.id.shop_image));
        helper.setText(R.id.shop_name_text, item.getShop_name())
                .setText(R.id.shop_name_text, item.getShop_name())
                .setText(R.id.time_text, timeText)
                .setText(R.id.coupon_text, item.getName())
                .setText(R.id.coupon_num_text, String.format("剩余：%d", item.getSurplus_num()))
                .setText(R.id.coupon_amount, String.format("￥%s", item.getMoney()))
                .setText(R.id.coupon_min_money, String.format("满￥%s使用", item.getMin_money()));
        // The comparison uses whole seconds and is strict. A coupon whose expire_time equals the
        // current second already shows the expired badge.
        if (item.getExpire_time() > System.currentTimeMillis() / 1000) {
            ivStatus.setVisibility(View.GONE);
        } else {
            //已过期
            ivStatus.setVisibility(View.VISIBLE);
        }


        // 0 offers "立即领取" (claim now). 1 depends on type. 2 shows "已使用" (used) with the
        // corners_90_down background instead of the green one.
        if (item.getIs_receive() == 0) {
            tvStatus.setText("立即领取");
            tvStatus.setBackgroundResource(R.drawable.corners_90_green);
        } else if (item.getIs_receive() == 1) {
            if (type == 1) {
                tvStatus.setText("立即使用");
                tvStatus.setBackgroundResource(R.drawable.corners_90_green);
            } else {
                tvStatus.setText("已领取");
                tvStatus.setBackgroundResource(R.drawable.corners_90_green);
            }
        } else if (item.getIs_receive() == 2) {
            tvStatus.setText("已使用");
            tvStatus.setBackgroundResource(R.drawable.corners_90_down);
        }
    }
}
