// Stand-in for the Baidu search SDK's ReverseGeoCodeResult (only named by the listener); see README
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Empty here, unlike the SDK's ReverseGeoCodeResult, which carries the found address and location.
 */
public class ReverseGeoCodeResult extends SearchResult {
}
