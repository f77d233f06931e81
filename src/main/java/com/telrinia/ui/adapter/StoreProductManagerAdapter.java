/*
 * Binds a shop's goods to management rows: image, name, price with unit and a standard icon.
 * Buttons let the user change listing status, edit, delete, change the price and toggle promotion.
 * Each button only forwards the row's item, plus its position where given, to the
 * CallbackInterface set by setCallbackInterface; with no callback set, those taps do nothing.
 * Tapping the row itself opens the shop goods detail screen. Button labels and visibility are
 * chosen from the item's status and promotion flag on every bind.
 */
package com.telrinia.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.bean.goods.SimpleGoodsInfo;
import com.telrinia.enumerate.ShopGoodsStatus;
import com.telrinia.ui.activity.shop.ShopGoodsDetailActivity;
import com.telrinia.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.telrinia.ui.adapter.RecyclerViewAbout.ViewHolder;
import com.telrinia.util.BaseUtils;

import java.util.List;

/**
 * 商品管理
 */

public class StoreProductManagerAdapter extends CommonListviewAdapter<SimpleGoodsInfo> {

    /**
     * One listener is shared by all rows and read at click time, so setting it after rows are
     * bound still takes effect.
     */
    private CallbackInterface mCallbackInterface;
    public StoreProductManagerAdapter(Context context, List<SimpleGoodsInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final SimpleGoodsInfo item, final int position) {
        ImageView currentImg = (ImageView) holder.getView(R.id.product_img);
        BaseUtils.glideGoodsImg(item.getGoods_img(), currentImg);
        holder.setText(R.id.product_name, item.getGoods_name());
        holder.setText(R.id.goods_price, BaseUtils.setPriceAndUnit(item.getPrice(), item.getUnit(), item.getPacket_num()));
        //点击事件 产品上下架
        holder.setOnClickListener(R.id.on_off_border_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallbackInterface != null) {
                    // The position passed is the one captured when this row was last bound.
                    mCallbackInterface.onClickPutAway(item, position);
                }
            }
        });
        //点击事件 产品修改
        holder.setOnClickListener(R.id.modify_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallbackInterface != null) {
                    mCallbackInterface.onClickEdit(item);
                }
            }
        });
        //点击事件 产品删除
        holder.setOnClickListener(R.id.delete_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallbackInterface != null) {
                    mCallbackInterface.onClickDelete(item, position);
                }
            }
        });


        //点击事件 产品价格修改
        holder.setOnClickListener(R.id.goods_price, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallbackInterface != null) {
                    mCallbackInterface.onEditPrice(item, position);
                }
            }
        });


        //点击事件 产品促销
        holder.setOnClickListener(R.id.tv_cuxiao, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallbackInterface != null) {
                    // Passes the item's current is_cuxiao flag instead of a position.
                    mCallbackInterface.onClickCuXiao(item, item.getIs_cuxiao());
                }
            }
        });
        TextView storeProductOnOffBorder = (TextView) holder.getView(R.id.on_off_border_text);
        TextView cuxiao = (TextView) holder.getView(R.id.tv_cuxiao);
        // The status button is made visible first because the PASSING and NOPASS branches below
        // hide it, and a recycled row would otherwise keep that state.
        storeProductOnOffBorder.setVisibility(View.VISIBLE);
        //        这里主要实现一下 上下架效果控制
        if (item.getStatus() == Integer.valueOf(ShopGoodsStatus.PUTAWAY.getValue())) {
            storeProductOnOffBorder.setText("下架");
            cuxiao.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == Integer.valueOf(ShopGoodsStatus.SOLDOUT.getValue())) {
            storeProductOnOffBorder.setText("上架");
            cuxiao.setVisibility(View.INVISIBLE);
        } else if (item.getStatus() == Integer.valueOf(ShopGoodsStatus.PASSING.getValue())) {
            storeProductOnOffBorder.setVisibility(View.INVISIBLE);
            cuxiao.setVisibility(View.INVISIBLE);
        } else if (item.getStatus() == Integer.valueOf(ShopGoodsStatus.NOPASS.getValue())) {
            storeProductOnOffBorder.setVisibility(View.INVISIBLE);
            cuxiao.setVisibility(View.INVISIBLE);
        }
        // When is_cuxiao is 1 the button reads 取消促销 (cancel promotion). Every other value,
        // including 0, shows 促销 (promotion).
        if (item.getIs_cuxiao() == 1) {
            cuxiao.setText("取消促销");
        } else {
            cuxiao.setText("促销");
        }
        TextView proName = (TextView) holder.getView(R.id.product_name);


        // biaozhun 1 and 2 each get their own left icon, and every other value falls back to
        // ic_bao. An icon is set on every bind, so a recycled row is always given one for its
        // current item.
        if (item.getBiaozhun() == 1) {
            BaseUtils.setDrawableLeft(proName, R.drawable.ic_tong);
        } else if (item.getBiaozhun() == 2){
            BaseUtils.setDrawableLeft(proName, R.drawable.ic_jing);
        } else {
            BaseUtils.setDrawableLeft(proName, R.drawable.ic_bao);
        }


        // A tap on the whole row opens the detail screen by goods id; this is separate from the
        // buttons handled above.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopGoodsDetailActivity.start(mContext, item.getId());
            }
        });
    }

    /**
     * Replaces any earlier callback, and passing null turns off all the button actions.
     */
    public void setCallbackInterface(CallbackInterface callbackInterface) {
        mCallbackInterface = callbackInterface;
    }
    /**
     * Receives button taps from every row. onClickEdit gets no position, and onClickCuXiao gets
     * the promotion flag instead of one.
     */
    public interface CallbackInterface {
        void onClickPutAway(SimpleGoodsInfo item, int position);
        void onClickEdit(SimpleGoodsInfo item);
        void onClickDelete(SimpleGoodsInfo item, int position);
        void onEditPrice(SimpleGoodsInfo item, int position);
        void onClickCuXiao(SimpleGoodsInfo item, int isCuxiao);
    }
}
