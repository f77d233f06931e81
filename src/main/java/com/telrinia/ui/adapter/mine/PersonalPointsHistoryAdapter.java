/*
 * Adapts a list of day groups to a ListView: each IntegralInfo is one day, and getView fills a
 * recycled or freshly inflated day row with one nested row per record. Positions map straight onto
 * the list given to the constructor, which is kept by reference, so the owner changes that list
 * and then notifies the adapter to refresh.
 */
package com.telrinia.ui.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.bean.user.IntegralInfo;
import com.telrinia.enumerate.ScoreType;
import com.telrinia.util.TimeUtil;

import java.util.List;

/**
 * 积分历史: one row per day, its date over that day's records (title, time, signed points; points
 * gained in green, spent in red). The records come already filtered by the list's ScoreType.
 */
public class PersonalPointsHistoryAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final List<IntegralInfo> mList;

    public PersonalPointsHistoryAdapter(Context context, List<IntegralInfo> list, ScoreType scoreType) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.item_points_history, parent, false);
        IntegralInfo day = mList.get(position);
        ((TextView) view.findViewById(R.id.tv_date)).setText(day.getDate());
        LinearLayout records = view.findViewById(R.id.ll_records);
        // A recycled row still holds the previous day's record rows; clearing first keeps them
        // from piling up under the new date.
        records.removeAllViews();
        for (IntegralInfo.ListBean record : day.getList()) {
            // Inflated against records so the row gets LinearLayout params, but with attachToRoot
            // false because addView below attaches it.
            View row = mInflater.inflate(R.layout.item_points_record, records, false);
            ((TextView) row.findViewById(R.id.tv_title)).setText(record.getTitle());
            ((TextView) row.findViewById(R.id.tv_time)).setText(TimeUtil.transformLongTimeFormat(record.getAdd_time() * 1000L, "HH:mm"));
            TextView integral = row.findViewById(R.id.tv_integral);
            integral.setText(record.getIntegral());
            // Only a leading minus decides the colour: "-50" is red, while "+20" or "20" is green.
            integral.setTextColor(view.getResources().getColor(record.getIntegral().startsWith("-") ? R.color.red_1 : R.color.green));
            records.addView(row);
        }
        return view;
    }
}
