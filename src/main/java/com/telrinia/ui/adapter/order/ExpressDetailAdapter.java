// placeholder until issue 8 lands
package com.telrinia.ui.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrinia.bean.order.LogisticsStatus;
import com.telrinia.ui.adapter.CommonAdapter;

import java.util.List;

public class ExpressDetailAdapter extends CommonAdapter {
    public ExpressDetailAdapter(Context context, List<LogisticsStatus.ListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView v = new TextView(mContext);
        v.setText(String.valueOf(mList.get(position)));
        return v;
    }
}
