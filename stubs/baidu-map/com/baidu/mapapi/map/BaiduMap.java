// Plain stand-in for Baidu Map's BaiduMap (the map renderer is not rebuilt): keeps the overlays and camera it is given.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final List<MarkerOptions> mOverlays = new ArrayList<>();
    private boolean mMyLocationEnabled;
    private MapStatusUpdate mMapStatus;

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void addOverlay(MarkerOptions options) {
        mOverlays.add(options);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mMapStatus = update;
    }
}
