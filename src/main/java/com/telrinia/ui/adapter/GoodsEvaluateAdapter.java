/*
 * Binds one EvaluateItem into each item_goods_evaluate row, reusing a recycled row when one is
 * given. getView fills the main review, then generateAppendEvaItem fills or hides the follow-up
 * part. Both parts go through showPics, which splits a comma-separated picture string and gives
 * its grid a new ImageGridAdapter. Every view, including its visibility, is set on each bind, so a
 * recycled row keeps nothing from the review it showed before.
 */
package com.telrinia.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.bean.evaluate.EvaluateItem;
import com.telrinia.enumerate.EvaluateType;
import com.telrinia.ui.adapter.order.ImageGridAdapter;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Goods review rows: reviewer (masked when anonymous), date, score, comment, pictures and the
 * follow-up review when there is one.
 */
public class GoodsEvaluateAdapter extends CommonAdapter {

    public GoodsEvaluateAdapter(Context context, List<EvaluateItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the root's layout params in the XML are not applied.
            convertView = layoutInflater.inflate(R.layout.item_goods_evaluate, null);
        }
        EvaluateItem item = (EvaluateItem) mList.get(position);
        ImageView avatar = findViewById(convertView, R.id.user_avatar);
        TextView nick = findViewById(convertView, R.id.user_nick);
        TextView time = findViewById(convertView, R.id.eva_time);
        TextView score = findViewById(convertView, R.id.eva_score);
        TextView comment = findViewById(convertView, R.id.eva_comment);
        GridView gridView = findViewById(convertView, R.id.grid_view);

        BaseUtils.glideAvatar(item.getAvatar(), avatar);
        nick.setText(BaseUtils.formatAnonymousNick(item.getIs_anonymous(), item.getUser_nickname()));
        // add_time is in seconds.
        time.setText(TimeUtil.transformLongTimeFormat(item.getAdd_time() * 1000L, "yyyy-MM-dd"));
        // Any score that is neither the HIGH nor the MIDDLE value shows as 差评, including
        // unexpected values.
        if (item.getGoods_score() == EvaluateType.HIGH.getValue()) {
            score.setText("好评");
        } else if (item.getGoods_score() == EvaluateType.MIDDLE.getValue()) {
            score.setText("中评");
        } else {
            score.setText("差评");
        }
        comment.setText(item.getComment());
        showPics(gridView, item.getPic());

        generateAppendEvaItem(convertView, item);
        return convertView;
    }

    /**
     * Fills the follow-up review part of a row (append_layout, append_comment, append_grid_view);
     * the part is hidden when the review has no follow-up.
     */
    public void generateAppendEvaItem(View row, EvaluateItem item) {
        View appendLayout = findViewById(row, R.id.append_layout);
        // The follow-up part shows if either its text or its pictures exist; visibility is set in
        // both branches because rows are reused.
        if (TextUtils.isEmpty(item.getAppend_comment()) && TextUtils.isEmpty(item.getAppend_pic())) {
            appendLayout.setVisibility(View.GONE);
            return;
        }
        appendLayout.setVisibility(View.VISIBLE);
        TextView appendComment = findViewById(row, R.id.append_comment);
        GridView appendGrid = findViewById(row, R.id.append_grid_view);
        // A follow-up with pictures but no text shows only the prefix.
        appendComment.setText("追评：" + (item.getAppend_comment() == null ? "" : item.getAppend_comment()));
        showPics(appendGrid, item.getAppend_pic());
    }

    /** Pictures are comma-separated; the grid is hidden when there are none. */
    private void showPics(GridView gridView, String pics) {
        List<String> imgList = new ArrayList<>();
        if (!TextUtils.isEmpty(pics)) {
            // split drops trailing empty strings, so both "a.jpg,b.jpg" and "a.jpg,b.jpg," give
            // two pictures.
            imgList.addAll(Arrays.asList(pics.split(",")));
        }
        gridView.setVisibility(imgList.isEmpty() ? View.GONE : View.VISIBLE);
        // A new adapter is set on every bind, even for an empty list, so a reused grid never shows
        // the previous row's pictures.
        gridView.setAdapter(new ImageGridAdapter(mContext, imgList));
    }
}
