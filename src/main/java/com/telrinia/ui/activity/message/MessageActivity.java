/*
 * Pages through the user's messages in a load-more list whose rows come from the PageIndicator's
 * shared list. initData starts with pull-refresh on; each load-more turns it off and requests the
 * indicator's current page number with the token. A reply refills the indicator, tells the list
 * whether more remains, and redraws. Tapping a row fetches that message by id and shows its title
 * and content in a dialog.
 */
package com.telrinia.ui.activity.message;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Page;
import com.telrinia.bean.msg.MessageDetail;
import com.telrinia.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.telrinia.ui.adapter.RecyclerViewAbout.ViewHolder;
import com.telrinia.util.PageIndicator;
import com.telrinia.util.TimeUtil;

/**
 * 消息中心: the user's messages page by page (MessageApi.getMessageByType), newest as the server
 * orders them; a tap loads the whole message (MessageApi.getMessageInfo) and shows it.
 */
public class MessageActivity extends BaseActivity {

    private HomeLoadMoreListView mListView;
    private CommonListviewAdapter<MessageDetail> mAdapter;
    /**
     * Holds the loaded items and the page state; the list view and adapter are bound to it, and
     * the adapter reads its getAll() list.
     */
    private final PageIndicator<MessageDetail> mPageIndicator = new PageIndicator<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void initUI() {
        setToolbar("消息中心", true);
        mListView = findViewById(R.id.list_view);
        mListView.setEmptyView(findViewById(R.id.tv_empty));
        // Marks the next request as an append rather than a refresh before fetching.
        mListView.setLoadMoreListener(() -> {
            mPageIndicator.setPullRefresh(false);
            getMessageList();
        });
        mAdapter = new CommonListviewAdapter<MessageDetail>(this, mPageIndicator.getAll(), R.layout.item_message) {
            @Override
            public void convert(ViewHolder holder, MessageDetail item, int position) {
                // Rows show the title, time and content; the time is multiplied by 1000L so the
                // millisecond value is computed as a long, and a seconds value near 1.7 billion
                // cannot wrap the way an int product would.
                holder.setText(R.id.tv_title, item.getTitle());
                // add_time is in seconds.
                holder.setText(R.id.tv_time, TimeUtil.transformLongTimeFormat(item.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm"));
                holder.setText(R.id.tv_content, item.getContent());
                // The click passes the row's summary item, which is reused if the detail request
                // returns no data.
                holder.itemView.setOnClickListener(v -> showMessage(item));
            }
        };
        mPageIndicator.bindAdapter(mListView, mAdapter);
    }

    @Override
    protected void initData() {
        mPageIndicator.setPullRefresh(true);
        getMessageList();
    }

    private void getMessageList() {
        // The request parameters are the token and the indicator's page number, both as strings.
        ApiClient.getMessageApi().getMessageByType(ApiClient.toMap(new String[][]{
                {"token", getToken()}, {"page", mPageIndicator.getPageNum() + ""}}), new ApiCallback<Page<MessageDetail>>() {
            @Override
            public void onApiSuccess(Page<MessageDetail> data) {
                mPageIndicator.clear();
                if (data != null) {
                    mPageIndicator.add(data.getData());
                }
                // Loading stops when the reply is empty or all items the server counts are held:
                // with a total of 25 and 25 held no more are asked for, while with 20 held loading
                // stays on.
                if (data == null || mPageIndicator.getAll().size() >= data.getTotal()) {
                    mListView.hasNoMoreDatas();
                } else {
                    mListView.loadComplete();
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showMessage(MessageDetail item) {
        ApiClient.getMessageApi().getMessageInfo(ApiClient.toMap(new String[][]{
                {"token", getToken()}, {"id", item.getId() + ""}}), new ApiCallback<MessageDetail>() {
            @Override
            public void onApiSuccess(MessageDetail data) {
                // Falls back to the row's own title and content when the detail comes back empty.
                MessageDetail message = data == null ? item : data;
                new AlertDialog.Builder(MessageActivity.this)
                        .setTitle(message.getTitle())
                        .setMessage(message.getContent())
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }
}
