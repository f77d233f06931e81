/*
 * Lets the user pick one on-shelf goods item from their own shop and returns it to the screen that
 * started this one. A pull-to-refresh list fills from getShopGoodsList, and PageIndicator tracks
 * both the page number and the items the adapter shows. Tapping a row loads the full GoodsInfo
 * into mGoodsInfo. If the goods has specs, the spec price screen opens and its OK result is
 * handled in onActivityResult. Both paths end in the no-argument setResult, which returns
 * mGoodsInfo and finishes.
 */
package com.telrinia.ui.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Page;
import com.telrinia.bean.goods.GoodsInfo;
import com.telrinia.bean.goods.SimpleGoodsInfo;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.telrinia.enumerate.ShopGoodsStatus;
import com.telrinia.global.BaseApp;
import com.telrinia.global.ParamKey;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.activity.mine.newgoods.UpLoadGoodsActivity;
import com.telrinia.ui.adapter.shop.ShopChooseGoodsForAddUnionAdapter;
import com.telrinia.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class ShopChooseGoodsActivity extends BaseActivity {

    @Bind(com.luck.picture.lib.R.id.toolbar)
    CommonTitleBar          mToolbar;
    @Bind(R.id.list_view)
    HomeLoadMoreListView    mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout   mPtrFrameLayout;

    /**
     * Holds the loaded rows and the page number for the next request. The adapter is built from
     * getAll(), and bindAdapter ties this holder to the list view.
     */
    private       PageIndicator<SimpleGoodsInfo> mPageIndicator = new PageIndicator<>();
    private       ShopChooseGoodsForAddUnionAdapter    mAdapter;
    /**
     * Set only when a tapped item's details load. The no-argument setResult reads it, including on
     * the later return from the spec screen, so it must still hold the tapped goods then.
     */
    private       GoodsInfo                      mGoodsInfo;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ShopChooseGoodsActivity.class);
        // The caller must match request code REQUEST_CODE_SELECT_GOODS in its onActivityResult to read the returned
        // "data" extra.
        activity.startActivityForResult(intent, ParamKey.REQUEST_CODE_SELECT_GOODS);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_pull_to_refresh_activity_divider_1;
    }

    @Override
    protected void initUI() {
        mToolbar.setTitleText("选择商品");
        mToolbar.setLeftTextClickListener(this);
        // The refresh text is set to a single space and the tv_choose child is hidden, so the bar
        // shows only the title and the left button.
        mToolbar.setRefreshText(" ");
        mToolbar.findViewById(R.id.tv_choose).setVisibility(View.GONE);
        mToolbar.setRefreshTextColor(ContextCompat.getColor(this, R.color.blue));
        // The listener is on the whole title bar view, so a tap on the bar that no child handles
        // opens the upload screen.
        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpLoadGoodsActivity.start(ShopChooseGoodsActivity.this);
            }
        });
        // Each trigger sets the pull-refresh flag before fetching, so PageIndicator knows which
        // kind of load is running when getShopGoodsList reads getPageNum().
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageIndicator.setPullRefresh(true);
                getShopGoodsList();
            }
        });
        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                getShopGoodsList();
            }
        });
        mAdapter = new ShopChooseGoodsForAddUnionAdapter(this, mPageIndicator.getAll());
        mPageIndicator.bindAdapter(mListView, mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the loaded item count are ignored before get(position)
                // runs. For example, with 10 items loaded, a tap at position 10 does nothing.
                if (position >= mPageIndicator.getAll().size())
                    return;
                showProgress();
                // A logged-out user sends an empty token, so the details request still goes out.
                ApiClient.getGoodsApi().getGoodsInfo(ApiClient.toMap(new String[][]{
                        {"goods_id", mPageIndicator.get(position).getId() + ""},
                        {"token", BaseApp.isLogin() ? getToken() : ""}
                }), new ApiCallback<GoodsInfo>() {
                    @Override
                    public void onApiSuccess(GoodsInfo goodsInfo) {
                        mGoodsInfo=goodsInfo;
                        // The spec screen is used only when is_spec is 1 and spec_info is
                        // non-empty. Otherwise the goods is returned at once. The spec screen
                        // reports back through onActivityResult with request code REQUEST_SET_UNION_SPEC_PRICE.
                        if (mGoodsInfo.getIs_spec()==1&&mGoodsInfo.getSpec_info()!=null&&mGoodsInfo.getSpec_info().size()>0){
                            SetUnionSpecPriceActivity.start(ShopChooseGoodsActivity.this,goodsInfo,null);
                        }else{
                            setResult();
                        }
                    }
                });
            }
        });
    }

    /**
     * This is a private no-argument overload, separate from Activity.setResult(int, Intent), which
     * it calls. It puts mGoodsInfo under the "data" extra, returns RESULT_OK, and closes the
     * screen.
     */
    private void setResult() {
        Intent intent=new Intent();
        intent.putExtra("data",mGoodsInfo);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    protected void initData() {
        // This is the first page load; later loads come only from pull-to-refresh or load-more.
        getShopGoodsList();
    }


    @Override
    protected void onRestart() {
        super.onRestart();

    }

    private void getShopGoodsList() {
        // Requests goods in PUTAWAY status for the current page, with an empty string as the
        // fourth argument.
        ApiClient.getGoodsApi().getShopGoodsList(getToken(),
                ShopGoodsStatus.PUTAWAY.getValue(),
                mPageIndicator.getPageNum(),
                "", new ApiCallback<Page<SimpleGoodsInfo>>() {
                    @Override
                    public void onApiSuccess(Page<SimpleGoodsInfo> simpleGoodsInfoPage) {
                        // refreshComplete runs first so the pull header stops even when the result
                        // is empty.
                        mPtrFrameLayout.refreshComplete();
                        mPageIndicator.clear();
                        // A null page or a total of 0 shows the "暂无符合的商品" message and returns
                        // before the adapter is notified.
                        if (simpleGoodsInfoPage == null || simpleGoodsInfoPage.getTotal() == 0) {
                            showErrorView("暂无符合的商品");
                            return;
                        }
                        mPageIndicator.add(simpleGoodsInfoPage.getData());
                        // Load-more turns off once the number of held items equals the server
                        // total. For example, total 25 with 25 items held calls hasNoMoreDatas,
                        // while 20 held calls loadComplete.
                        if (simpleGoodsInfoPage.getTotal() == mPageIndicator.getAll().size())
                            mListView.hasNoMoreDatas();
                        else
                            mListView.loadComplete();
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the spec price screen completes the pick. The data intent from
        // that screen is not read; the result sent back is the stored mGoodsInfo.
        if (resultCode==RESULT_OK) {
            // returned from the spec price screen
            if (requestCode==ParamKey.REQUEST_SET_UNION_SPEC_PRICE){
                setResult();
            }
        }
    }
}
