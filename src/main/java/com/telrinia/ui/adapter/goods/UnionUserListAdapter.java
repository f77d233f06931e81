/*
 * Binds each group-buy participant to one row of the layout passed as layoutId; the list base
 * class calls convert once per visible item with a holder for that row's views.
 */
package com.telrinia.ui.adapter.goods;

import android.content.Context;
import android.widget.ImageView;

import com.telrinia.R;
import com.telrinia.bean.goods.UnionGoods;
import com.telrinia.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.telrinia.ui.adapter.RecyclerViewAbout.ViewHolder;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.TimeUtil;

import java.util.List;

/**
 * The buyers who joined a group buy: avatar, name, quantity and when they joined.
 */
public class UnionUserListAdapter extends CommonListviewAdapter<UnionGoods.UnionUser> {

    public UnionUserListAdapter(Context context, List<UnionGoods.UnionUser> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, UnionGoods.UnionUser item, int position) {
        BaseUtils.glide(item.getAvatar(), (ImageView) holder.getView(R.id.user_avatar));
        holder.setText(R.id.user_name, item.getUser_nickname());
        // The quantity gets the unit 件, so num 3 shows as "3件".
        holder.setText(R.id.user_num, item.getNum() + "件");
        // add_time is multiplied by the long 1000L, the way a seconds count becomes milliseconds,
        // so 1700000000 gives 1700000000000 in long arithmetic with no int overflow.
        holder.setText(R.id.add_time, TimeUtil.transformLongTimeFormat(item.getAdd_time() * 1000L, "MM-dd HH:mm"));
    }
}
