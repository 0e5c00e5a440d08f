// Stand-in for the Baidu search SDK's GeoCoder: Baidu's server, finding an address in baidu-places.txt; see README
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Place;

/**
 * geocode returns nothing here, unlike the SDK's geocode, which returns a boolean saying whether
 * the request was sent, and the answer comes from baidu-places.txt rather than Baidu's server.
 */
public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    // The city's place named exactly so, else the first whose name contains the (non-empty) address.
    public void geocode(GeoCodeOption option) {
        LatLng found = null;
        for (Place place : Place.all()) {
            if (!option.address.isEmpty() && place.city.equals(option.city)
                    && place.name.contains(option.address)) {
                if (place.name.equals(option.address)) {
                    found = place.pt;
                    break;
                }
                if (found == null) {
                    found = place.pt;
                }
            }
        }
        final GeoCodeResult result = new GeoCodeResult(found);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetGeoCodeResult(result);
            }
        });
    }

    // Later answers are dropped.
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
