/*
 * Opens the shared search screen. The search view's header gets status-bar padding, and hot search
 * terms fetched with the stored token are handed to the search view when they arrive.
 */
package com.telrinia.ui.activity.goods;

import android.content.Context;
import android.content.Intent;

import butterknife.Bind;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Result;
import com.telrinia.customctrls.searchview.Search_View;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.util.PrefereUtils;

import java.util.List;

public class SearchCommonActivity extends BaseActivity {

    @Bind(R.id.search_layout)
    Search_View search_layout;
    public static void start (Context context) {
        Intent intent = new Intent(context, SearchCommonActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setSmartPadding(search_layout.findViewById(R.id.header));
    }

    @Override
    protected void initData() {
        // The request uses the token stored in preferences. Errors are swallowed, so after a
        // failure the hot list is simply never set.
        ApiClient.getHomeApi().getHotSearch(PrefereUtils.getInstance().getToken(),  new ApiCallback<List<String>>() {

            @Override
            public void onApiSuccess(List<String> data) {
                search_layout.setSearchHotData(data);
            }

            @Override
            public void onApiError(Result result) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_common_activity;
    }
}
