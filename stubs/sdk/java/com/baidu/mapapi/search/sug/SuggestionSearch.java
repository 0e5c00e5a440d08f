// Stand-in for the Baidu search SDK's SuggestionSearch: Baidu's server, searching baidu-places.txt; see README
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Place;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SuggestionSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    // The city's places whose name contains the keyword, ignoring case.
    public void requestSuggestion(SuggestionSearchOption option) {
        // Returns nothing here, unlike the SDK's requestSuggestion, which returns a boolean saying
        // whether the request was sent; results come from baidu-places.txt, not Baidu's server.
        String keyword = option.keyword.toLowerCase(Locale.ROOT);
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        for (Place place : Place.all()) {
            if (!keyword.isEmpty() && place.city.equals(option.city)
                    && place.name.toLowerCase(Locale.ROOT).contains(keyword)) {
                found.add(new SuggestionResult.SuggestionInfo(place));
            }
        }
        final SuggestionResult result = new SuggestionResult(found.isEmpty() ? null : found);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetSuggestionResult(result);
            }
        });
    }

    // Later answers are dropped.
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
