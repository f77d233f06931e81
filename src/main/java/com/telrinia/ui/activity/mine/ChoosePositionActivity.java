package com.telrinia.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.AreaListInfo;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.global.ParamKey;
import com.telrinia.model.AreaInfo;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择位置: the province, city and area are picked level by level from the region list
 * (PublicApi.getArea, pid 0 for the provinces), with an optional detailed address. The result goes
 * back as AreaInfo extra "cityname" (region ids, addressName, and the map centre as coordinates)
 * with request code ParamKey.REQUEST_CODE_CHOOSE_CITY.
 */
public class ChoosePositionActivity extends BaseActivity {

    private MapView mMapView;
    private TextView[] mLevelTexts;
    private EditText mDetailText;
    private ArrayAdapter<String> mAdapter;
    // Regions the list shows, children of the region picked one level up.
    private final List<AreaListInfo> mRegions = new ArrayList<>();
    // Picked province, city and area; a pick clears the levels below it.
    private final AreaListInfo[] mPicked = new AreaListInfo[3];
    // 0 province, 1 city, 2 area: the level the list shows.
    private int mLevel;
    // Whether the list of mLevel has arrived.
    private boolean mLoaded;
    // Counts list requests, so that only the reply to the latest one is shown.
    private int mRequest;
    private final LatLng mCenter = new LatLng(0, 0);

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ChoosePositionActivity.class), ParamKey.REQUEST_CODE_CHOOSE_CITY);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.choose_position_activity;
    }

    @Override
    protected void initUI() {
        CommonTitleBar title = findViewById(R.id.title);
        setSmartPadding(title);
        title.setLeftTextClickListener(v -> finish());
        title.setRefreshClickListener(v -> confirm());

        mMapView = findViewById(R.id.map_view);
        mDetailText = findViewById(R.id.detail_text);
        mLevelTexts = new TextView[]{findViewById(R.id.province_text), findViewById(R.id.city_text), findViewById(R.id.area_text)};
        for (int i = 0; i < 3; i++) {
            final int level = i;
            // A level can be listed again once the one above it is picked.
            mLevelTexts[i].setOnClickListener(v -> {
                if (level == 0 || mPicked[level - 1] != null) loadLevel(level);
            });
        }

        ListView listView = findViewById(R.id.list_view);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> pick(mRegions.get(position)));
    }

    @Override
    protected void initData() {
        mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(mCenter, 17));
        loadLevel(0);
    }

    private void loadLevel(int level) {
        final int request = ++mRequest;
        mLevel = level;
        mLoaded = false;
        mRegions.clear();
        mAdapter.clear();
        int pid = level == 0 ? 0 : mPicked[level - 1].getId();
        ApiClient.getPublicApi().getArea(pid, new ApiCallback<List<AreaListInfo>>() {
            @Override
            public void onApiSuccess(List<AreaListInfo> data) {
                // A later tap has asked for another list meanwhile.
                if (request != mRequest) return;
                mLoaded = true;
                if (data != null) mRegions.addAll(data);
                for (AreaListInfo region : mRegions) {
                    mAdapter.add(region.getName());
                }
            }
        });
    }

    private void pick(AreaListInfo region) {
        mPicked[mLevel] = region;
        for (int i = 0; i < 3; i++) {
            if (i > mLevel) mPicked[i] = null;
            mLevelTexts[i].setText(mPicked[i] == null ? null : mPicked[i].getName());
        }
        if (mLevel < 2) loadLevel(mLevel + 1);
    }

    private void confirm() {
        // A city with no areas under it needs no area.
        if (mPicked[0] == null || mPicked[1] == null || (mPicked[2] == null && !(mLevel == 2 && mLoaded && mRegions.isEmpty()))) {
            showToastError("请选择所在地区");
            return;
        }
        StringBuilder name = new StringBuilder();
        for (AreaListInfo region : mPicked) {
            if (region != null) name.append(region.getName());
        }
        String area = name.toString();
        String detail = mDetailText.getText().toString().trim();
        if (!TextUtils.isEmpty(detail)) name.append(detail);

        AreaInfo areaInfo = new AreaInfo();
        areaInfo.setProvince(mPicked[0].getId());
        areaInfo.setCity(mPicked[1].getId());
        areaInfo.setArea(mPicked[2] == null ? 0 : mPicked[2].getId());
        areaInfo.setAddressName(name.toString());
        areaInfo.setLatitude(mCenter.latitude);
        areaInfo.setLongitude(mCenter.longitude);

        setResult(RESULT_OK, result(areaInfo, area, detail));
        finish();
    }

    /** The reply to the caller: the picked position as AreaInfo "cityname". */
    protected Intent result(AreaInfo areaInfo, String area, String detail) {
        return new Intent().putExtra("cityname", areaInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }
}
