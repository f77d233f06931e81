/*
 * Shows one shop's details: name, type, region, main categories, goods count, three scores as text
 * and as ratings, full address, and a map with a marker at the shop's coordinates. The ShopInfo
 * comes in through the arguments and is read in onCreate. onCreateView then binds the views, sets
 * up the map and fills in the fields, in that order. The map view's resume, pause and destroy
 * calls are forwarded from the fragment's lifecycle.
 */
package com.telrinia.ui.fragment.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.telrinia.R;
import com.telrinia.base.BaseFragment;
import com.telrinia.bean.shop.ShopInfo;
import com.telrinia.util.BaseUtils;

public class ShopBaseInfoFragment extends BaseFragment {

    /**
     * Stores the ShopInfo under "data"; onCreate reads it back under the same key.
     */
    public static ShopBaseInfoFragment newInstance (ShopInfo shopInfo) {
        Bundle args = new Bundle();
        args.putParcelable("data", shopInfo);
        ShopBaseInfoFragment fragment = new ShopBaseInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Bind(R.id.store_name)
    TextView mStoreName;
    @Bind(R.id.store_type)
    TextView mStoreType;
    @Bind(R.id.store_address)
    TextView mStoreAddress;
    @Bind(R.id.main_category_text)
    TextView mMainCategoryText;
    @Bind(R.id.goods_number)
    TextView mGoodsNumber;
    @Bind(R.id.main_category_container)
    RelativeLayout mMainCatefgoryContainer;
    @Bind(R.id.shop_describe_mark)
    RatingBar mShopDescribeMark;
    @Bind(R.id.describe_mark_text)
    TextView mDescribeMarkText;
    @Bind(R.id.describe_mark)
    RatingBar mDescribeMark;
    @Bind(R.id.send_speed_text)
    TextView mSendSpeedText;
    @Bind(R.id.send_speed_mark)
    RatingBar mSendSpeedMark;
    @Bind(R.id.service_attitude_text)
    TextView mServiceAttitudeText;
    @Bind(R.id.service_attitude_mark)
    RatingBar mServiceAttitudeMark;
    @Bind(R.id.bmapView)
    MapView mMapView;
    @Bind(R.id.store_detail_address)
    TextView mStoreDetailAddress;
    private BaiduMap mBaiduMap;

    /**
     * Read once in onCreate; all later setup reads it, so it must be present in the arguments.
     */
    private ShopInfo mShopInfo;
    boolean isFirstLoc = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShopInfo = getArguments().getParcelable("data");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vip_store_base_info_fragment, container, false);
        // Binding must come first, because initMapView and showShopBaseInfo both use the bound
        // fields.
        ButterKnife.bind(this, view);
        initMapView();
        showShopBaseInfo();
        return view;
    }

    private void initMapView() {
        mBaiduMap = mMapView.getMap();
        initMyLocation();
        // 防止滑动地图时，同时滑动scrollview
        View childAt = mMapView.getChildAt(0);
        if (childAt != null) {
            childAt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // While a finger moves on the map, the parent is kept from taking the gesture;
                    // on up or cancel the parent may intercept again.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            mMapView.requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            mMapView.requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                    // 继续将事件传递，这里返回false
                    return false;
                }
            });
        }

    }


    /**
     * Places a draggable marker with z-index 4 at the shop's latitude and longitude, then animates
     * the camera to that point at zoom level 17.
     */
    private void initMyLocation() {
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        LatLng latLng = new LatLng(mShopInfo.getLatitude(),
                mShopInfo.getLongitude());
        //添加覆盖物
        MarkerOptions option = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.ease_icon_marka)).zIndex(4).draggable(true);
        mBaiduMap.addOverlay(option);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, 17);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    private void showShopBaseInfo() {
        mStoreName.setText(mShopInfo.getShop_name());
        mStoreType.setText(mShopInfo.getShop_type());
        // Province and city are joined with no separator.
        mStoreAddress.setText(mShopInfo.getProvince_text() + mShopInfo.getCity_text());
        mMainCategoryText.setText(getMainCategory());
        // An empty category list yields an empty string, which hides the whole category row rather
        // than showing a blank label.
        if (TextUtils.isEmpty(getMainCategory())) {
            mMainCatefgoryContainer.setVisibility(View.GONE);
        }
        mGoodsNumber.setText(mShopInfo.getGoods_num() + "");
        // The same helper result is shown as text with a suffix and also parsed as a float for the
        // rating, so it must be numeric text or the parse throws.
        mDescribeMarkText.setText(BaseUtils.getEvaNum(Double.valueOf(mShopInfo.getDesc_score()),
                mShopInfo.getDp_count()) + "分");
        mSendSpeedText.setText(BaseUtils.getEvaNum(Double.valueOf(mShopInfo.getLogistics_score()),
                mShopInfo.getDp_count()) + "分");
        mServiceAttitudeText.setText(BaseUtils.getEvaNum(Double.valueOf(mShopInfo.getService_score()),
                mShopInfo.getDp_count()) + "分");
        mDescribeMark.setRating(Float.valueOf(BaseUtils.getEvaNum(Double.valueOf(mShopInfo.getDesc_score()),
                mShopInfo.getDp_count())));
        mSendSpeedMark.setRating(Float.parseFloat(BaseUtils.getEvaNum(Double.valueOf(mShopInfo.getLogistics_score()),
                mShopInfo.getDp_count())));
        mServiceAttitudeMark.setRating(Float.parseFloat(BaseUtils.getEvaNum(Double.valueOf(mShopInfo.getService_score()),
                mShopInfo.getDp_count())));
        mStoreDetailAddress.setText(mShopInfo.getProvince_text() + mShopInfo.getCity_text() +
                mShopInfo.getArea_text() + mShopInfo.getAddress());
    }

    /**
     * Joins the category names with "、", placing none after the last; names A, B and C give
     * "A、B、C", and a single name gives just that name.
     */
    private String getMainCategory() {
        StringBuilder mainCategory = new StringBuilder();
        for (int i = 0; i < mShopInfo.getCategory_infos().size(); i++) {
            mainCategory.append(mShopInfo.getCategory_infos().get(i).getCategory_name());
            if (i != mShopInfo.getCategory_infos().size() - 1) {
                mainCategory.append("、");
            }
        }
        return mainCategory.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * The map is destroyed before unbinding, because unbind sets mMapView to null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMapView.onDestroy();
        ButterKnife.unbind(this);
    }
}
