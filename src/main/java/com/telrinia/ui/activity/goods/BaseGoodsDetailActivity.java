/*
 * Shared base for goods detail screens. On initData it fetches share info, only for logged-in
 * users, and evaluation statistics; the statistics callback then either fetches and shows the
 * first evaluation row or shows the no-evaluation tip. Helpers fill the image and video banner,
 * the collect icon and a car-fit text. The click handler lets a user share only when logged in and
 * once share info has loaded. The share popup hands the share URL to WeChat, WeChat moments or the
 * clipboard. mGoodsId and every view except mCollectStateTv are not assigned in this class, so
 * they must be set before initData's callbacks use them.
 */
package com.telrinia.ui.activity.goods;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Page;
import com.telrinia.bean.evaluate.EvaluateItem;
import com.telrinia.bean.evaluate.EvaluateStatistical;
import com.telrinia.bean.goods.GoodsInfo;
import com.telrinia.bean.user.ShareInfo;
import com.telrinia.event.UIEvent;
import com.telrinia.global.BaseApp;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.share.ShareUtil;
import com.telrinia.ui.activity.VideoPlayerActivity;
import com.telrinia.ui.activity.login.LoginActivity;
import com.telrinia.ui.adapter.GoodsEvaluateAdapter;
import com.telrinia.ui.holderview.HolderView;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.CommonUtil;
import com.telrinia.util.MyUtils;
import com.telrinia.util.PopUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseGoodsDetailActivity extends BaseActivity implements UMShareListener {
    /**
     * Goods id sent with each evaluation request and to AllEvaluateActivity; it stays 0 unless set
     * before initData runs.
     */
    protected int mGoodsId;
    protected ConvenientBanner<String> mConvenientBanner;
    protected WebView mWebview;
    /**
     * Null until getShareInfo succeeds, and the share button does nothing while it is null.
     */
    protected ShareInfo mShareInfo;
    protected LinearLayout mGoodsEvaItemContainer;
    protected TextView mTvNoEvaTip;
    protected TextView mTvAllEvaBtn;

    /**
     * Bound to collection_btn by the matching ViewBinder; showCollectState changes its top
     * drawable.
     */
    @Bind(R.id.collection_btn)
    TextView mCollectStateTv;

    protected TextView mRightText;
    protected RadioButton mShareBtn;

    @Override
    protected void initData() {
        super.initData();
        getShareInfo();
        getEvaluateStatistical();
    }

    /**
     * Guests make no request at all, so mShareInfo stays null for them.
     */
    protected void getShareInfo() {
        if (BaseApp.isLogin()) {
            ApiClient.getUserApi().getShareInfo(getToken(), new ApiCallback<ShareInfo>() {
                @Override
                public void onApiSuccess(ShareInfo data) {
                    mShareInfo = data;
                }
            });
        }
    }

    /**
     * The result drives showEvaluateInfo, which is the only caller of getGoodsEva here.
     */
    protected void getEvaluateStatistical() {
        ApiClient.getEvaluateApi().statistical(mGoodsId, new ApiCallback<EvaluateStatistical>() {
            @Override
            public void onApiSuccess(EvaluateStatistical data) {
                showEvaluateInfo(data);
            }
        });
    }

    protected void getGoodsEva() {
        // The goods id goes as a string value in a one-entry parameter map.
        ApiClient.getEvaluateApi().getCommentByGoods(ApiClient.toMap(new String[][]{{"goods_id", mGoodsId + ""}}), new ApiCallback<Page<EvaluateItem>>() {
            @Override
            public void onApiSuccess(Page<EvaluateItem> data) {
                showEvaItem(data);
            }
        });
    }

    /**
     * Builds an adapter over the page's items but inflates only the row at position 0 and appends
     * it to the container; tapping that row opens the full evaluation list. Each call appends one
     * more view, so repeated calls stack rows.
     */
    protected void showEvaItem(Page<EvaluateItem> data) {
        GoodsEvaluateAdapter goodsEvaluateAdapter = new GoodsEvaluateAdapter(this, data.getData());
        View view = goodsEvaluateAdapter.getView(0, null, null);
        mGoodsEvaItemContainer.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllEvaluateActivity.start(BaseGoodsDetailActivity.this, mGoodsId, "");
            }
        });
    }

    protected void showEvaluateInfo(EvaluateStatistical evaluateStatistical) {
        // A positive total loads the first evaluation and shows the count, so a total of 5 gives
        // "商品评价(5)"; zero or less shows the empty tip and hides the all-evaluations button.
        if (evaluateStatistical.getTotal_num() > 0) {
            getGoodsEva();
            mRightText.setText("商品评价(" + evaluateStatistical.getTotal_num() + ")");
        } else {
            mTvNoEvaTip.setVisibility(View.VISIBLE);
            mTvAllEvaBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Injects JavaScript that sets an onclick on every img in the loaded page and passes the image
     * src to openImage on window.imagelistner. It needs JavaScript enabled and has effect only on
     * images already in the page.
     */
    protected void addImageClickListner() {
        // 为图片添加点击事件
        mWebview.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imagelistner.openImage(this.src);  " +
                "    }  " +
                "}" +
                "})()");
    }

    protected void showGoodsGallery(String video_url, String video_thumbnial, List<String> imgUrl) {
        // Copies imgUrl so that adding the thumbnail leaves the caller's list unchanged, because
        // the click handler still indexes that list directly.
        List<String> dataList = new ArrayList<>();
        dataList.addAll(imgUrl);
        if (!TextUtils.isEmpty(video_url)) {
            // With a video, its thumbnail becomes page 0 and every image moves one page to the
            // right.
            dataList.add(0, video_thumbnial);
        }

        // Pages use the normal and focused indicator drawables, centred, and the banner
        // auto-advances every 3000 ms.
        mConvenientBanner.setPages(new CBViewHolderCreator<HolderView>() {
            @Override
            public HolderView createHolder() {
                return new HolderView();
            }
        }, dataList).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Pages map back to imgUrl. With a video and images [a, b] the pages are [thumb,
                // a, b]: position 0 plays the video and position 2 opens the browser at index 1
                // (b). Without a video the position equals the image index.
                if (!TextUtils.isEmpty(video_url)) {
                    if (position == 0) {
                        VideoPlayerActivity.start(BaseGoodsDetailActivity.this, video_thumbnial, video_url);
                    } else {
                        MyUtils.imageBrower(BaseGoodsDetailActivity.this, position - 1, imgUrl);
                    }
                } else {
                    MyUtils.imageBrower(BaseGoodsDetailActivity.this, position, imgUrl);
                }
            }
        }).startTurning(3000);
    }

    /**
     * true shows the highlighted icon and false the normal one, as the collect button's top
     * drawable.
     */
    protected void showCollectState(boolean isCollect) {
        CommonUtil.setDrawableTop(this, mCollectStateTv,
                isCollect ? R.drawable.ico_shoucang_hl_goods_detail : R.drawable.ico_shoucang_normal_goods_detail);
    }

    /**
     * Returns fixed text for a null or empty list. Otherwise it returns a newline followed by one
     * brand-series-style line per entry, each ending in a newline, with a blank series or style
     * replaced by its own placeholder. For brand X, an empty series and style S1 the result is
     * "\nX-全部车系-S1\n".
     */
    protected String getGoodsCarStyle(List<GoodsInfo.CarstylesArr> carstylesArr) {
        if(carstylesArr == null || carstylesArr.size() == 0)
            return "通用";

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n");
        for (int i = 0; i < carstylesArr.size(); i++) {
            GoodsInfo.CarstylesArr arr = carstylesArr.get(i);
            stringBuilder.append(arr.carbrand_name).append("-")
                    .append(TextUtils.isEmpty(arr.carseries_name) ? "全部车系" : arr.carseries_name)
                    .append("-")
                    .append(TextUtils.isEmpty(arr.carstyle_name) ? "全部年款" : arr.carstyle_name).append("\n");
        }
        return stringBuilder.toString();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.share_btn:
                // Guests are sent to login and no share starts.
                if (!BaseApp.isLogin()) {
                    LoginActivity.start(BaseGoodsDetailActivity.this);
                    return;
                }

                // Share info loads asynchronously from initData, so a tap before it arrives is
                // ignored instead of sharing null.
                if (mShareInfo == null) return;

                share(mShareInfo);
                break;
            case R.id.all_eva_btn:
                AllEvaluateActivity.start(this, mGoodsId, "");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to onTaskActivityFinish instead of the default back
        // handling; other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onTaskActivityFinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the UMeng share API after super runs, so the SDK can finish
        // shares it started in other apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each popup callback reads shareInfo's URL at tap time. Both WeChat targets use the title
     * "分享" and report share results to this activity.
     */
    protected void share(final ShareInfo shareInfo) {
        PopUtil.showPopupShare(this, new PopUtil.ShareCallback() {

            @Override
            public void wx() {
                ShareUtil.get().shareWx(BaseGoodsDetailActivity.this, "分享", shareInfo.getShare_url(), BaseGoodsDetailActivity.this);
            }

            @Override
            public void wxFriendLoop() {
                ShareUtil.get().shareWxCircle(BaseGoodsDetailActivity.this, "分享", shareInfo.getShare_url(), BaseGoodsDetailActivity.this);
            }

            @Override
            public void copy() {
                BaseUtils.copyUrl(BaseGoodsDetailActivity.this, shareInfo.getShare_url());
            }
        });
    }

    /**
     * The four UMShareListener callbacks have empty bodies here; subclasses can override them to
     * react to share outcomes.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * Sticky EventBus subscription on the main thread, so a UIEvent posted before registration is
     * still delivered; the body is empty here.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(UIEvent uiEvent) {

    }

    /**
     * Turns on JavaScript in the view's settings each time a page finishes loading, before the
     * default handling runs.
     */
    protected class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);

            super.onPageFinished(view, url);
        }
    }
}
