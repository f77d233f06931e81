// Plain stand-in for Baidu Map's BitmapDescriptorFactory (the map renderer is not rebuilt).
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
