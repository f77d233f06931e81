/*
 * Fills choose_goods_for_add_union_item rows for UnionGoods through CommonListviewAdapter's
 * convert and makes each whole row open UnionGoodsDetailActivity.
 */
package com.telrinia.ui.adapter.goods;

import android.content.Context;
import android.widget.ImageView;

import com.telrinia.R;
import com.telrinia.bean.goods.UnionGoods;
import com.telrinia.ui.activity.goods.UnionGoodsDetailActivity;
import com.telrinia.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.telrinia.ui.adapter.RecyclerViewAbout.ViewHolder;
import com.telrinia.util.BaseUtils;

import java.util.List;

/**
 * Group-buy goods rows: picture, name, union and market price, how far the group has got; a tap
 * opens the goods.
 */
public class UnionGoodsListAdapter extends CommonListviewAdapter<UnionGoods> {

    public UnionGoodsListAdapter(Context context, List<UnionGoods> datas) {
        super(context, datas, R.layout.choose_goods_for_add_union_item);
    }

    @Override
    public void convert(ViewHolder holder, UnionGoods item, int position) {
        BaseUtils.glideGoodsImg(item.getGoods_pic(), (ImageView) holder.getView(R.id.product_img));
        holder.setText(R.id.product_name, item.getGoods_name());
        holder.setText(R.id.goods_price, String.format("联盟价￥%s  原价￥%s", item.getPrice(), item.getMarket_price()));
        // is_start 1 shows only the signed-up count, e.g. 已团购5件. Any other value shows that count
        // and the group size, e.g. sign_num 5 and num 10 give 已预购5件, 满10件开团.
        holder.setText(R.id.sell_count, item.getIs_start() == 1 ? String.format("已团购%s件", item.getSign_num())
                : String.format("已预购%s件, 满%s件开团", item.getSign_num(), item.getNum()));
        // The listener is reset on each bind so a reused row opens its current goods. A missing
        // common_goods_info sends 0 as the second id.
        holder.itemView.setOnClickListener(v -> UnionGoodsDetailActivity.start(mContext, item.getId(),
                item.getCommon_goods_info() == null ? 0 : item.getCommon_goods_info().getId()));
    }
}
