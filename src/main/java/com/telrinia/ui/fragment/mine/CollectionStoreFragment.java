/*
 * Lists the shops the user has collected in a load-more list, fetching pages from the shop API
 * with the user's token. initView connects the list, its empty view and an adapter built over the
 * page indicator's list. initData marks the load as a pull refresh and onLoadMore marks it as a
 * further page; both then call loadData. Each response is handed to the indicator after clear(),
 * and the list is told whether more pages remain.
 */
package com.telrinia.ui.fragment.mine;

import com.telrinia.R;
import com.telrinia.base.BaseKtFragment;
import com.telrinia.bean.base.Page;
import com.telrinia.bean.shop.ShopCollect;
import com.telrinia.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.adapter.PersonCollectionStoreAdapter;
import com.telrinia.util.PageIndicator;

/**
 * 店铺收藏: the shops the user has collected, a page at a time, each with "进店". Reloaded each
 * time its tab is shown.
 */
public class CollectionStoreFragment extends BaseKtFragment implements HomeLoadMoreListView.HomeLoadMoreListener {
    private final PageIndicator<ShopCollect> mPageIndicator = new PageIndicator<>();
    private PersonCollectionStoreAdapter mAdapter;
    private HomeLoadMoreListView mListView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collection_store;
    }

    @Override
    public void initView() {
        mListView = requireView().findViewById(R.id.list_view);
        mListView.setEmptyView(requireView().findViewById(R.id.empty_view));
        mListView.setLoadMoreListener(this);
        // The adapter and the list must exist before any load, because the callback in loadData
        // uses both without a null check.
        mAdapter = new PersonCollectionStoreAdapter(mContext, mPageIndicator.getAll());
        mPageIndicator.bindAdapter(mListView, mAdapter);
    }

    @Override
    protected void initData() {
        // The first load is flagged as a pull refresh and later pages are not; the indicator reads
        // this flag itself.
        mPageIndicator.setPullRefresh(true);
        loadData();
    }

    @Override
    public void onLoadMore() {
        mPageIndicator.setPullRefresh(false);
        loadData();
    }

    private void loadData() {
        ApiClient.getShopApi().getCollcetList(getToken(), mPageIndicator.getPageNum(), new ApiCallback<Page<ShopCollect>>() {
            @Override
            public void onApiSuccess(Page<ShopCollect> data) {
                // The reply can arrive after the view is destroyed, and touching the old list then
                // would act on a dead view.
                if (getView() == null) {
                    return;
                }
                mPageIndicator.clear();
                mPageIndicator.add(data.getData());
                // For example, page 3 of last_page 3 reports no more data, while page 2 of 3 calls
                // loadComplete instead.
                if (data.getCurrent_page() >= data.getLast_page()) {
                    mListView.hasNoMoreDatas();
                } else {
                    mListView.loadComplete();
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
