/*
 * Binds logistics tracking steps from the list held by CommonAdapter to ListView rows, reusing the
 * recycled row when there is one and inflating express_detail_item otherwise.
 */
package com.telrinia.ui.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.bean.order.LogisticsStatus;
import com.telrinia.ui.adapter.CommonAdapter;

import java.util.List;

/**
 * One row per tracking step: what happened and when, the latest first as the carrier gives them.
 */
public class ExpressDetailAdapter extends CommonAdapter {

    public ExpressDetailAdapter(Context context, List<LogisticsStatus.ListBean> steps) {
        super(context, steps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : layoutInflater.inflate(R.layout.express_detail_item, parent, false);
        // The cast needs the list to hold LogisticsStatus.ListBean objects, as the constructor's
        // parameter type sets.
        LogisticsStatus.ListBean step = (LogisticsStatus.ListBean) mList.get(position);
        ((TextView) findViewById(v, R.id.express_text)).setText(step.getStatus());
        ((TextView) findViewById(v, R.id.express_time)).setText(step.getTime());
        return v;
    }
}
