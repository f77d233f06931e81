/*
 * Shows one union goods item and lets the user pick options and go on to order confirmation.
 * initUI reads the ids from the intent and inflates the zoom header and scroll content, keeping
 * their views in fields. initData requests the goods by id, and the callback stores the result,
 * fills every view and only then builds the option popup. Until that response arrives
 * mUnionGoodsInfo is null, which is why the click handlers check it first. The buy button opens
 * the popup, either directly or after a confirmation dialog. The popup reports back through
 * onClickAddCart or onClickAddOrder, and each opens OrderConfirmActivity with a different
 * UnionPayType.
 */
package com.telrinia.ui.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.OnClick;

import com.gongwen.marqueen.MarqueeView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.socialize.UMShareListener;
import com.telrinia.R;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.goods.SpecPriceModel;
import com.telrinia.bean.goods.SpecPriceModelList;
import com.telrinia.bean.goods.UnionGoods;
import com.telrinia.bean.shop.SimpleShopInfo;
import com.telrinia.customctrls.TimeTextView;
import com.telrinia.customctrls.popupwindow.OptionPopupWindows;
import com.telrinia.customctrls.pulltozoomview.PullToZoomScrollViewEx;
import com.telrinia.enumerate.UnionPayType;
import com.telrinia.global.BaseApp;
import com.telrinia.listenter.JsImgInterface;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.activity.login.LoginActivity;
import com.telrinia.ui.activity.order.OrderConfirmActivity;
import com.telrinia.ui.activity.shop.ShopDetailActivity;
import com.telrinia.ui.adapter.goods.UnionUserMF;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.MyUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 联盟商品详情
 */
