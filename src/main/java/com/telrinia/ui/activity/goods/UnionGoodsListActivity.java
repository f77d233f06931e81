/*
 * Shows a pull-to-refresh, load-more list of union goods, with a sort bar, a keyword search box
 * and a right drawer for choosing one brand. Every query goes through the shared map mGoodsParams:
 * each sort, search, paging or filter action writes its own keys and calls requestData. A key set
 * earlier, such as keyword or brand_id, therefore stays in every later request until it is
 * overwritten. mPageIndicator supplies the page number and the refresh or load-more mode and holds
 * the rows the adapter shows. Brands are fetched once in initData into mGoodsBrandList, which
 * feeds the drawer grid.
 */
package com.telrinia.ui.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Page;
import com.telrinia.bean.goods.GoodsBrand;
import com.telrinia.bean.goods.UnionGoods;
import com.telrinia.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.telrinia.ui.adapter.RecyclerViewAbout.ViewHolder;
import com.telrinia.ui.adapter.goods.UnionGoodsListAdapter;
import com.telrinia.util.KeybordSUtil;
import com.telrinia.util.LogUtils;
import com.telrinia.util.PageIndicator;
import com.telrinia.util.PopUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

/**
 * 联盟购列表
 *
 */
public class UnionGoodsListActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, PopUtil.OnPopSortClick {

    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.main_content_frame_parent)
    DrawerLayout drawerLayout;// 抽屉容器
    @Bind(R.id.main_right_drawer_layout)
    RelativeLayout mDrawerContainer;

    @Bind(R.id.comprehensive_sort_layout)
    LinearLayout comprehensive_sort_layout;
    @Bind(R.id.price_layout)
    RelativeLayout price_layout;
    @Bind(R.id.sift_container)
    LinearLayout sift_container;
    @Bind(R.id.ll_first)
    LinearLayout ll_first;

    @Bind(R.id.search_text)
    EditText mSearchText;

    @Bind(R.id.comprehensive_sort_text)
    TextView mCommonSortText;
    @Bind(R.id.sale_amount_text)
    TextView mSaleSortText;
    @Bind(R.id.sift_text)
    TextView mFilterText;
    @Bind(R.id.city_text)
    TextView mCitySortText;
    @Bind(R.id.comprehensive_sort_triangle)
    ImageView mCommonIndicator;
    @Bind(R.id.city_triangle)
    ImageView mCityIndicator;

    private ActionBarDrawerToggle drawerbar;
    private GridView gridview_floor;

    /**
     * The list adapter, built on the indicator's rows; requestData calls notifyDataSetChanged
     * after it changes the indicator.
     */
    private UnionGoodsListAdapter mUnionBuyAdapter;

    /**
     * Brands for the drawer grid; each GoodsBrand carries its own selection flag, and the click
     * handler keeps at most one set.
     */
    private List<GoodsBrand> mGoodsBrandList = new ArrayList<>();
    private CommonListviewAdapter<GoodsBrand> mGoodsBrandCommonListviewAdapter;
    /**
     * Sticky query sent as is by requestData; the keys used are page, order_sort, order_field,
     * keyword and brand_id.
     */
    private Map<String, String> mGoodsParams = new HashMap<>();
    private PageIndicator<UnionGoods> mPageIndicator = new PageIndicator<>();
    /**
     * Last keyword sent. While it is non-empty, an empty search box can still be submitted, which
     * replaces it with "" in the query.
     */
    private String mKeyWord;

    /**
     * Opens the list with no extras; sorting and filters start from onClickCommon's defaults.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, UnionGoodsListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.union_goods_list_activity;
    }

    @Override
    protected void initUI() {
        // Pull-down switches the indicator to refresh mode, then resends the current sort, keyword
        // and brand keys with the indicator's page number.
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageIndicator.setPullRefresh(true);
                mGoodsParams.put("page", "" + mPageIndicator.getPageNum());
                requestData();
            }
        });
        // Scrolling to the end switches to load-more mode and sends the same sticky keys with the
        // indicator's page number.
        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                mGoodsParams.put("page", "" + mPageIndicator.getPageNum());
                requestData();
            }
        });
        mUnionBuyAdapter = new UnionGoodsListAdapter(this, mPageIndicator.getAll());
        mPageIndicator.bindAdapter(mListView, mUnionBuyAdapter);
        mSearchText.setOnEditorActionListener(this);
        initListener();
        initDrawer();
        initDrawerContainer();
    }

    private void initListener() {
        comprehensive_sort_layout.setOnClickListener(this);
        price_layout.setOnClickListener(this);
        sift_container.setOnClickListener(this);

    }

    /**
     * The drawer is locked closed, so it cannot be swiped open; only openRightLayout opens it from
     * code. The transparent scrim keeps the list undimmed while the drawer is open.
     */
    private void initDrawer() {
        // lock
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerbar = new ActionBarDrawerToggle(this, drawerLayout, mToolbar, R.string.open, R.string.close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        drawerLayout.setDrawerListener(drawerbar);
    }

    /**
     * Builds the filter panel inside the right drawer; the reset and confirm buttons go to
     * onClick, and section layout_c is hidden.
     */
    private void initDrawerContainer() {
        View rightView = getLayoutInflater().inflate(R.layout.screen_search_layout, null);
        rightView.findViewById(R.id.reset_text).setOnClickListener(this);
        rightView.findViewById(R.id.next_step_btn).setOnClickListener(this);
        rightView.findViewById(R.id.more_flag_1).setOnClickListener(this);
        rightView.findViewById(R.id.layout_c).setVisibility(View.GONE);
        gridview_floor = rightView.findViewById(R.id.gridview_floor);
        // Each grid cell shows a brand name, with a red background when that brand is selected and
        // a grey one otherwise.
        mGoodsBrandCommonListviewAdapter = new CommonListviewAdapter<GoodsBrand>(this, mGoodsBrandList, R.layout.gridview_item_floor) {

            @Override
            public void convert(ViewHolder holder, GoodsBrand goodsBrand, int position) {
                TextView tv_floor_num = (TextView) holder.getView(R.id.tv_floor_num);
                tv_floor_num.setText(goodsBrand.getName());
                if (goodsBrand.is_select()) {
                    tv_floor_num.setBackgroundResource(R.drawable.red1_transparent_corners5_bg);
                } else {
                    tv_floor_num.setBackgroundResource(R.drawable.black9_transparent_corners5_bg);
                }
                // The old state is read before every brand is cleared, so a tap toggles one brand
                // and deselects the rest. With A selected, tapping B leaves only B selected, and
                // tapping B again leaves none.
                tv_floor_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean isSelect = goodsBrand.is_select();
                        setAllBrandUnSelect();
                        goodsBrand.setIs_select(!isSelect);
                        notifyDataSetChanged();
                    }
                });
            }
        };
        gridview_floor.setAdapter(mGoodsBrandCommonListviewAdapter);
        //添加
        mDrawerContainer.addView(rightView);
    }

    private void setAllBrandUnSelect() {
        for (int i = 0; i < mGoodsBrandList.size(); i++) {
            mGoodsBrandList.get(i).setIs_select(false);
        }
    }

    /**
     * The first list request comes from onClickCommon, with the default sort; the brand request
     * runs beside it.
     */
    @Override
    protected void initData() {
        onClickCommon();
        getGoodsBrands();
    }

    private void getGoodsBrands() {
        ApiClient.getGoodsApi().getGoodsBrands("", new ApiCallback<List<GoodsBrand>>() {
            @Override
            public void onApiSuccess(List<GoodsBrand> data) {
                // The brand list is replaced rather than appended, and the grid is refreshed to
                // match.
                mGoodsBrandList.clear();
                mGoodsBrandList.addAll(data);
                mGoodsBrandCommonListviewAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        LogUtils.e(actionId + "");
        if (v.getId() == R.id.search_text) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = mSearchText.getText().toString().trim();
                if (TextUtils.isEmpty(mKeyWord) && TextUtils.isEmpty(keyword)) {
                    showToastError("请输入关键字");
                    return false;
                }
                showProgress();
                mKeyWord = keyword;
                KeybordSUtil.closeKeybord(mSearchText, this);
                // A new keyword starts a fresh result set in refresh mode, and the sort and brand
                // keys stay as they were.
                mPageIndicator.setPullRefresh(true);
                mGoodsParams.put("page", "" + mPageIndicator.getPageNum());
                mGoodsParams.put("keyword", mKeyWord);
                requestData();
            }
        }
        return false;
    }

    /**
     * Sends mGoodsParams as it stands, so callers must put page, sort and filter keys first. A
     * failed request only ends the refresh and load-more states.
     */
    private void requestData() {
        showProgress();
        ApiClient.getUnionApi().getGoodsList(mGoodsParams, new ApiCallback<Page<UnionGoods>>() {
            @Override
            public void onApiSuccess(Page<UnionGoods> page) {
                // The pull-down spinner is stopped on every successful reply, whether or not rows
                // came back.
                mPtrFrameLayout.refreshComplete();
                mPageIndicator.clear();
                // 判断最后一页
                if (page != null && page.getTotal() != 0) {
                    mPageIndicator.add(page.getData());
                    // The page counts as the last when current_page equals last_page. Page 3 of 3
                    // calls hasNoMoreDatas and stops load-more; page 2 of 3 calls loadComplete so
                    // the next scroll can load more.
                    if (page.getCurrent_page() == page.getLast_page()) {
                        mListView.hasNoMoreDatas();
                    } else {
                        mListView.loadComplete();
                    }
                    mUnionBuyAdapter.notifyDataSetChanged();
                } else {
                    // A null page or a total of 0 shows the empty view and the emptied list.
                    showErrorView("暂无商品");
                    mListView.hasNoMoreDatas();
                    mUnionBuyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // After the base callback's own failure handling, both loading states are ended so
                // the user can pull or scroll again to retry.
                super.failure(error);
                mPtrFrameLayout.refreshComplete();
                mListView.loadComplete();
            }
        });
    }

    /**
     * Wired by the binder's debounced listener on R.id.back; it closes the screen.
     */
    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 初始化销量排序参数
     */
    private void initSaleFirstParam() {
        // Sale sort uses sign_num descending; the keyword and brand_id keys already in the map
        // still apply.
        mPageIndicator.setPullRefresh(true);
        mGoodsParams.put("order_sort", "desc");
        mGoodsParams.put("order_field", "sign_num");
        mGoodsParams.put("page", "" + mPageIndicator.getPageNum());
        requestData();
    }

    @Override
    public void onClickCommon() {
        selectCommonStatus("综合排序");
        mPageIndicator.setPullRefresh(true);
        mGoodsParams.put("order_sort", "asc");
        mGoodsParams.put("order_field", "add_time");
        mGoodsParams.put("page", "" + mPageIndicator.getPageNum());
        requestData();
    }

    @Override
    public void onClickPriceAsc() {
        selectCommonStatus("价格从低到高");
        mPageIndicator.setPullRefresh(true);
        mGoodsParams.put("order_sort", "asc");
        mGoodsParams.put("order_field", "price");
        mGoodsParams.put("page", "" + mPageIndicator.getPageNum());
        requestData();
    }

    @Override
    public void onClickPriceDesc() {
        selectCommonStatus("价格从高到低");
        mPageIndicator.setPullRefresh(true);
        mGoodsParams.put("order_sort", "desc");
        mGoodsParams.put("order_field", "price");
        mGoodsParams.put("page", "" + mPageIndicator.getPageNum());
        requestData();
    }

    /**
     * Resets every sort label to grey first. The combined-sort label then takes the chosen
     * option's text, and it and its arrow turn red.
     */
    private void selectCommonStatus(String text) {
        initSortTextColor();
        mCommonIndicator.setImageResource(R.drawable.ico_triangle_xia_hl);
        mCommonSortText.setText(text);
        mCommonSortText.setTextColor(ContextCompat.getColor(this, R.color.red_1));
    }

    /**
     * Only the sale label turns red; the combined-sort arrow has just been reset by
     * initSortTextColor.
     */
    private void selectSaleCountStatus() {
        initSortTextColor();
        mSaleSortText.setTextColor(ContextCompat.getColor(this, R.color.red_1));
    }

    private void selectFilterStatus() {
        initSortTextColor();
        mFilterText.setTextColor(ContextCompat.getColor(this, R.color.red_1));

    }

    /**
     * Puts the three sort labels in grey and the combined-sort arrow in its normal state before
     * one of them is highlighted.
     */
    private void initSortTextColor() {
        mCommonSortText.setTextColor(ContextCompat.getColor(this, R.color.black_2));
        mSaleSortText.setTextColor(ContextCompat.getColor(this, R.color.black_2));
        mFilterText.setTextColor(ContextCompat.getColor(this, R.color.black_2));
        mCommonIndicator.setImageResource(R.drawable.ico_triangle_xia_normal);
    }

    /**
     * Toggles the drawer, so the same call opens the panel from the sort bar and closes it from
     * the buttons inside it.
     */
    private void openRightLayout() {
        if (drawerLayout.isDrawerOpen(mDrawerContainer)) {
            drawerLayout.closeDrawer(mDrawerContainer);
        } else {
            drawerLayout.openDrawer(mDrawerContainer);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.comprehensive_sort_layout:
                // The popup reports the chosen sort back through the OnPopSortClick methods of
                // this activity.
                PopUtil.showPopupSort(this, view, this);
                break;
            case R.id.price_layout:
                selectSaleCountStatus();
                initSaleFirstParam();
                break;
            case R.id.sift_container:
                selectFilterStatus();
                openRightLayout();
                break;
            case R.id.reset_text:
                // Clearing every flag makes getSelectBrandId return "", so brand_id is sent empty.
                // The drawer then closes, and onClickCommon resets the sort to the default and
                // reloads.
                setAllBrandUnSelect();
                mPageIndicator.setPullRefresh(true);
                mGoodsParams.put("brand_id", getSelectBrandId());
                mGoodsBrandCommonListviewAdapter.notifyDataSetChanged();
                openRightLayout();
                onClickCommon();
                break;
            case R.id.next_step_btn:
                mPageIndicator.setPullRefresh(true);
                // Applies the chosen brand with the current sort and keyword, from the first page.
                mGoodsParams.put("page", "" + mPageIndicator.getPageNum());
                mGoodsParams.put("brand_id", getSelectBrandId());
                requestData();
                // The confirm button sits in the open drawer, so the toggle closes it here.
                openRightLayout();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the id of the first selected brand, or "" when none is selected. For brands with ids
     * 5 and 8 where 8 is selected, it gives "8".
     */
    private String getSelectBrandId() {
        StringBuilder brandId = new StringBuilder();
        GoodsBrand goodsBrand;
        for (int i = 0; i < mGoodsBrandList.size(); i++) {
            goodsBrand = mGoodsBrandList.get(i);
            if (goodsBrand.is_select()) {
                brandId.append(goodsBrand.getId());
                break;
            }
        }
        return brandId.toString();
    }
}
