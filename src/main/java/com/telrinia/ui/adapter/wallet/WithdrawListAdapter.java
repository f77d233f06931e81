/*
 * Binds withdrawal records from CommonAdapter's list to item_withdraw rows for a ListView,
 * inflating a row only when none is recycled; each shows the amount after 提现 ￥, the server's
 * status text and the time to the second.
 */
package com.telrinia.ui.adapter.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.bean.user.WithdrawList;
import com.telrinia.ui.adapter.CommonAdapter;
import com.telrinia.util.TimeUtil;

import java.util.List;

/**
 * Withdrawal requests: amount, state and time.
 */
public class WithdrawListAdapter extends CommonAdapter {

    public WithdrawListAdapter(Context context, List<WithdrawList> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_withdraw, null);
        }
        // The cast needs WithdrawList items, and add_time is scaled by 1000L into a millisecond
        // long before formatting.
        WithdrawList item = (WithdrawList) mList.get(position);
        ((TextView) findViewById(convertView, R.id.tv_money)).setText("提现 ￥" + item.getMoney());
        ((TextView) findViewById(convertView, R.id.tv_status)).setText(item.getStatus_text());
        ((TextView) findViewById(convertView, R.id.tv_time)).setText(
                TimeUtil.transformLongTimeFormat(item.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        return convertView;
    }
}
