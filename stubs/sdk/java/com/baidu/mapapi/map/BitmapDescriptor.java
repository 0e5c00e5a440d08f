// Stand-in for the Baidu map SDK's BitmapDescriptor: an image resource id; see README
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
