/*
 * Shows one shop goods item: a picture banner with an optional video page, name, price, sale area,
 * stock, sale terms, car fitting and an HTML description, plus a button that changes its shelf
 * status. start puts the id in the "goods_id" extra, initUI reads it, and initData fetches a
 * GoodsInfo with that id and the token. On success the reply is stored in mGoodsInfo and rendered
 * by showGoodsInfo. Clicks do nothing until that reply exists, and a status change fetches again
 * so the screen is re-rendered from the server's new state.
 */
package com.telrinia.ui.activity.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.telrinia.BuildConfig;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.goods.GoodsInfo;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.customctrls.popupwindow.OptionPopupWindows;
import com.telrinia.enumerate.ShopGoodsStatus;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.activity.VideoPlayerActivity;
import com.telrinia.ui.holderview.HolderView;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsDetailActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.convenient_banner)
    ConvenientBanner mConvenientBanner;
    @Bind(R.id.goods_name)
    TextView mGoodsName;
    @Bind(R.id.goods_price)
    TextView mGoodsPrice;
    @Bind(R.id.goods_area)
    TextView mGoodsArea;
    @Bind(R.id.goods_format)
    TextView mGoodsFormat;
    @Bind(R.id.goods_car_style)
    TextView mGoodsCarStyle;
    @Bind(R.id.goods_status)
    Button mGoodsStatus;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.tv_smfs)
    TextView tv_smfs;
    @Bind(R.id.tv_kucun)
    TextView tv_kucun;
    @Bind(R.id.tv_xiangou)
    TextView tv_xiangou;


    /**
     * Comes from the "goods_id" extra and is 0 if the extra is missing; it is sent to both the
     * info and the status requests.
     */
    private int mGoodsId;
    /**
     * Null until the first reply; it guards clicks and backs every rendered value.
     */
    private GoodsInfo mGoodsInfo;
    /**
     * Built once from the first GoodsInfo reply and reused for every later show, even after a
     * refetch.
     */
    private OptionPopupWindows optionPopupWindows;

    public static void start(Context context, int goodsId) {
        Intent intent = new Intent(context, ShopGoodsDetailActivity.class);
        intent.putExtra("goods_id", goodsId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_goods_detial_activity;
    }

    @Override
    protected void initUI() {
        setSmartPadding(mToolbar);
        mGoodsId = getIntent().getIntExtra("goods_id", 0);
        mToolbar.setLeftTextClickListener(this);
    }

    @Override
    protected void initData() {
        // The id is sent as text alongside the token; only success is overridden, so errors fall
        // to ApiCallback's own handling.
        ApiClient.getGoodsApi().getShopGoodsInfo(ApiClient.toMap(new String[][]{{"goods_id", mGoodsId + ""}, {"token", getToken()}}), new ApiCallback<GoodsInfo>() {
            @Override
            public void onApiSuccess(GoodsInfo data) {
                mGoodsInfo = data;
                showGoodsInfo();
            }
        });
    }

    private void showGoodsInfo() {
        // Sets the banner height through BaseUtils using the shared goods picture ratio.
        BaseUtils.setViewHeightRadio(this, mConvenientBanner, BaseUtils.getGoodsPicRadio());

        // imgUrl holds only gallery images and feeds the image browser; pics is what the banner
        // shows and may gain the video thumbnail in front.
        final List<String> imgUrl = new ArrayList<>();
        List<String> pics = new ArrayList<>();
        for (int i = 0; i < mGoodsInfo.getGallery().size(); i++) {
            imgUrl.add(mGoodsInfo.getGallery().get(i).goods_img);
        }
        pics.addAll(imgUrl);
        // the video thumbnail, if any, is shown as the first banner page
        if (!TextUtils.isEmpty(mGoodsInfo.getVideo_url())) {
            pics.add(0, mGoodsInfo.getVideo_thumbnail());
        }
        mConvenientBanner.setPages(new CBViewHolderCreator<HolderView>() {
            @Override
            public HolderView createHolder() {
                return new HolderView();
            }
        }, pics)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (!TextUtils.isEmpty(mGoodsInfo.getVideo_url())) {
                            if (position == 0) {
                                VideoPlayerActivity.start(ShopGoodsDetailActivity.this, mGoodsInfo.getVideo_thumbnail(), mGoodsInfo.getVideo_url());
                            } else
                                MyUtils.imageBrower(ShopGoodsDetailActivity.this, position - 1, imgUrl);
                        } else
                            MyUtils.imageBrower(ShopGoodsDetailActivity.this, position, imgUrl);

                    }
                })
                .startTurning(3000);

        mGoodsName.setText(BaseUtils.setSubtitle(mGoodsInfo.getGoods_name(), mGoodsInfo.getAlias_name()));
        // biaozhun values 1 and 2 each pick their own left icon; any other value, 0 included,
        // falls to the third.
        if (mGoodsInfo.getBiaozhun() == 1) {
            BaseUtils.setDrawableLeft(mGoodsName, R.drawable.ic_tong);
        } else if (mGoodsInfo.getBiaozhun() == 2) {
            BaseUtils.setDrawableLeft(mGoodsName, R.drawable.ic_jing);
        } else {
            BaseUtils.setDrawableLeft(mGoodsName, R.drawable.ic_bao);
        }

        // Shows price and unit joined by a slash, e.g. price 12 and unit "box" give "12/box", with
        // the packet count as subtitle.
        mGoodsPrice.setText(BaseUtils.setSubtitle(String.format("%s/%s", mGoodsInfo.getPrice(), mGoodsInfo.getUnit()), mGoodsInfo.getPacket_num()));
        mGoodsArea.setText(String.format("售卖区域：%s", getSellArea()));
        tv_kucun.setText("库存：" + mGoodsInfo.getStock());
        String saleMode = "零售";
        // The sale mode keeps the default text unless shoumai is exactly 2.
        if (mGoodsInfo.getShoumai() == 2) {
            saleMode = "整件批";
        }
        tv_smfs.setText("售卖方式：" + saleMode);
        // A xiangou of 0 shows the no-limit text; any other value is shown as the limit.
        if (mGoodsInfo.getXiangou() == 0) {
            tv_xiangou.setText("限购：不限购");
        } else {
            tv_xiangou.setText("限购：" + mGoodsInfo.getXiangou());
        }
        String goodsformat = "商品编码：" + mGoodsInfo.getId() + "\n购买单位：" + mGoodsInfo.getUnit() + "\n商品品牌：" + mGoodsInfo.getBrand_name() + "\n适配车系：" + getGoodsCarStyle(mGoodsInfo.getCarstyles_arr());
        // The car-fitting line stays in the spec text only when the build's application id equals
        // the compared one; every other build rebuilds the text without it.
        if (!BuildConfig.APPLICATION_ID.equals("com.jzbwlkj.shop1")){
            goodsformat = "商品编码：" + mGoodsInfo.getId() + "\n购买单位：" + mGoodsInfo.getUnit() + "\n商品品牌：" + mGoodsInfo.getBrand_name();

        }
        mGoodsFormat.setText(goodsformat);
        // This view gets the car-fitting text whichever build it is.
        mGoodsCarStyle.setText(getGoodsCarStyle(mGoodsInfo.getCarstyles_arr()));

        // The listed and delisted states leave the button clickable, and both review states
        // disable it. A status matching none of the four leaves the button's text and enabled
        // state as they were.
        if (mGoodsInfo.getStatus() == Integer.valueOf(ShopGoodsStatus.PUTAWAY.getValue())) {
            mGoodsStatus.setText("已上架，点击下架");
            mGoodsStatus.setEnabled(true);
        } else if (mGoodsInfo.getStatus() == Integer.valueOf(ShopGoodsStatus.SOLDOUT.getValue())) {
            mGoodsStatus.setText("已下架，点击重新上架");
            mGoodsStatus.setEnabled(true);
        } else if (mGoodsInfo.getStatus() == Integer.valueOf(ShopGoodsStatus.PASSING.getValue())) {
            mGoodsStatus.setText(ShopGoodsStatus.PASSING.getName());
            mGoodsStatus.setEnabled(false);
        } else if (mGoodsInfo.getStatus() == Integer.valueOf(ShopGoodsStatus.NOPASS.getValue())) {
            mGoodsStatus.setText(ShopGoodsStatus.NOPASS.getName());
            mGoodsStatus.setEnabled(false);
        }
        // Runs after the reply exists, so the popup is built from real goods data.
        initPopSpec();
        showWebViewData(webview, mGoodsInfo.getGoods_content());
    }

    private void initPopSpec() {
        if (optionPopupWindows == null) {
            optionPopupWindows = new OptionPopupWindows(ShopGoodsDetailActivity.this, mGoodsInfo, true);
            optionPopupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lighton();
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    protected String getGoodsCarStyle(List<GoodsInfo.CarstylesArr> list) {
        if (list == null || list.size() == 0) {
            return "通用";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\n");
            for (int i = 0; i < list.size(); i++) {
                GoodsInfo.CarstylesArr carstylesArr = list.get(i);
                stringBuilder.append(carstylesArr.carbrand_name);
                stringBuilder.append("-");
                stringBuilder.append(TextUtils.isEmpty(carstylesArr.carseries_name) ? "全部车系" : carstylesArr.carseries_name);
                stringBuilder.append("-");
                stringBuilder.append(TextUtils.isEmpty(carstylesArr.carstyle_name) ? "全部年款" : carstylesArr.carstyle_name);
                stringBuilder.append("\n");
            }
            return stringBuilder.toString();
        }
    }

    /**
     * Joins city names with "、", but returns the nationwide label as soon as any entry has city id
     * 1, dropping names already collected. E.g. A(5), B(7) gives "A、B"; A(5) followed by an entry
     * with id 1 gives the nationwide label; an empty list gives "".
     */
    private String getSellArea() {
        StringBuilder cityName = new StringBuilder();

        for (int i = 0; i < mGoodsInfo.getCity_infos().size(); i++) {
            GoodsInfo.CityInfos cityInfos = mGoodsInfo.getCity_infos().get(i);
            // city id 1 stands for the whole country
            if (cityInfos.city_id == 1) {
                return "全国";
            } else {
                cityName.append(cityInfos.city_name);
                // The separator follows every name but the last.
                if (i != mGoodsInfo.getCity_infos().size() - 1) {
                    cityName.append("、");
                }
            }
        }
        return cityName.toString();
    }

    @OnClick({R.id.goods_status, R.id.select_sku_layout})
    public void onViewClicked(View view) {
        // Both act on the goods info, so they wait for its reply.
        if (mGoodsInfo == null)
            return;
        switch (view.getId()) {
            case R.id.goods_status:
                showProgress();
                // Sends status 2 when the item is currently PUTAWAY and 1 for any other status,
                // for this single goods id.
                ApiClient.getGoodsApi().setGoodsStatus(getToken(), new int[]{mGoodsId}, mGoodsInfo.getStatus() == Integer.valueOf(ShopGoodsStatus.PUTAWAY.getValue()) ? 2 : 1, new ApiCallback<Void>() {
                    @Override
                    public void onApiSuccess(Void data) {
                        // The refetch redraws the page, including the status button, from the new
                        // reply.
                        initData();
                    }
                });
                break;
            case R.id.select_sku_layout:
                // A no-op when showGoodsInfo already built the popup; the mGoodsInfo guard means
                // it is never built from null data.
                initPopSpec();
                optionPopupWindows.setAnimationStyle(R.style.ListphotoSelect);
                // Shown at the bottom of the container; lightoff dims the window until the dismiss
                // listener calls lighton.
                optionPopupWindows.showAtLocation((View) findViewById(R.id.container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                lightoff();
                break;
        }
    }
}
