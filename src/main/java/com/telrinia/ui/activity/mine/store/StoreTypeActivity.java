/*
 * Shows the shop type names from the server in a plain list and hands the tapped name back to the
 * caller. The adapter is created empty in initUI, and initData's callback fills it, so the list
 * starts blank and grows when the response arrives. A tap sets the result and closes the screen.
 */
package com.telrinia.ui.activity.mine.store;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店类型：the shop types the server offers; the picked one goes back as "currentType" with
 * result code 2000.
 */
public class StoreTypeActivity extends BaseActivity {

    /**
     * Created in initUI and then read by both the click listener and the network callback, so it
     * must exist before initData's response lands.
     */
    private ArrayAdapter<String> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_type;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void initUI() {
        setToolbar("门店类型", true);
        ListView listView = findViewById(R.id.list_view);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The caller reads the tapped row's own string under "currentType"; getItem(position)
            // is exactly the text shown in that row.
            setResult(2000, new Intent().putExtra("currentType", mAdapter.getItem(position)));
            finish();
        });
    }

    @Override
    protected void initData() {
        ApiClient.getShopApi().getShopType(new ApiCallback<List<String>>() {
            @Override
            public void onApiSuccess(List<String> data) {
                // Appends rather than replaces, so a second run of initData would list every type
                // again after the rows already shown.
                mAdapter.addAll(data);
            }
        });
    }
}
