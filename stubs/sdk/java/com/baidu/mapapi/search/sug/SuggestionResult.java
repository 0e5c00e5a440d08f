// Stand-in for the Baidu search SDK's SuggestionResult; see README
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Place;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
    private final List<SuggestionInfo> suggestions;

    // null when nothing matched.
    SuggestionResult(List<SuggestionInfo> suggestions) {
        this.suggestions = suggestions;
        error = suggestions == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    /**
     * Carries only key, city, district and pt; the SDK's SuggestionInfo also has uid, among
     * others.
     */
    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public LatLng pt;

        SuggestionInfo(Place place) {
            key = place.name;
            city = place.city;
            district = place.district;
            pt = place.pt;
        }
    }
}
