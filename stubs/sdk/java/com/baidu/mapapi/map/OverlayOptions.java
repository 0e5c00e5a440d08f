// Stand-in for the Baidu map SDK's OverlayOptions; see README
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