public class UnionGoodsDetailActivity extends BaseGoodsDetailActivity implements
        PullToZoomScrollViewEx.OnScrollListener, UMShareListener, OptionPopupWindows.OnOptionPopListener {

    @Bind(R.id.head_title_text)
    TextView mHeaderLeftTitle;
    @Bind(R.id.buy_container)
    RelativeLayout mBuyContainer;
    @Bind(R.id.pre_buy)
    TextView mPreBuyText;
    @Bind(R.id.pre_buy_num_tip)
    TextView mPreBuyNumTip;//预约满多少件

    private TextView mGoodsOriginalPrice;// 商品原价
    private TextView mGoodsName;// 商品名称
    private TextView mNumOfPreBuy;// 商品预约
    private TextView mGoodsUnit;// 商品单位
    private TextView mGoodsPrice;// 商品价格
    private TextView mUnionBuytip;
    private List<List<UnionGoods.UnionUser>> mMarqueenData = new ArrayList<>();
    private MarqueeView mMarqueeView;
    private LinearLayout mUserListContainer;
    private TextView mHasUsernumText;
    private TextView mPrePayText;//最低起订量
    private TextView mTotalNumBuyText;//满多少件开团
    private TextView mUnionOrderTipText;
    private TimeTextView mTimeCounter;
    private ImageView mUnionGoodsImg;
    private TextView mTimeDay;

    //数据成员
    private int mUnionGoodsId;
    private UnionGoods mUnionGoodsInfo;
    private OptionPopupWindows optionPopupWindows;

    /**
     * "id" carries the union goods id used for the goods request and the collect call; "goods_id"
     * ends up in the base class's mGoodsId.
     */
    public static void start(Context context, int unionGoodsId, int goodsId) {
        Intent starter = new Intent(context, UnionGoodsDetailActivity.class);
        starter.putExtra("id", unionGoodsId);
        starter.putExtra("goods_id", goodsId);
        context.startActivity(starter);
    }

    @Override
    protected void initUI() {
        // A missing extra reads as 0, and that value is then sent in the goods request as the id.
        mUnionGoodsId = getIntent().getIntExtra("id", 0);
        mGoodsId = getIntent().getIntExtra("goods_id", 0);
        initZoomView();
    }

    private void initZoomView() {
        PullToZoomScrollViewEx scrollView = findViewById(R.id.scroll_view);
        scrollView.setOnScrollListener(this);

        // The zoom header and the scroll content are inflated without a parent; they are attached
        // to the scroll view only at the end of initZoomView, after all their child views have
        // been looked up.
        View zoomView = LayoutInflater.from(this).inflate(R.layout.goods_detail_zoom_view, null, false);
        mConvenientBanner = zoomView.findViewById(R.id.convenient_banner);
        mUnionGoodsImg = zoomView.findViewById(R.id.empty_image);

        BaseUtils.setViewHeightRadio(this, mConvenientBanner, BaseUtils.getGoodsPicRadio());
        BaseUtils.setViewHeightRadio(this, mUnionGoodsImg, BaseUtils.getGoodsPicRadio());
        // The banner starts visible and the single goods image starts hidden.
        showViewStatus();

        View contentView = LayoutInflater.from(this).inflate(R.layout.union_goods_content_layout, null, false);

        mGoodsPrice = contentView.findViewById(R.id.goods_price);
        mGoodsUnit = contentView.findViewById(R.id.goods_unit);
        mGoodsOriginalPrice = contentView.findViewById(R.id.goods_original_price);
        mNumOfPreBuy = contentView.findViewById(R.id.num_of_pre_buy);
        mGoodsName = contentView.findViewById(R.id.goods_name);
        mWebview = contentView.findViewById(R.id.webview);

        mUnionBuytip = contentView.findViewById(R.id.union_tip);
        mMarqueeView = contentView.findViewById(R.id.user_looper_view);
        mUserListContainer = contentView.findViewById(R.id.user_list_layout);
        mHasUsernumText = contentView.findViewById(R.id.has_user_num);
        mPrePayText = contentView.findViewById(R.id.pre_pay_text);
        mTotalNumBuyText = contentView.findViewById(R.id.pre_buy_num);
        mUnionOrderTipText = contentView.findViewById(R.id.union_order_tip);
        mUnionGoodsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image can be tapped before the goods request returns, so the tap is ignored
                // until there is a picture URL to open.
                if (mUnionGoodsInfo == null) return;
                MyUtils.imageBrower(UnionGoodsDetailActivity.this, 0, new String[]{mUnionGoodsInfo.getGoods_pic()});
            }
        });
        mTimeDay = contentView.findViewById(R.id.time_text);
        mTimeCounter = contentView.findViewById(R.id.time_counter);
        mShareBtn = contentView.findViewById(R.id.share_btn);
        mRightText = contentView.findViewById(R.id.right_text);
        mGoodsEvaItemContainer = contentView.findViewById(R.id.goods_eva_container);
        mTvAllEvaBtn = contentView.findViewById(R.id.all_eva_btn);
        mTvNoEvaTip = contentView.findViewById(R.id.no_evaluate_tips);

        mShareBtn.setOnClickListener(this);
        mUserListContainer.setOnClickListener(this);
        mTvAllEvaBtn.setOnClickListener(this);
        // JavaScript is enabled so that page scripts can call the JsImgInterface object, which is
        // exposed to them under the name "imagelistner".
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.addJavascriptInterface(new JsImgInterface(this), "imagelistner");
        mWebview.setWebViewClient(new MyWebViewClient());
        // The zoom view and the content view must be fully wired up before they are handed to the
        // scroll view.
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
        BaseUtils.setViewHeightRadio(this, mUnionGoodsImg, BaseUtils.getGoodsPicRadio());
    }

    private void showViewStatus() {
        mConvenientBanner.setVisibility(View.VISIBLE);
        mUnionGoodsImg.setVisibility(View.GONE);
    }

    @Override
    public void onScroll(int scrollY) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.union_goods_detail_activity;
    }

    @Override
    protected void initData() {
        // A token is sent only for a logged-in user. The request is issued before super.initData,
        // and the callback runs whenever the response arrives.
        ApiClient.getUnionApi().getGoodsInfo(ApiClient.toMap(new String[][]{
                {"goods_id", mUnionGoodsId + ""},
                {"token", BaseApp.isLogin() ? getToken() : ""}
        }), new ApiCallback<UnionGoods>() {
            @Override
            public void onApiSuccess(UnionGoods unionGoods) {
                // Order matters in this callback: the goods info is stored first because
                // showGoodsInfo and initNumSelect both read the field, and the option popup exists
                // only after this point.
                mUnionGoodsInfo = unionGoods;
                showGoodsInfo();
                initNumSelect();
            }
        });
        super.initData();
    }


    private void initNumSelect() {
        // The popup is built from the loaded goods info. Its dismiss listener calls lighton to
        // undo the lightoff that runs each time the popup is shown.
        optionPopupWindows = new OptionPopupWindows(this, mUnionGoodsInfo);
        optionPopupWindows.setOnOptionPopListener(this);
        optionPopupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
    }

    private void showGoodsInfo() {
        List<String> banners = new ArrayList<>();

        // Each gallery entry contributes its image URL to the banner list, in the order the server
        // gave them; the gallery video URL and thumbnail are passed alongside.
        for (int i = 0; i < mUnionGoodsInfo.getCommon_goods_info().getGallery().size(); i++) {
            banners.add(mUnionGoodsInfo.getCommon_goods_info().getGallery().get(i).getGoods_img());
        }
        showGoodsGallery(mUnionGoodsInfo.getCommon_goods_info().getVideo_url(),
                mUnionGoodsInfo.getCommon_goods_info().getVideo_thumbnail(), banners);
        mTimeCounter.setTextColor(ContextCompat.getColor(this, R.color.white),
                ContextCompat.getColor(this, R.color.red_1));
        // The countdown and the day label split the time left between them. For example, if the
        // item expires 2 days 3 hours from now, getDiffDay gives 2 and getDiffTime gives
        // 10,800,000 ms, so the counter gets 10,800 seconds and the label shows "2天".
        mTimeCounter.setTimes(getDiffTime() / 1000);
        mTimeDay.setText(getDiffDay() + "天");
        // The counter is started only if it is not already running, so it is not started a second
        // time.
        if (!mTimeCounter.isRun()) {
            mTimeCounter.run();
        }
        BaseUtils.glide(mUnionGoodsInfo.getGoods_pic(), mUnionGoodsImg);
        mGoodsPrice.setText(mUnionGoodsInfo.getPrice());
        mGoodsName.setText(mUnionGoodsInfo.getGoods_name());
        mPrePayText.setText(String.format("最低起订量%s%s", mUnionGoodsInfo.getMin_sellnum(),
                mUnionGoodsInfo.getCommon_goods_info().getUnit()));
        mTotalNumBuyText.setText(String.format("预订满%s件开团", mUnionGoodsInfo.getNum()));
        mGoodsOriginalPrice.setText("￥" + mUnionGoodsInfo.getMarket_price());
        // setFlags replaces the paint's existing flags with the strike-through flag alone, rather
        // than adding it to them.
        mGoodsOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mUnionBuytip.setText(mUnionGoodsInfo.getPresell_tip());
        // The joined count shown here is the size of the user order list, which is the same list
        // the marquee pages are built from.
        mHasUsernumText.setText(String.format("%s人已加入联盟", mUnionGoodsInfo.getUser_order_list().size()));
        showUnionUserMarqueen();
        showWebViewData(mWebview, mUnionGoodsInfo.getCommon_goods_info().getGoods_content());
        mUnionOrderTipText.setText(mUnionGoodsInfo.getUnion_notice());
        // showIsStart must run before showExpireStatus, because an expired item has its tip
        // overwritten by the second call.
        showIsStart();
        showExpireStatus();
        showCollectState(mUnionGoodsInfo.getIs_collect() == 1);
        showContent();
    }

    private void showUnionUserMarqueen() {
        List<UnionGoods.UnionUser> users = mUnionGoodsInfo.getUser_order_list();
        // Users are grouped into pages of two for the marquee. With 5 users the pages are (0,1),
        // (2,3) and then (3,4), so an odd last user is paired with the one before it. With one
        // user there is a single page holding just that user.
        if (users.size() > 0) {
            int i = 0;
            while (i + 1 < users.size()) {
                List<UnionGoods.UnionUser> userList = new ArrayList<>();
                userList.add(users.get(i++));
                userList.add(users.get(i++));
                // Pages are appended to the existing field, not to a fresh list.
                mMarqueenData.add(userList);
            }
            if (users.size() % 2 == 1) {
                List<UnionGoods.UnionUser> userList = new ArrayList<>();
                if (users.size() > 2) {
                    userList.add(users.get(users.size() - 2));
                }
                userList.add(users.get(users.size() - 1));
                mMarqueenData.add(userList);
            }
            setMarqueen();
        }
    }

    private void setMarqueen() {
        UnionUserMF unionUserMF = new UnionUserMF(this);
        unionUserMF.setData(mMarqueenData);
        mMarqueeView.setMarqueeFactory(unionUserMF);
        // Flipping starts only when there are at least two pages; a single page stays still.
        if (mMarqueenData.size() > 1) {
            mMarqueeView.startFlipping();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The same two-page rule restarts flipping when the activity becomes visible again. Before
        // the goods data has loaded the list is empty, so nothing starts.
        if (mMarqueenData.size() > 1) {
            mMarqueeView.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Flipping is stopped whenever the activity is no longer visible, and onStart resumes it.
        mMarqueeView.stopFlipping();
    }

    private void showIsStart() {
        // The "满…件开团" tip is the same in both branches. Only the sign_num label changes: "已团购"
        // when is_start is 1, and "已预购" otherwise.
        if (mUnionGoodsInfo.getIs_start() == 1) {
            mPreBuyNumTip.setText(String.format("满%s件开团", mUnionGoodsInfo.getNum()));
            mNumOfPreBuy.setText(String.format("已团购%s%s", mUnionGoodsInfo.getSign_num(), "件"));
        } else {
            mPreBuyNumTip.setText(String.format("满%s件开团", mUnionGoodsInfo.getNum()));
            mNumOfPreBuy.setText(String.format("已预购%s%s", mUnionGoodsInfo.getSign_num(), "件"));
        }
    }

    /**
     * 显示商品状态
     */
    private void showExpireStatus() {
        // The buy area is enabled only while getDiffTime returns a positive value. Otherwise it is
        // disabled and the tip set by showIsStart is replaced with "已过期".
        if (getDiffTime() > 0) {
            mBuyContainer.setEnabled(true);
        } else {
            mBuyContainer.setEnabled(false);
            mPreBuyNumTip.setText("已过期");
        }
    }

    /**
     * 返回剩下的时间
     */
    private int getDiffTime() {
        // expire_time is in seconds; multiplying by 1000L turns it into milliseconds in long
        // arithmetic before subtracting the current time.
        long diff = mUnionGoodsInfo.getExpire_time() * 1000L - System.currentTimeMillis();
        if (diff >= 0) {
            // The first three integer divisions and the final float division turn milliseconds
            // into days, and floor keeps only the whole days. For example, 183,600,000 ms becomes
            // 2.125, which floors to 2.
            double day = Math.floor(diff / 24 / 60 / 60 / 1000.0F);
            int time;
            if (day > 0) {
                // Taking away the whole days leaves the part of the remaining time below one day.
                // In the 183,600,000 ms example that is 10,800,000 ms.
                time = (int) (diff - (day * 1000 * 60 * 60 * 24));
            } else {
                time = (int) diff;
            }
            return time;
        } else {
            return 0;
        }
    }

    /**
     * 返回剩下的天数
     */
    private int getDiffDay() {
        // This returns the whole days left, using the same arithmetic as getDiffTime. It is 0 once
        // the time has passed or when less than one day remains.
        long diff = mUnionGoodsInfo.getExpire_time() * 1000L - System.currentTimeMillis();

        if (diff >= 0) {
            double day = Math.floor(diff / 24 / 60 / 60 / 1000.0F);
            if (day > 0) {
                return (int) day;
            }
        }
        return 0;

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; this activity adds only the user-list case,
        // which opens the member list once the goods data has loaded.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.user_list_layout:
                if (mUnionGoodsInfo == null) return;
                UnionUserListActivity.start(this, mUnionGoodsInfo);
                break;
        }
    }

    @OnClick({R.id.head_title_text, R.id.buy_container, R.id.head_right_text1, R.id.collection_btn, R.id.enter_store_btn,
            R.id.customer_service})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.head_title_text:
                finish();
                break;
            case R.id.buy_container:
                // A user who is not logged in is sent to login, and the buy flow does not go any
                // further.
                if (!BaseApp.isLogin()) {  //未登录
                    LoginActivity.start(this);
                } else {
                    // The options are built once the goods info has loaded; a tap before that is
                    // ignored.
                    if (mUnionGoodsInfo == null) return;
                    // When is_start is 1 the option popup opens at once at the bottom of the
                    // container, and lightoff is paired with the lighton in the popup's dismiss
                    // listener. Otherwise the user must first confirm a dialog built from the
                    // presell tip.
                    if (mUnionGoodsInfo.getIs_start() == 1) {
                        optionPopupWindows.setAnimationStyle(R.style.ListphotoSelect);
                        optionPopupWindows.showAtLocation((View) findViewById(R.id.container),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        lightoff();
                    } else {
                        //温馨提示
                        new QMUIDialog.MessageDialogBuilder(UnionGoodsDetailActivity.this)
                                .setTitle("温馨提示")
                                .setMessage(mUnionGoodsInfo.getPresell_tip() + ",是否继续预购？")
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        // Confirming opens the same popup, in the same way as the
                                        // is_start branch.
                                        optionPopupWindows.setAnimationStyle(R.style.ListphotoSelect);
                                        optionPopupWindows.showAtLocation((View) findViewById(R.id.container),
                                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        lightoff();
                                    }
                                })
                                .create()
                                .show();
                    }
                }
                break;
            case R.id.head_right_text1:
                // The cart and collect actions both require login; if the user is not logged in
                // they go to the login screen and the action returns.
                if (!BaseApp.isLogin()) {
                    LoginActivity.start(this);
                    return;
                }
                CartActivity.start(this);
                break;
            case R.id.customer_service:
                if (!BaseApp.isLogin()) {
                    LoginActivity.start(this);
                    return;
                }
                break;
            case R.id.enter_store_btn:
                // Opening the store needs the shop id from the loaded goods, so the tap is ignored
                // before load.
                if (mUnionGoodsInfo == null) return;
                ShopDetailActivity.start(this, mUnionGoodsInfo.getShop_id());
                break;
            case R.id.collection_btn:
                if (!BaseApp.isLogin()) {
                    LoginActivity.start(this);
                    return;
                }
                changeCollectState();
                break;
        }
    }

    private void changeCollectState() {
        if (mUnionGoodsInfo == null) {
            return;
        }
        // The collect request sends the union goods id together with the user's token.
        ApiClient.getUnionApi().collect(ApiClient.toMap(new String[][]{
                        {"token", getToken()},
                        {"goods_id", mUnionGoodsId + ""}
                }),
                new Callback<Result<Void>>() {
                    @Override
                    public void success(Result<Void> voidResult, Response response) {
                        // The local collect flag is flipped only when the server reports success,
                        // for example from 1 to 0. The icon is redrawn from the flag in both
                        // cases, so after an error it keeps the last known state.
                        if (voidResult.isOk()) {
                            showToastSuccess(voidResult.getMessage());
                            mUnionGoodsInfo.setIs_collect(mUnionGoodsInfo.getIs_collect() == 1 ? 0 : 1);
                        } else {
                            showToastError(voidResult.getMessage());
                        }
                        showCollectState(mUnionGoodsInfo.getIs_collect() == 1);
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }

    /**
     * The option popup calls this back with the specs the user picked. It relies on
     * mUnionGoodsInfo being set, which holds because the popup is created only after the goods
     * data has loaded.
     */
    @Override
    public void onClickAddCart(List<SpecPriceModel> specPriceModels) {
        //店铺信息
        SimpleShopInfo shopInfo = new SimpleShopInfo();
        shopInfo.setId(mUnionGoodsInfo.getShop_id());
        shopInfo.setShop_name(mUnionGoodsInfo.getShop_name());
        //商品规格信息
        SpecPriceModelList spec = new SpecPriceModelList(shopInfo, specPriceModels);
        // Freight from the goods info becomes the shipping fee on the spec list that is passed to
        // order confirmation.
        spec.setShippingFee(mUnionGoodsInfo.getFreight());
        OrderConfirmActivity.start(this, mUnionGoodsInfo, spec, UnionPayType.ALL);
    }

    /**
     * This builds the same shop and spec data as onClickAddCart, but opens order confirmation with
     * UnionPayType.PRESELL instead of ALL.
     */
    @Override
    public void onClickAddOrder(List<SpecPriceModel> specPriceModels) {

        //店铺信息
        SimpleShopInfo shopInfo = new SimpleShopInfo();
        shopInfo.setId(mUnionGoodsInfo.getShop_id());
        shopInfo.setShop_name(mUnionGoodsInfo.getShop_name());
        //商品规格信息
        SpecPriceModelList spec = new SpecPriceModelList(shopInfo, specPriceModels);
        spec.setShippingFee(mUnionGoodsInfo.getFreight());
        OrderConfirmActivity.start(this, mUnionGoodsInfo, spec, UnionPayType.PRESELL);
    }
}
