/*
 * Shows one shop's goods in a three-column grid, with pull-to-refresh, endless scrolling and a bar
 * of three controls: a sort popup, a sales sort and a filter panel. Every request is built from
 * the shared mParams map, and the last response is kept in mPage. Each sort or filter handler
 * first highlights its control, then resets the page and mPage, changes the order or filter keys
 * and calls requestData. The scroll listener asks for the next page by reading mPage. The parent
 * must call setOnRightListener before the filter control is tapped, because that click calls the
 * listener directly.
 */
package com.telrinia.ui.fragment.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telrinia.R;
import com.telrinia.base.BaseFragment;
import com.telrinia.bean.base.Page;
import com.telrinia.bean.goods.SimpleGoodsInfo;
import com.telrinia.customctrls.recyclerview.EndlessRecyclerOnScrollListener;
import com.telrinia.customctrls.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.telrinia.customctrls.recyclerview.HeaderSpanSizeLookup;
import com.telrinia.customctrls.view.LoadingFooter;
import com.telrinia.global.BaseApp;
import com.telrinia.listenter.OnRightPopListener;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.adapter.goods.GridGoodsAdapter;
import com.telrinia.util.PopUtil;
import com.telrinia.util.RecyclerViewStateUtils;

import java.util.HashMap;
import java.util.Map;

public class FragmentQuanBuShangPin extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, PopUtil.OnPopSortClick   {

	/**
	 * Page size passed to every footer-state update on the recycler view.
	 */
	private static final int REQUEST_COUNT = 15;

	/**
	 * Packs the arguments that onCreateView reads back; is_select is stored in isSelect and is_my
	 * decides whether city_id is sent.
	 */
	public static FragmentQuanBuShangPin  newInstance(int shopId,boolean is_select,boolean isMy) {
		Bundle bundle = new Bundle();
		bundle.putInt("shop_id", shopId);
		bundle.putBoolean("is_my",isMy);
		bundle.putBoolean("is_select",is_select);
		FragmentQuanBuShangPin fragment = new FragmentQuanBuShangPin ();
		fragment.setArguments(bundle);
		return fragment;
	}

	private SwipeRefreshLayout mRefreshLayout;

	private RecyclerView mRecyclerView = null;
	private GridGoodsAdapter mDataAdapter = null;
	private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;

