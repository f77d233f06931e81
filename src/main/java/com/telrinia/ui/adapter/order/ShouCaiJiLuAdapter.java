package com.telrinia.ui.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telrinia.R;
import com.telrinia.bean.order.Order;

import java.util.List;

/**
 * Orders the distributor has picked up: the pick-up rows without the "拿货" button.
 */
public class ShouCaiJiLuAdapter extends ShouCaiAdapter {

    public ShouCaiJiLuAdapter(Context context, List<Order> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        findViewById(v, R.id.tv_na_huo).setVisibility(View.GONE);
        return v;
    }
}
