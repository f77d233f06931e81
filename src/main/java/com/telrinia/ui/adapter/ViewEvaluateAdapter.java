/*
 * Renders each EvaluateItem as a read-only review row: goods image, the score as a checked rating
 * button, the comment text, the anonymous flag and a grid of the review's pictures. The input
 * widgets are made non-clickable or non-focusable, so the form layout serves only for display. A
 * single GoodsEvaluateAdapter, built with a null list in the constructor, adds the appended-review
 * part to each row.
 */
package com.telrinia.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telrinia.R;
import com.telrinia.bean.evaluate.EvaluateItem;
import com.telrinia.customctrls.widget.FlowLayout;
import com.telrinia.enumerate.EvaluateType;
import com.telrinia.ui.adapter.order.ImageGridAdapter;
import com.telrinia.util.BaseUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewEvaluateAdapter extends CommonAdapter {

    /**
     * Shared by all rows; only its generateAppendEvaItem is called.
     */
    private GoodsEvaluateAdapter mGoodsEvaluateAdapter;

    public ViewEvaluateAdapter(Context context, List<?> list) {
        super(context, list);
        mGoodsEvaluateAdapter = new GoodsEvaluateAdapter(context, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.view_evaluate_item_layout, null);
        }
        EvaluateItem item = (EvaluateItem) mList.get(position);
        ImageView productImg = findViewById(convertView, R.id.product_img);
        RadioGroup radioGroup = findViewById(convertView, R.id.radio_group);
        RadioButton highOpinion = findViewById(convertView, R.id.high_opinion);
        RadioButton middleOpinion = findViewById(convertView, R.id.middle_opinion);
        RadioButton lowOpinion = findViewById(convertView, R.id.low_opinion);
        EditText evaDesc = findViewById(convertView, R.id.eva_desc);
        FlowLayout hotKeyContainer = findViewById(convertView, R.id.hot_key_container);
        GridView gridView = findViewById(convertView, R.id.grid_view);
        CheckBox anonymouse_checkbox = findViewById(convertView, R.id.is_anonymous);

        BaseUtils.glideGoodsImg(item.getGoods_img(), productImg);
        // Turning off click and touch focus on the three buttons stops the user from changing the
        // shown score. The value is set only by setChecked below.
        highOpinion.setClickable(false);
        middleOpinion.setClickable(false);
        lowOpinion.setClickable(false);
        highOpinion.setFocusableInTouchMode(false);
        middleOpinion.setFocusableInTouchMode(false);
        lowOpinion.setFocusableInTouchMode(false);

        // The score is matched against EvaluateType HIGH, MIDDLE and LOW. An unmatched score
        // clears the group, which also removes a check left on a recycled row.
        if (item.getGoods_score() == EvaluateType.HIGH.getValue()) {
            highOpinion.setChecked(true);
        } else if (item.getGoods_score() == EvaluateType.MIDDLE.getValue()) {
            middleOpinion.setChecked(true);
        } else if (item.getGoods_score() == EvaluateType.LOW.getValue()) {
            lowOpinion.setChecked(true);
        } else {
            radioGroup.clearCheck();
        }
        evaDesc.setText(item.getComment());
        // Turning off focus stops the comment from being edited while its text stays visible.
        evaDesc.setFocusable(false);
        evaDesc.setFocusableInTouchMode(false);
        anonymouse_checkbox.setClickable(false);
        anonymouse_checkbox.setFocusableInTouchMode(false);
        // An is_anonymous value of 1 checks the box; any other value unchecks it.
        anonymouse_checkbox.setChecked(item.getIs_anonymous() == 1);

        // A new list is built on each bind, so rows never share pictures. A null or empty pic
        // gives an empty list, and "a.jpg,b.jpg" gives two entries.
        List<String> imgList = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getPic())) {
            imgList.addAll(Arrays.asList(item.getPic().split(",")));
        }
        // A new ImageGridAdapter is set on each bind, replacing the one from a recycled row.
        gridView.setAdapter(new ImageGridAdapter(mContext, imgList));

        // Hands the row view and item to the shared GoodsEvaluateAdapter to fill the
        // appended-review part of this row.
        mGoodsEvaluateAdapter.generateAppendEvaItem(convertView, item);
        return convertView;
    }
}