	/**
	 * Query shared by every request and changed in place, so keys persist across handlers: a
	 * brand_id set by onSelectBrandId stays in force after a later sort change.
	 */
	private Map<String, String> mParams = new HashMap<>();
	private int mShopID;
	private boolean mIsMyShop;
	/**
	 * Last page response, or null after a reset; while it is null, a scroll to the bottom marks
	 * the footer as the end instead of loading more.
	 */
	private Page<SimpleGoodsInfo> mPage;
	TextView mCommonSortText;
	ImageView mCommonIndicator;
	TextView mSaleSortText;
	TextView mFilterText;
	private boolean isSelect;
	private OnRightPopListener listener;
	private LinearLayout comprehensive_sort_layout;
	private RelativeLayout sale_amount_layout;
	private LinearLayout sift_container;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Assumes the fragment was created through newInstance, since getArguments is dereferenced
		// without a check.
		mShopID = getArguments().getInt("shop_id");
		mIsMyShop = getArguments().getBoolean("is_my", false);
		isSelect=getArguments().getBoolean("is_select",false);
		initRequestParams();
		return inflateAndSetupView(inflater, container, savedInstanceState,R.layout.fragmentquanbushangpin);
	}

	/**
	 * Builds the starting query at page "1": a recreated view starts with an empty adapter, so
	 * paging starts over. city_id is sent only when mIsMyShop is false.
	 */
	private void initRequestParams() {
		mParams.put("shop_id", mShopID + "");
		mParams.put("page", "1");
		mParams.put("order_field", "add_time");
		mParams.put("order_sort", "asc");
		if (!mIsMyShop) {
			mParams.put("city_id", BaseApp.getCityId());
		}
	}

	private View inflateAndSetupView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,int layout) {
		View rootView = inflater.inflate(layout, container, false);
		mRecyclerView = rootView.findViewById(R.id.recycler_view);
		mRefreshLayout = rootView.findViewById(R.id.refresh);
		mRefreshLayout.setOnRefreshListener(this);
		comprehensive_sort_layout = rootView.findViewById(R.id.comprehensive_sort_layout);
		comprehensive_sort_layout.setOnClickListener(this);
		sift_container= rootView.findViewById(R.id.sift_container);
		sift_container.setOnClickListener(this);
		sale_amount_layout= rootView.findViewById(R.id.sale_amount_layout);
		sale_amount_layout.setOnClickListener(this);

		mCommonIndicator = rootView.findViewById(R.id.comprehensive_sort_triangle);
		mCommonSortText = rootView.findViewById(R.id.comprehensive_sort_text);
		mSaleSortText = rootView.findViewById(R.id.sale_amount_text);
		mFilterText = rootView.findViewById(R.id.sift_text);

		mDataAdapter = new GridGoodsAdapter();
		// The goods adapter is wrapped so the footer can sit below the grid; the cast on the next
		// lines works only because this wrapper is set as the adapter first.
		mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
		mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
		gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter)mRecyclerView.getAdapter(), gridLayoutManager.getSpanCount()));
		mRecyclerView.setLayoutManager(gridLayoutManager);

		// This listener is the only path to pages after the first.
		mRecyclerView.addOnScrollListener(mOnScrollListener);

		return rootView;
	}

	/**
	 * Must be set before the filter control is tapped, because onClick calls showRightPop on it
	 * without a check.
	 */
	public void setOnRightListener(OnRightPopListener listener){
			this.listener=listener;
	}

	/**
	 * The sort control re-highlights the label last picked (selStr) and opens a popup that calls
	 * back into onClickCommon, onClickPriceAsc or onClickPriceDesc on this fragment. The sales
	 * control reloads at once. The filter control only asks the listener to open the side panel;
	 * its choice arrives later through onSelectBrandId.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.comprehensive_sort_layout:
				selectCommonStatus(selStr);
				PopUtil.showPopupSort(_mActivity, comprehensive_sort_layout,this);
				break;

			case R.id.sale_amount_layout:
				selectSaleCountStatus();
				initSaleFirstParam();
				break;

			case R.id.sift_container:
				selectFilterStatus();
				 listener.showRightPop();

				break;
		}
	}

	/**
	 * The first load waits for lazy init rather than onCreateView, so the request is sent only
	 * once the fragment is first shown.
	 */
	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
		requestData();
	}

	/**
	 * Keeps the current sort and filter keys and only rewinds to page 1; clearing mPage stops the
	 * scroll listener from paging on stale data.
	 */
	@Override
	public void onRefresh() {
		mPage = null;
		mParams.put("page", "1");
		requestData();
	}

	/**
	 * Sales sort: orders by sell_count, highest first, starting over at page 1.
	 */
	private void  initSaleFirstParam(){
		                            mPage = null;
		                             mParams.put("order_sort", "desc");
		                             mParams.put("order_field", "sell_count");
		                             mParams.put("page", "1");
		                               requestData();
	}
	/**
	 * Label of the last sort chosen in the popup, so reopening the popup highlights that choice
	 * rather than the default.
	 */
	private String selStr="综合排序";


    /**
     * Restores the same order keys that initRequestParams sets, add_time ascending.
     */
    @Override
    public void onClickCommon() {
		selStr="综合排序";
	selectCommonStatus("综合排序");
    		mPage = null;
        mParams.put("order_sort", "asc");
		mParams.put("order_field","add_time");
		mParams.put("page", "1");
		requestData();
    }

	@Override
	public void onClickPriceAsc() {
		selStr="价格从低到高";
		selectCommonStatus("价格从低到高");
		mPage = null;
		mParams.put("order_sort", "asc");
		mParams.put("order_field","price");
		mParams.put("page", "1");
		requestData();
	}

	@Override
	public void onClickPriceDesc() {
		selStr="价格从高到低";
		selectCommonStatus("价格从高到低");
		mPage = null;
		mParams.put("order_sort", "desc");
		mParams.put("order_field","price");
		mParams.put("page", "1");
		requestData();
	}


	/**
	 * Called from outside the fragment when a brand and category are chosen; both keys then stay
	 * in mParams for every later sort and page.
	 */
	public void onSelectBrandId(String brandId,String cid) {
		mPage = null;
		mParams.put("brand_id",brandId);
		mParams.put("cid",cid);
		mParams.put("page", "1");
		requestData();
	}

	/**
	 * Each select method calls this first, so only one of the three labels is green at a time.
	 */
	private void initSortTextColor() {
		mCommonSortText.setTextColor(ContextCompat.getColor(mContext, R.color.black_2));
		mSaleSortText.setTextColor(ContextCompat.getColor(mContext, R.color.black_2));
		mFilterText.setTextColor(ContextCompat.getColor(mContext, R.color.black_2));
	}

	private void selectCommonStatus(String text) {
		initSortTextColor();
		mCommonSortText.setText(text);
		mCommonSortText.setTextColor(ContextCompat.getColor(mContext, R.color.green));
	}

	private void selectSaleCountStatus() {
		initSortTextColor();
		mSaleSortText.setTextColor(ContextCompat.getColor(mContext, R.color.green));
	}

	private void selectFilterStatus() {
		initSortTextColor();
		mFilterText.setTextColor(ContextCompat.getColor(mContext, R.color.green));
	}

	/**
	 * Paging: if the footer already shows Loading, the call returns so that a second request is
	 * not sent. Otherwise the page after mPage's current_page is asked for; with current 2 and
	 * last 5, "page" becomes "3". When current_page has reached last_page, the footer is switched
	 * to the end state instead.
	 */
	private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
		@Override
		public void onLoadNextPage(View view) {
			super.onLoadNextPage(view);
			LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
			if (state == LoadingFooter.State.Loading) return;
			if (mPage != null && mPage.getCurrent_page() < mPage.getLast_page()) {
				RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
				mParams.put("page", mPage == null ? "1" : (mPage.getCurrent_page() + 1) + "");
				requestData();
			} else {
				RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
			}
		}
	};

	/**
	 * Sends mParams exactly as they stand, so every sort or filter change must reset "page" to "1"
	 * and clear mPage first. Page 1 replaces the adapter's goods; each later page's list is passed
	 * to addData.
	 */
	private void requestData() {
		ApiClient.getGoodsApi().getGoodsList(mParams, new ApiCallback<Page<SimpleGoodsInfo>>() {
			@Override
			public void onApiSuccess(Page<SimpleGoodsInfo> data) {
				// Refreshing stops before the null check, so the spinner also ends when no data
				// comes back; mPage is then null, and scrolling shows the end state.
				mRefreshLayout.setRefreshing(false);
				mPage = data;
				if (data == null) {
					return;
				}
				// Footer state comes from the response itself: when current_page equals last_page,
				// no more is loaded.
				if (mPage.getCurrent_page() == mPage.getLast_page()) {
					RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
				} else {
					RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Normal, null);
				}
				// Chosen by the server's current_page, not by the page that was requested.
				if (mPage.getCurrent_page() == 1) {
					mDataAdapter.setList(data.getData());
				} else {
					mDataAdapter.addData(data.getData());
				}
			}
		});
	}

}
