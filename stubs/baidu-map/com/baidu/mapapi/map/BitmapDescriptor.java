// Plain stand-in for Baidu Map's BitmapDescriptor (the map renderer is not rebuilt): names a marker image.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }
}
