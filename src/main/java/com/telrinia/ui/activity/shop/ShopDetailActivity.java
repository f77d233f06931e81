/*
 * Shows one shop's page: a picture banner, the level icon, a collect toggle, a call button, a
 * share button, and three fragment tabs, all keyed by the shop_id extra. initUI reads the extras
 * and builds the fragments before initView puts them into the pager. initData requests share info,
 * only when logged in, and shop info. When shop info arrives, showShopInfo fills the header. Until
 * then, the collect and call clicks return early, and the share button does nothing while
 * mShareInfo is null.
 */
package com.telrinia.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.base.CommonPagerAdapter;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.shop.ShopInfo;
import com.telrinia.bean.user.ShareInfo;
import com.telrinia.global.BaseApp;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.share.ShareUtil;
import com.telrinia.ui.activity.goods.SearchResultActivity;
import com.telrinia.ui.activity.login.LoginActivity;
import com.telrinia.ui.fragment.shop.FragmentDianpuShouye;
import com.telrinia.ui.fragment.shop.FragmentXinPinShangJia;
import com.telrinia.ui.fragment.shop.ShopCouponFragment;
import com.telrinia.ui.holderview.HolderView;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.MyUtils;
import com.telrinia.util.PopUtil;

import java.util.Arrays;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ShopDetailActivity extends BaseActivity implements UMShareListener {

    @Bind(R.id.collection_store_img)
    ImageView mCollectedIv;
    @Bind(R.id.collection_store_text)
    TextView mCollectedTv;
    @Bind(R.id.img_shop_vip)
    ImageView mShopVipIcon;
    @Bind(R.id.tv_shop_name)
    TextView mTvShopName;
    @Bind(R.id.tv_shop_call)
    TextView mTvShopCall;
    @Bind(R.id.root)
    RelativeLayout root;
    @Bind(R.id.header_container)
    RelativeLayout header_container;
    @Bind(R.id.show_message_layout)
    RelativeLayout show_message_layout;
    @Bind(R.id.scan_btn_layout)
    LinearLayout scan_btn_layout;
    /**
     * Comes from the shop_id extra and is 0 if the extra is missing.
     */
    private int mShopId;
    /**
     * Stays null until getShopInfo succeeds. showCollectState and changeCollectState read it
     * without a check, so they must run only after it is set.
     */
    private ShopInfo mShopInfo;

    private ConvenientBanner mConvenientBanner;
    /**
     * Comes from the is_my extra. The first start overload leaves it false, and it is passed into
     * all three fragments.
     */
    private boolean mIsMyShop;

    private FragmentDianpuShouye mFragmentDianpuShouye;
    private FragmentXinPinShangJia mFragmentXinPinShangJia;
    private ShopCouponFragment mShopCouponFragment;

    public static void start(Context context, int shopId) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("shop_id", shopId);
        context.startActivity(intent);
    }

    public static void start(Context context, int shopId, boolean isMy) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("is_my", isMy);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_detail2;
    }

    @Override
    protected void initUI() {
        mShopId = getIntent().getIntExtra("shop_id", 0);
        mIsMyShop = getIntent().getBooleanExtra("is_my", false);
        // The fragments must exist before initView runs, because initView adds them to the pager
        // adapter.
        mFragmentDianpuShouye = FragmentDianpuShouye.Companion.newInstance(mShopId, true, mIsMyShop);
        mFragmentXinPinShangJia = FragmentXinPinShangJia.Companion.newInstance(mShopId, mIsMyShop);
        mShopCouponFragment = ShopCouponFragment.Companion.newInstance(mShopId, mIsMyShop);
        initView();
        // This listener is set after initView's listener for the same view, and a view keeps only
        // its last click listener. The back image therefore calls finish() rather than
        // onTaskActivityFinish().
        findViewById(R.id.img_back).setOnClickListener(view -> ShopDetailActivity.this.finish());
    }

    @Override
    protected void initData() {
        getShareInfo();
        // The token is an empty string when logged out, so guests can still load shop info.
        ApiClient.getShopApi().getShopInfo(ApiClient.toMap(new String[][]{
                        {"token", BaseApp.isLogin() ? getToken() : ""},
                        {"shop_id", "" + mShopId}
                }),
                new ApiCallback<ShopInfo>() {
                    @Override
                    public void onApiSuccess(ShopInfo shopInfo) {
                        mShopInfo = shopInfo;
                        showShopInfo();
                    }
                });
    }

    private void showShopInfo() {
        // pic is a comma-separated list. For example, "a.jpg,b.jpg" gives two banner pages. When
        // pic is empty, the banner gets no pages.
        if (!TextUtils.isEmpty(mShopInfo.getPic())) {
            final String[] split = mShopInfo.getPic().split(",");
            mConvenientBanner
                    .setPages(HolderView::new, Arrays.asList(split))
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A tap opens the image browser at the tapped index, over the same split list.
                    MyUtils.imageBrower(ShopDetailActivity.this, position, Arrays.asList(split));
                }
            }).startTurning(3000);
        }
        mTvShopName.setText(mShopInfo.getShop_name());
        // The name is written but the view is hidden right after, so it is not shown.
        mTvShopName.setVisibility(View.GONE);
        // 店铺vip图标
        if (!TextUtils.isEmpty(mShopInfo.getLevel_icon()))
            BaseUtils.glide(mShopInfo.getLevel_icon(), mShopVipIcon);
        else
            mShopVipIcon.setVisibility(View.GONE);
        // 收藏店铺
        showCollectState();
    }

    private void initView() {
        mConvenientBanner = findViewById(R.id.header_bg_img);
        // Sizes the banner's height from its width using the ratio from getBannerRadio2().
        BaseUtils.setViewHeightRadio(this, mConvenientBanner, BaseUtils.getBannerRadio2());
        ViewPager viewPager = findViewById(R.id.view_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Search is limited to this shop by passing mShopId.
        findViewById(R.id.img_search).setOnClickListener(view -> SearchResultActivity.Companion.start(this, mShopId,0));
        findViewById(R.id.img_back).setOnClickListener(view -> ShopDetailActivity.this.onTaskActivityFinish());
        show_message_layout.setOnClickListener((view)-> PopUtil.showPopupMsg(ShopDetailActivity.this,view));
        // A logged-out user is sent to login first. A logged-in user gets the share popup only
        // once mShareInfo has loaded; otherwise the tap is ignored.
        scan_btn_layout.setOnClickListener((view)->{
            if(!BaseApp.isLogin()){
                LoginActivity.start(ShopDetailActivity.this);
                return;
            }
            if (mShareInfo==null)return;
            share(mShareInfo);
        });
        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager());
        // Tabs appear in the order they are added, and setupWithViewPager takes the tab titles
        // from this adapter.
        adapter.addData(mFragmentDianpuShouye, "热卖商品");
        adapter.addData(mFragmentXinPinShangJia, "新品上架");
        adapter.addData(mShopCouponFragment, "店铺优惠");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick({R.id.goods_classify, R.id.store_description, R.id.collection_store_layout, R.id.tv_shop_call})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.goods_classify:
                ShopGoodsCategoryActivity.start(this, mShopId);
                break;
            case R.id.store_description:
                ShopIntroActivity.start(this, mShopId);
                break;
            case R.id.collection_store_layout:
                if (!BaseApp.isLogin()) {
                    LoginActivity.start(this);
                    return;
                }
                // The state to flip comes with the shop info.
                if (mShopInfo == null)
                    return;
                changeCollectState();
                break;
            case R.id.tv_shop_call:
                if (mShopInfo == null)
                    return;
                // Opens a call dialog for the shop's mobile number.
                BaseUtils.showCallDialog(this, mShopInfo.getMobile());
                break;
        }
    }

    /**
     * The same collect call is made whether the shop is collected or not. When the result is ok,
     * the local flag flips without refetching: 0 becomes 1, and any other value becomes 0. The
     * server's message is toasted whether or not the result is ok.
     */
    private void changeCollectState() {
        ApiClient.getShopApi().collect(getToken(), mShopId, new Callback<Result<Void>>() {
            @Override
            public void success(Result<Void> voidResult, Response response) {
                if (voidResult.isOk())
                {
                    mShopInfo.setIs_collect(mShopInfo.getIs_collect() == 0 ? 1 : 0);
                    showCollectState();
                }
                showToastSuccess(voidResult.getMessage());
            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }

    /**
     * is_collect == 1 shows the highlighted icon with "取消收藏"; any other value shows the normal
     * icon with "收藏店铺".
     */
    private void showCollectState() {
        mCollectedIv.setImageResource(mShopInfo.getIs_collect() == 1 ?
                R.drawable.ico_shoucang_hl_goods_detail : R.drawable.ico_shoucang_normal_goods_detail);
        mCollectedTv.setText(mShopInfo.getIs_collect() == 1 ? "取消收藏" : "收藏店铺");
    }

    //点击返回键

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onTaskActivityFinish and is consumed by returning true; other
        // keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onTaskActivityFinish();
            return  true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**分享*/
    private     ShareInfo mShareInfo;
    /**
     * The request is sent only when logged in, so a guest's mShareInfo stays null and the share
     * button has nothing to share.
     */
    protected void getShareInfo() {
        if (BaseApp.isLogin()){
            ApiClient.getUserApi().getShareInfo(getToken(), new ApiCallback<ShareInfo>() {
                @Override
                public void onApiSuccess(ShareInfo shareInfo) {
                    mShareInfo = shareInfo;
                }
            });
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    /**
     * All three popup choices use shareInfo's share_url. The two ShareUtil calls pass "分享" as the
     * title and this activity as the UMShareListener, and copy hands the URL to BaseUtils.copyUrl.
     */
    protected void share(ShareInfo shareInfo) {
        PopUtil.showPopupShare(this, new PopUtil.ShareCallback() {
            @Override
            public void wx() {
                ShareUtil.get().shareWx(ShopDetailActivity.this, "分享", shareInfo.getShare_url(), ShopDetailActivity.this);
            }

            @Override
            public void wxFriendLoop() {
                ShareUtil.get().shareWxCircle(ShopDetailActivity.this, "分享", shareInfo.getShare_url(), ShopDetailActivity.this);
            }

            @Override
            public void copy() {
                BaseUtils.copyUrl(ShopDetailActivity.this, shareInfo.getShare_url());
            }
        });
    }
}
