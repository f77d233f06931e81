/*
 * Builds the pages of a vertical marquee: the marquee library asks generateMarqueeItemView for one
 * view per data element, each element being a list of buyers, and that method stacks a TextView
 * per buyer in a new vertical LinearLayout.
 */
package com.telrinia.ui.adapter.goods;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.telrinia.bean.goods.UnionGoods;

import java.util.List;

/**
 * One marquee page per element: the buyers on it (at most two), each as "name 参团n件".
 */
public class UnionUserMF extends MarqueeFactory<LinearLayout, List<UnionGoods.UnionUser>> {

    public UnionUserMF(Context context) {
        super(context);
    }

    @Override
    protected LinearLayout generateMarqueeItemView(List<UnionGoods.UnionUser> users) {
        LinearLayout page = new LinearLayout(mContext);
        page.setOrientation(LinearLayout.VERTICAL);
        for (UnionGoods.UnionUser user : users) {
            TextView line = new TextView(mContext);
            // %s takes the quantity through its string form, so nickname N with num 2 reads "N
            // 参团2件"; an empty list gives an empty page.
            line.setText(String.format("%s 参团%s件", user.getUser_nickname(), user.getNum()));
            page.addView(line);
        }
        return page;
    }
}
