/*
 * Shows one goods item. It reads the goods id from the launching intent and builds a zooming
 * banner header with a scrolling content view below it. It then requests the item details and a
 * grid of recommended goods and fills the views when they arrive. The fetches in initData use
 * mGoodsId, so initUI has to set it first. The bound click handler does nothing until the details
 * have loaded. The option popup, built from the loaded item, serves both buy-now and add-to-cart,
 * and its callbacks either post the chosen specs to the cart or open order confirmation. Scrolling
 * fades an opaque header in or out, and isUnAlphaShow records which state is showing.
 */
package com.telrinia.ui.activity.goods;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.socialize.UMShareListener;
import com.telrinia.R;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.goods.GoodsInfo;
import com.telrinia.bean.goods.SpecPriceModel;
import com.telrinia.bean.goods.SpecPriceModelList;
import com.telrinia.bean.shop.SimpleShopInfo;
import com.telrinia.customctrls.GridSpacingItemDecoration;
import com.telrinia.customctrls.popupwindow.OptionPopupWindows;
import com.telrinia.customctrls.pulltozoomview.PullToZoomScrollViewEx;
import com.telrinia.event.UIEvent;
import com.telrinia.global.BaseApp;
import com.telrinia.listenter.JsImgInterface;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.retrofit.BaseObjObserver;
import com.telrinia.retrofit.RetrofitClient;
import com.telrinia.retrofit.RxUtils;
import com.telrinia.ui.activity.login.LoginActivity;
import com.telrinia.ui.activity.order.OrderConfirmActivity;
import com.telrinia.ui.activity.shop.ShopDetailActivity;
import com.telrinia.ui.adapter.goods.GridGoodsAdapter;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.PopUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseGoodsDetailActivity implements PullToZoomScrollViewEx.OnScrollListener,
        View.OnClickListener, OptionPopupWindows.OnOptionPopListener, UMShareListener {
    @Bind(R.id.container)
    LinearLayout container;
    @Bind(R.id.header_container)
    RelativeLayout mHeaderContainer;
    @Bind(R.id.header1)
    RelativeLayout mHeaderApphaRl;//透明的
    @Bind(R.id.head_left_text)
    TextView mHeadLeftText;
    @Bind(R.id.head_right_text)
    TextView mHeadRightText;
    @Bind(R.id.show_message_layout)
    RelativeLayout mShowMsgLayout;
    @Bind(R.id.red_point)
    ImageView mHeadRedpoint;
    @Bind(R.id.header)
    RelativeLayout mHeaderUnAlphaRl;
    @Bind(R.id.head_left_text1)
    TextView mHeadLeftText1;
    @Bind(R.id.head_right_text1)
    TextView mHeadRightText1;
    @Bind(R.id.show_message_layout1)
    RelativeLayout mShowMsgLayout1;
    @Bind(R.id.red_point1)
    ImageView mHeadRedpoint1;
    //scrollview
    @Bind(R.id.scroll_view)
    PullToZoomScrollViewEx mPullToZoomScrollViewEx;

    /**
     * These are found in initView inside the inflated mGoodsContentView, not bound. That layout
     * goes into the scroll view instead of the activity's own layout.
     */
    private TextView mTvGoodsName;
    private TextView mTvGoodsPrice;
    private TextView tvOldPrice;
    private TextView mTvShipFee;
    private TextView mTvSales;
    private TextView mTvShipPlace;
    private LinearLayout mLlSelectSku;
    private TextView mTvSkuProp;
    private TextView mTvShopname;
    private TextView mTvShopDesc;
    private TextView mTvShopSendSpeed;
    private TextView mTvShopServerAttitude;//服务

    private View mGoodsContentView;
    /**
     * Set to true as soon as a fade-in starts, not when it ends, so later scroll events over 200
     * don't start the animation again.
     */
    private boolean isUnAlphaShow = false;
    /**
     * Stays null until getGoodsInfo succeeds. Every handler that reads it checks for null first or
     * can only run after the popup exists.
     */
    private GoodsInfo mGoodsInfo;


    /**
     * Built at most once by initPopSpec and keeps the GoodsInfo it was created with.
     */
    private OptionPopupWindows optionPopupWindows;
    private RadioButton mShareBtn;
    TextView tv_smfs, tv_kucun, tv_xiangou;

    /**
     * Puts the id in the int extra "id". initUI reads the same key and falls back to 0.
     */
    public static void start(Context context, int goodsId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("id", goodsId);
        context.startActivity(intent);
    }


    @Override
    protected void initUI() {
        setSmartPadding(mHeaderApphaRl);
        setSmartPadding(mHeaderUnAlphaRl);
        // If the extra is missing, the id is 0 and both requests go out with goods_id 0.
        mGoodsId = getIntent().getIntExtra("id", 0);
        initView();
    }

    private void initView() {
        mPullToZoomScrollViewEx.setOnScrollListener(this);

        // Inflated with no parent and not attached. setZoomView below places it, so the layout
        // params on its root view are not applied at inflation.
        View zoomView = LayoutInflater.from(this).inflate(R.layout.goods_detail_zoom_view, null, false);
        mConvenientBanner = zoomView.findViewById(R.id.convenient_banner);
        BaseUtils.setViewHeightRadio(this, mConvenientBanner, BaseUtils.getGoodsPicRadio());

        mGoodsContentView = LayoutInflater.from(this).inflate(R.layout.goods_detail_content_layout, null, false);
        mTvGoodsName = mGoodsContentView.findViewById(R.id.goods_name);
        mShareBtn = mGoodsContentView.findViewById(R.id.share_btn);
        mTvGoodsPrice = mGoodsContentView.findViewById(R.id.goods_price);
        tvOldPrice = mGoodsContentView.findViewById(R.id.goods_old_price);
        tv_smfs = mGoodsContentView.findViewById(R.id.tv_smfs);
        tv_kucun = mGoodsContentView.findViewById(R.id.tv_kucun);
        tv_xiangou = mGoodsContentView.findViewById(R.id.tv_xiangou);
        mTvShipFee = mGoodsContentView.findViewById(R.id.ship_fee_text);
        mTvSales = mGoodsContentView.findViewById(R.id.product_sale_amount);
        mTvShipPlace = mGoodsContentView.findViewById(R.id.send_place_view);
        mLlSelectSku = mGoodsContentView.findViewById(R.id.select_sku_layout);
        mTvSkuProp = mGoodsContentView.findViewById(R.id.sku_prop_text);
        mTvShopname = mGoodsContentView.findViewById(R.id.store_name);
        mTvShopDesc = mGoodsContentView.findViewById(R.id.store_desc_mark);
        mTvShopSendSpeed = mGoodsContentView.findViewById(R.id.send_speed_mark);
        mTvShopServerAttitude = mGoodsContentView.findViewById(R.id.service_attitude_mark);
        // mConvenientBanner, mRightText, mGoodsEvaItemContainer, mTvAllEvaBtn, mTvNoEvaTip and
        // mWebview are inherited fields. They are filled here from the inflated views so the base
        // class can use them.
        mRightText = mGoodsContentView.findViewById(R.id.right_text);

        RecyclerView rvHot = mGoodsContentView.findViewById(R.id.rvHot);
        // Three columns with vertical scrolling turned off, so every row of the grid lays out at
        // full height inside the outer scroll view, which does all the scrolling.
        rvHot.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvHot.setAdapter(hotAdapter);
        // The first argument repeats the column count of 3 from the layout manager, so change the
        // two together.
        rvHot.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));


        mGoodsEvaItemContainer = mGoodsContentView.findViewById(R.id.goods_eva_container);
        mTvAllEvaBtn = mGoodsContentView.findViewById(R.id.all_eva_btn);
        mTvNoEvaTip = mGoodsContentView.findViewById(R.id.no_evaluate_tips);
        mWebview = mGoodsContentView.findViewById(R.id.webview);
        WebSettings webSettings = mWebview.getSettings();
        // JavaScript is turned on so page script can call JsImgInterface under the name
        // "imagelistner". That string must match what the page calls.
        webSettings.setJavaScriptEnabled(true);
        mWebview.addJavascriptInterface(new JsImgInterface(this), "imagelistner");
        mWebview.setWebViewClient(new MyWebViewClient());

        // These three views go to onClick below, not to the bound onViewClicked.
        mShareBtn.setOnClickListener(this);
        mLlSelectSku.setOnClickListener(this);
        mTvAllEvaBtn.setOnClickListener(this);

        mPullToZoomScrollViewEx.setZoomView(zoomView);
        mPullToZoomScrollViewEx.setScrollContentView(mGoodsContentView);

        // Opens the shop once the item is loaded. Any exception thrown by the start call is
        // ignored.
        mGoodsContentView.findViewById(R.id.store_info_layout).setOnClickListener(v -> {
            try {
                if (GoodsDetailActivity.this.mGoodsInfo != null)
                    ShopDetailActivity.start(GoodsDetailActivity.this, GoodsDetailActivity.this.mGoodsInfo.getShop_id());
            } catch (Exception e) {
            }
        });
        mGoodsContentView.findViewById(R.id.tv_report).setOnClickListener(v -> {
            if (GoodsDetailActivity.this.mGoodsInfo == null) {
                return;
            }
            ReportListActivity.starts(GoodsDetailActivity.this, "1", GoodsDetailActivity.this.mGoodsInfo.getShop_id());
        });
    }


    @Override
    protected void initData() {
        // Both requests start here without waiting. Their callbacks come later and each one fills
        // its own views, so which one returns first does not matter.
        getHotGoods();
        getGoodsInfo();
        super.initData();
    }

    // 设置商品信息
    private void showGoodsInfo() {
        List<String> list = new ArrayList<>();
        // getGallery() must not be null. An empty gallery gives an empty URL list for the banner.
        for (int i = 0; i < mGoodsInfo.getGallery().size(); i++) {
            list.add(mGoodsInfo.getGallery().get(i).goods_img);
        }
        showGoodsGallery(mGoodsInfo.getVideo_url(), mGoodsInfo.getVideo_thumbnail(), list);
        mTvGoodsName.setText(BaseUtils.setSubtitle(mGoodsInfo.getGoods_name(), mGoodsInfo.getAlias_name()));
        //商品标准
        if (mGoodsInfo.getBiaozhun() == 1) {
            BaseUtils.setDrawableLeft(mTvGoodsName, R.drawable.ic_tong);
        } else if (mGoodsInfo.getBiaozhun() == 2) {
            BaseUtils.setDrawableLeft(mTvGoodsName, R.drawable.ic_jing);
        } else {
            BaseUtils.setDrawableLeft(mTvGoodsName, R.drawable.ic_bao);
        }

        // Builds "price/unit" first. For example, price 12.5 with unit 箱 gives "12.5/箱", which
        // setRedSubtitle combines with packet_num before "￥" goes in front.
        mTvGoodsPrice.setText("￥" + BaseUtils.setRedSubtitle(
                String.format("%s/%s", mGoodsInfo.getPrice(),
                        mGoodsInfo.getUnit()), mGoodsInfo.getPacket_num()));

        // The second price line shows only when is_cuxiao is not zero, and it shows cuxiao_price,
        // not an older price field.
        if (mGoodsInfo.getIs_cuxiao() == 0) {
            tvOldPrice.setVisibility(View.GONE);
        } else {
            tvOldPrice.setVisibility(View.VISIBLE);
            tvOldPrice.setText("￥" + BaseUtils.setRedSubtitle(
                    String.format("%s/%s", mGoodsInfo.getCuxiao_price(),
                            mGoodsInfo.getUnit()), mGoodsInfo.getPacket_num()));
        }

        tv_kucun.setText("库存：" + mGoodsInfo.getStock());

        int shoumai = mGoodsInfo.getShoumai();
        // Only 2 gives the whole-case label. Every other value shows retail.
        String saleMode = shoumai == 2 ? "整件批" : "零售";
        tv_smfs.setText("售卖方式：" + saleMode);

        // 0 means no limit. Any other number is printed as it is, so 5 shows "限购：5".
        if (mGoodsInfo.getXiangou() == 0) {
            tv_xiangou.setText("限购：不限购");
        } else {
            tv_xiangou.setText("限购：" + mGoodsInfo.getXiangou());
        }

        mTvShipFee.setText("运费：" + mGoodsInfo.getFreight());
        mTvSales.setText(BaseUtils.getSalesOrViewString(
                mGoodsInfo.getSell_count(),
                mGoodsInfo.getView_num(),
                mGoodsInfo.getUnit()
        ));
        mTvShipPlace.setText("发货地：" + mGoodsInfo.getShop_city());
        mTvSkuProp.setText("请选择");
        mTvShopname.setText(mGoodsInfo.getShop_name());
        // The scores come back as strings. A null score throws NullPointerException and a
        // non-numeric one throws NumberFormatException, and nothing here catches either, so the
        // rest of this method would not run.
        mTvShopDesc.setText(BaseUtils.getEvaNum(Double.parseDouble(mGoodsInfo.getDesc_score()),
                mGoodsInfo.getShop_dp_count()));
        mTvShopSendSpeed.setText(BaseUtils.getEvaNum(Double.parseDouble(mGoodsInfo.getLogistics_score()),
                mGoodsInfo.getShop_dp_count()));
        mTvShopServerAttitude.setText(BaseUtils.getEvaNum(Double.parseDouble(mGoodsInfo.getService_score()),
                mGoodsInfo.getShop_dp_count()
        ));

        // Null or empty content shows a placeholder line in the web view instead of a blank page.
        if (TextUtils.isEmpty(mGoodsInfo.getGoods_content())) {
            showWebViewData(mWebview, "\t\t暂无商品详情\n");
        } else {
            showWebViewData(mWebview, mGoodsInfo.getGoods_content());
        }
        // Runs after mGoodsInfo is set, so the popup is built from the loaded item and the spec
        // row's click handler can open it from now on.
        initPopSpec();
        //显示收藏状态
        showCollectState(mGoodsInfo.getIs_collect() == 1);
        // Runs last, once every field above has been filled.
        showContent();
    }

    private void initPopSpec() {
        // The null check keeps one popup instance. Its dismiss listener calls lighton to undo the
        // lightoff that follows each show.
        if (optionPopupWindows == null) {
            optionPopupWindows = new OptionPopupWindows(this, mGoodsInfo);
            optionPopupWindows.setOnOptionPopListener(this);
            optionPopupWindows.setOnDismissListener(() -> GoodsDetailActivity.this.lighton());
        }
    }


    @OnClick({R.id.collection_btn, R.id.enter_store_btn, R.id.customer_service, R.id.head_left_text,
            R.id.head_left_text1, R.id.head_right_text, R.id.show_message_layout, R.id.head_right_text1,
            R.id.show_message_layout1, R.id.add_cart_btn, R.id.buy_now_btn})
    public void onViewClicked(View view) {
        // Every bound click is ignored until the details arrive, the back texts included.
        if (mGoodsInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.buy_now_btn://立即购买
                initPopSpec();
                // Type 0 is set here for buy-now and 1 below for add-to-cart, before each show.
                // The popup reports the selection through onClickAddOrder or onClickAddCart.
                optionPopupWindows.setType(0);
                optionPopupWindows.setAnimationStyle(R.style.ListphotoSelect);
                // Anchored to the root container at the bottom center. The window is dimmed until
                // dismissal.
                optionPopupWindows.showAtLocation((View) findViewById(R.id.container),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                lightoff();
                break;
            case R.id.add_cart_btn://加入购物车
                initPopSpec();
                optionPopupWindows.setType(1);
                optionPopupWindows.setAnimationStyle(R.style.ListphotoSelect);
                optionPopupWindows.showAtLocation((View) findViewById(R.id.container),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                lightoff();
                break;
            case R.id.collection_btn:
                if (BaseApp.isLogin()) {
                    changeCollectState();
                } else {
                    LoginActivity.start(this);
                }
                break;
            case R.id.customer_service:
                if (!BaseApp.isLogin()) {
                    LoginActivity.start(this);
                    return;
                }
                break;
            case R.id.enter_store_btn:
                ShopDetailActivity.start(GoodsDetailActivity.this, mGoodsInfo.getShop_id());
                break;
            case R.id.head_left_text:
            case R.id.head_left_text1:
                // Both header variants share each action, because only one header is visible at a
                // time.
                onTaskActivityFinish();
                break;
            case R.id.head_right_text:
            case R.id.head_right_text1:
                if (!BaseApp.isLogin()) {
                    LoginActivity.start(GoodsDetailActivity.this);
                    return;
                }
                CartActivity.start(GoodsDetailActivity.this);
                break;
            case R.id.show_message_layout:
            case R.id.show_message_layout1:
                // Both message layouts anchor the popup to mShowMsgLayout1, whichever one was
                // tapped.
                PopUtil.showPopupMsg(this, mShowMsgLayout1);

                break;
        }
    }

    //改变商品收藏状态
    private void changeCollectState() {
        if (mGoodsInfo == null) {
            return;
        }
        // The server toggles the favourite. On success the local flag flips (0 to 1, any other
        // value to 0) and the icon is redrawn. The server message is shown in either case, and
        // network failure does nothing.
        ApiClient.getGoodsApi().collect(getToken(), mGoodsId, new Callback<Result<Void>>() {
            @Override
            public void success(Result<Void> apiResult, Response response) {
                if (apiResult.isOk()) {
                    mGoodsInfo.setIs_collect(mGoodsInfo.getIs_collect() == 0 ? 1 : 0);
                    showCollectState(mGoodsInfo.getIs_collect() == 1);
                }
                showToastSuccess(apiResult.getMessage());
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Share and all-evaluations clicks have no case here, so only super.onClick can act on
        // them.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.select_sku_layout:
                // Before the details load there is no popup, so the tap does nothing. The type is
                // not set here, so the popup keeps whatever type it last had.
                if (optionPopupWindows == null) {
                    break;
                }
                optionPopupWindows.setAnimationStyle(R.style.ListphotoSelect);
                optionPopupWindows.showAtLocation((View) findViewById(R.id.container),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                lightoff();
                break;
        }
    }


    @Override
    public void onClickAddCart(List<SpecPriceModel> list) {
        // The chosen specs are sent as a JSON array. The sticky UPDATE_CART event also reaches
        // subscribers that register after it is posted.
        ApiClient.getCartApi().addShopCart(getToken(), mGoodsInfo.getId(), ApiClient.toJsonArray(list),
                new ApiCallback<Void>() {
                    @Override
                    public void onApiSuccess(Void data) {
                        showToastSuccess("添加成功");
                        EventBus.getDefault().postSticky(new UIEvent(UIEvent.UPDATE_CART));
                    }
                });

    }


    @Override
    public void onClickAddOrder(List<SpecPriceModel> list) {
        // Builds a single-shop order from the chosen specs, using the item's freight as the
        // shipping fee.
        SimpleShopInfo shopInfo = new SimpleShopInfo();
        shopInfo.setId(mGoodsInfo.getShop_id());
        shopInfo.setShop_name(mGoodsInfo.getShop_name());

        SpecPriceModelList specPriceModelList = new SpecPriceModelList(shopInfo, list);
        specPriceModelList.setShippingFee(mGoodsInfo.getFreight());

        OrderConfirmActivity.start(GoodsDetailActivity.this, specPriceModelList);
    }


    //商品详情滑动处理
    @Override
    public void onScroll(int y) {
        // Only y above 200 shows the header and only 0 < y < 200 hides it. y equal to 200, or 0
        // and below, leaves it as it is. For example, scrolling from 150 to 250 fades it in over
        // 500 ms.
        if (y > 200) {//标题栏显示标题栏背景色
            if (!isUnAlphaShow) {
                mHeaderUnAlphaRl.setAlpha(0f);
                // Alpha is reset to 0 before the animation because the view is made VISIBLE only
                // when the animation starts.
                mHeaderUnAlphaRl.animate().alpha(1f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (isFinishing()) {
                            return;
                        }
                        mHeaderUnAlphaRl.setVisibility(View.VISIBLE);
                    }
                }).start();
                isUnAlphaShow = true;
            }

        } else if (y < 200 && y > 0) {//标题栏隐藏标题栏背景色
            if (isUnAlphaShow) {
                mHeaderUnAlphaRl.setAlpha(1f);
                // The view goes GONE only at the end of the fade, and not at all if the activity
                // is finishing.
                mHeaderUnAlphaRl.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (isFinishing()) {
                            return;
                        }
                        mHeaderUnAlphaRl.setVisibility(View.GONE);
                    }
                }).start();
                isUnAlphaShow = false;
            }
        }
    }


    // 猜你喜欢
    private GridGoodsAdapter hotAdapter = new GridGoodsAdapter();

    // 获取热销商品
    private void getHotGoods() {
        RetrofitClient.getInstance().createApi().getRecommendGoods(getToken(), mGoodsId)
                .compose(RxUtils.io_main()).subscribe(new BaseObjObserver<List<GoodsInfo>>(this) {
            @Override
            protected void onHandleSuccess(List<GoodsInfo> list) {
                // A null or empty result keeps the current items. Any other result replaces them
                // all.
                if (list == null || list.isEmpty()) {
                    return;
                }
                hotAdapter.getData().clear();
                hotAdapter.addData(list);

            }
        });
    }


    // 获取商品详情
    private void getGoodsInfo() {
        // A guest sends an empty token. is_view is always "1" on this request.
        ApiClient.getGoodsApi().getGoodsInfo(ApiClient.toMap(new String[][]{
                        {"goods_id", mGoodsId + ""},
                        {"token", BaseApp.isLogin() ? getToken() : ""},
                        {"is_view", "1"}
                }),
                new ApiCallback<GoodsInfo>() {
                    @Override
                    public void onApiSuccess(GoodsInfo data) {
                        mGoodsInfo = data;
                        showGoodsInfo();
                    }

                    @Override
                    public void onApiError(Result result) {
                        super.onApiError(result);
                        // Codes 500 and 301 close the screen after the base error handling. Any
                        // other code leaves it open with mGoodsInfo null, so the bound clicks stay
                        // inactive.
                        if (result.getCode() == 500) {
                            finish();
                        } else if (result.getCode() == 301) {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.goods_detail_activity;
    }

}
