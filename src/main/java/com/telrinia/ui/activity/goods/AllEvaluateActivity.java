/*
 * Lists the reviews of one goods item, with filter tags above them. initData asks for review
 * statistics and, separately, for the first page of unfiltered reviews. The statistics build eight
 * tags, each holding its own request-parameter array. Tapping a tag makes its array current in
 * curParam, rebuilds the tags so the highlight moves, and reloads as a refresh; reaching the end
 * of the list loads the next page with curParam. Every request first writes PageIndicator's page
 * number into row 1 of its array, and each response goes to showEvaList.
 */
package com.telrinia.ui.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Page;
import com.telrinia.bean.evaluate.EvaluateItem;
import com.telrinia.bean.evaluate.EvaluateStatistical;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.customctrls.flowlayout.FlowLayout;
import com.telrinia.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.adapter.GoodsEvaluateAdapter;
import com.telrinia.util.PageIndicator;
import com.telrinia.util.PopUtil;
import com.telrinia.util.ScreenUtil;

import java.util.Arrays;

public class AllEvaluateActivity extends BaseActivity implements View.OnClickListener,
        HomeLoadMoreListView.HomeLoadMoreListener {

    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;
    @Bind(R.id.flow_container)
    FlowLayout flow_container;
    @Bind(R.id.more_flag_container)
    LinearLayout more_flag_container;
    @Bind(R.id.more_flag)
    ImageView more_flag;
    @Bind(R.id.title)
    CommonTitleBar title;

    /**
     * Supplies the page number written into each request and holds the items the adapter shows.
     */
    private PageIndicator<EvaluateItem> mPageIndicator = new PageIndicator<EvaluateItem>();
    private GoodsEvaluateAdapter mGoodsEvaAdapter;

    /**
     * The parameter array of the active filter, reused by onLoadMore; createEvaTagView compares
     * new tags against it to decide which one is highlighted.
     */
    private String[][] curParam;
    private int mGoodsId;
    private EvaluateStatistical mEvaluateStatistical;
    /**
     * Starts true. While true, a tap on more_flag_container lets the tag area wrap all its tags;
     * while false, a tap shrinks the area back to 30dp.
     */
    private boolean isOpen = true;

    public static void start(Context context, int goodsId, String goodsImageUrl) {
        Intent intent = new Intent(context, AllEvaluateActivity.class);
        intent.putExtra("goods_id", goodsId);
        intent.putExtra("type", goodsImageUrl);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eva_detail_activity;
    }

    @Override
    protected void initUI() {

        setSmartPadding(title);

        // With no goods_id extra this is 0, which is then sent in every request.
        mGoodsId = getIntent().getIntExtra("goods_id", 0);
        title.setRightStyleClickListener(this);
        title.setLeftTextClickListener(this);
        more_flag_container.setOnClickListener(this);

        mListView.setLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // The tags appear only when this returns, so mEvaluateStatistical is set before any tag
        // can be tapped and rebuilt from it.
        ApiClient.getEvaluateApi().statistical(mGoodsId, new ApiCallback<EvaluateStatistical>() {
            @Override
            public void onApiSuccess(EvaluateStatistical data) {
                AllEvaluateActivity.this.mEvaluateStatistical = data;
                showEvaFlowData(data);
            }
        });

        // This array is separate from every tag's array. It has no filter rows, so on first
        // display the 全部 tag is shown as selected.
        curParam = new String[][]{{"goods_id", mGoodsId + ""}, {"page", mPageIndicator.getPageNum() + ""}};
        requestEvaluateData(curParam);
    }

    /**
     * Each call builds eight new parameter arrays. Row 1 holds the page, which each request sets
     * to the page it loads, and the filter values are sent as written.
     */
    private void showEvaFlowData(EvaluateStatistical statistical) {

        flow_container.addView(createEvaTagView("全部(" + statistical.getTotal_num() + ")"
                , new String[][]{{"goods_id", mGoodsId + ""}, {"page", mPageIndicator.getPageNum() + ""}}));

        // Each tag after 全部 adds exactly one filter row at index 2, which is the part
        // createEvaTagView compares.
        flow_container.addView(createEvaTagView("好评(" + statistical.getPositive() + ")"
                , new String[][]{{"goods_id", mGoodsId + ""}, {"page", mPageIndicator.getPageNum() + ""}
                , {"goods_score", "2"}}));

        flow_container.addView(createEvaTagView("中评(" + statistical.getNeutral() + ")"
                , new String[][]{{"goods_id", mGoodsId + ""}, {"page", mPageIndicator.getPageNum() + ""}
                , {"goods_score", "1"}}));

        flow_container.addView(createEvaTagView("差评(" + statistical.getNegative() + ")"
                , new String[][]{{"goods_id", mGoodsId + ""}, {"page", mPageIndicator.getPageNum() + ""}
                , {"goods_score", "0"}}));
        flow_container.addView(createEvaTagView("跟描述一致(" + statistical.getDesc_good() + ")"
                , new String[][]{{"goods_id", mGoodsId + ""}, {"page", mPageIndicator.getPageNum() + ""}
                , {"desc_score", "4.0,5.0"}}));
        flow_container.addView(createEvaTagView("物流服务好(" + statistical.getLogistics_good() + ")"
                , new String[][]{{"goods_id", mGoodsId + ""}, {"page", mPageIndicator.getPageNum() + ""}
                , {"logistics_score", "4.0,5.0"}}));
        flow_container.addView(createEvaTagView("有图(" + statistical.getPic_num() + ")"
                , new String[][]{{"goods_id", mGoodsId + ""}, {"page", mPageIndicator.getPageNum() + ""}
                , {"is_pic", "1"}}));
        flow_container.addView(createEvaTagView("商家服务好(" + statistical.getService_good() + ")"
                , new String[][]{{"goods_id", mGoodsId + ""}, {"page", mPageIndicator.getPageNum() + ""}
                , {"service_score", "4.0,5.0"}}));

    }

    private void requestEvaluateData(String[][] param) {
        // This relies on page being row 1 in every array. It also changes the caller's array, so
        // curParam and the tag's array keep the last page sent.
        param[1][1] = mPageIndicator.getPageNum() + "";
        ApiClient.getEvaluateApi().getCommentByGoods(ApiClient.toMap(param), new ApiCallback<Page<EvaluateItem>>() {
            @Override
            public void onApiSuccess(Page<EvaluateItem> data) {
                showEvaList(data);
            }
        });
    }

    private TextView createEvaTagView(String name, final String[][] param) {
        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.selector_radius);
        textView.setTextColor(getResources().getColorStateList(R.color.selector_c));
        textView.setGravity(Gravity.CENTER);
        textView.setText(name);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // curParam is set before the tags are rebuilt so that the new tags compare against
                // the tapped filter.
                curParam = param;
                flow_container.removeAllViews();
                showEvaFlowData(mEvaluateStatistical);
                // 首次加载或者刷新
                mPageIndicator.setPullRefresh(true);
                showProgress();
                requestEvaluateData(param);
            }
        });
        textView.setClickable(true);
        // A tag counts as selected when its filter rows, those after goods_id and page, are
        // curParam's, so an equal copy built for the new tags matches.
        if (Arrays.deepEquals(Arrays.copyOfRange(curParam, 2, curParam.length), Arrays.copyOfRange(param, 2, param.length))) {
            textView.setBackgroundResource(R.drawable.red1_corners4_bg);
        } else {
            // Unselected tags whose label contains 差评 get a different background from the other
            // unselected tags.
            if (name.contains("差评")) {
                textView.setBackgroundResource(R.drawable.black7_corners3_bg);
            } else {
                textView.setBackgroundResource(R.drawable.red9_corners4_bg);
            }
        }
        return textView;
    }

    @Override
    public void onLoadMore() {
        // Keeps the active filter and clears the refresh flag that a tag tap sets.
        mPageIndicator.setPullRefresh(false);
        requestEvaluateData(curParam);
    }

    private void showEvaList(Page<EvaluateItem> data) {
        mPageIndicator.clear();
        mPageIndicator.add(data.getData());
        // 未设置适配器
        if (mGoodsEvaAdapter == null) {
            // The adapter gets PageIndicator's own list and is bound to the list view once; later
            // responses reach it only through notifyDataSetChanged.
            mGoodsEvaAdapter = new GoodsEvaluateAdapter(this, mPageIndicator.getAll());
            mPageIndicator.bindAdapter(mListView, mGoodsEvaAdapter);
        }
        // Loading stops only when the held count exactly equals the server total. With a total of
        // 25, holding 25 items ends loading, while holding 20 re-enables load-more.
        if (mPageIndicator.getAll().size() == data.getTotal()) {
            // 没有更多数据了
            mListView.hasNoMoreDatas();
        } else {
            mListView.loadComplete();
        }
        mGoodsEvaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs for every click; only the two ids below get extra handling here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.more_flag_container: {
                // 打开或者关闭
                if (isOpen) {
                    isOpen = false;
                    // The cast needs flow_container's parent to be a LinearLayout, otherwise it
                    // throws ClassCastException.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flow_container.getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    flow_container.setLayoutParams(layoutParams);
                    more_flag.setImageResource(R.drawable.arrow_up);
                } else {
                    isOpen = true;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flow_container.getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    // 30dp is converted to pixels for the screen density, giving the collapsed
                    // height.
                    layoutParams.height = ScreenUtil.dp2px(this, 30);
                    flow_container.setLayoutParams(layoutParams);
                    more_flag.setImageResource(R.drawable.arrow_down);
                }
                break;
            }
            case R.id.right_style_iv: {
                // Opens a popup anchored to the right_style_iv view.
                PopUtil.showPopupMsg(this, findViewById(R.id.right_style_iv));
                break;
            }
        }
    }

}
