/*
 * Loads the user's addresses into a list whose adapter shares mAddressList, so each reload refills
 * that list in place and redraws. A row tap returns the address to the caller in select mode, or
 * otherwise opens CreateAddressActivity to edit it; the toolbar button opens the same screen
 * empty, to add an address. Making an address the default sends all its fields again with
 * is_default 1 and then reloads. The list also reloads whenever the screen restarts, so edits made
 * on other screens show up.
 */
package com.telrinia.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.user.AddressInfo;
import com.telrinia.global.ParamKey;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.telrinia.ui.adapter.RecyclerViewAbout.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表. In select mode a tapped address is returned to the caller as extra "data";
 * otherwise a tap opens it for editing. Addresses are added and edited in CreateAddressActivity.
 */
public class AddressListActivity extends BaseActivity {

    /**
     * Read once from extra "is_select"; it sets the title and decides what a row tap does.
     */
    private boolean mIsSelect;
    /**
     * Shared with the adapter, so it is refilled in place and never reassigned.
     */
    private final List<AddressInfo> mAddressList = new ArrayList<>();
    private CommonListviewAdapter<AddressInfo> mAdapter;

    /**
     * @param isSelect true to pick an address for an order: the result comes back with request
     *                 code ParamKey.REQUEST_SELECT_ADDRESS
     */
    public static void start(Activity activity, boolean isSelect) {
        Intent intent = new Intent(activity, AddressListActivity.class);
        intent.putExtra("is_select", isSelect);
        if (isSelect) {
            activity.startActivityForResult(intent, ParamKey.REQUEST_SELECT_ADDRESS);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void initUI() {
        mIsSelect = getIntent().getBooleanExtra("is_select", false);
        setToolbar(mIsSelect ? "选择收货地址" : "收货地址", true);
        toolbar_right.setVisibility(View.VISIBLE);
        toolbar_right.setText("新增地址");
        toolbar_right.setOnClickListener(v -> startActivity(new Intent(this, CreateAddressActivity.class)));

        ListView listView = findViewById(R.id.list_view);
        listView.setEmptyView(findViewById(R.id.tv_empty));
        mAdapter = new CommonListviewAdapter<AddressInfo>(this, mAddressList, R.layout.item_address_list) {
            @Override
            public void convert(ViewHolder holder, AddressInfo item, int position) {
                holder.setText(R.id.tv_consignee, item.getConsignee());
                holder.setText(R.id.tv_mobile, item.getMobile());
                // The full address joins the province, city, area and street text with no
                // separator.
                holder.setText(R.id.tv_address, item.getProvince_text() + item.getCity_text()
                        + item.getArea_text() + item.getAddress());
                TextView defaultText = (TextView) holder.getView(R.id.tv_default);
                // An is_default of 1 marks the default address, shown in red and not clickable.
                if (item.getIs_default() == 1) {
                    defaultText.setText("默认地址");
                    defaultText.setTextColor(getResources().getColor(R.color.red_1));
                    // Clears any listener left from an earlier binding of this row view, so a
                    // default row cannot trigger set-default.
                    defaultText.setOnClickListener(null);
                } else {
                    defaultText.setText("设为默认");
                    defaultText.setTextColor(getResources().getColor(R.color.text_gray));
                    defaultText.setOnClickListener(v -> setDefault(item));
                }
                // The edit link opens the editor in both modes.
                holder.setOnClickListener(R.id.tv_edit, v -> edit(item));
                holder.itemView.setOnClickListener(v -> {
                    // In select mode the tapped address goes back as RESULT_OK with extra "data",
                    // and the screen closes.
                    if (mIsSelect) {
                        Intent data = new Intent();
                        data.putExtra("data", item);
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        edit(item);
                    }
                });
            }
        };
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        ApiClient.getUserApi().getUserAddressList(getToken(), new ApiCallback<List<AddressInfo>>() {
            @Override
            public void onApiSuccess(List<AddressInfo> data) {
                // Cleared even when data is null, so an empty reply empties the list and shows the
                // empty view.
                mAddressList.clear();
                if (data != null) {
                    mAddressList.addAll(data);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from CreateAddressActivity: the list may have changed.
        initData();
    }

    /** CreateAddressActivity reads the address from extra "address" and is_default from the flags. */
    private void edit(AddressInfo item) {
        Intent intent = new Intent(this, CreateAddressActivity.class);
        intent.putExtra("address", item);
        intent.setFlags(item.getIs_default());
        startActivity(intent);
    }

    private void setDefault(AddressInfo item) {
        // Sends the address's own ids and fields unchanged, with is_default 1.
        ApiClient.getUserApi().editAddress(getToken(), item.getId(), item.getProvince(), item.getCity(),
                item.getArea(), item.getAddress(), item.getConsignee(), item.getMobile(), 1,
                new ApiCallback<Void>() {
                    @Override
                    public void onApiSuccess(Void data) {
                        showToastSuccess("设置成功");
                        // Reloads so the new default and the former one both redraw with their
                        // labels.
                        initData();
                    }
                });
    }
}
