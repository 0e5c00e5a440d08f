// Stand-in for the Baidu map SDK's Overlay; see README
package com.baidu.mapapi.map;

public abstract class Overlay {
}
