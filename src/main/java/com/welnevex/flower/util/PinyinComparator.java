/*
 * Orders City objects by getCity_sortKey: "@" keys go before every other key, "#" keys go after
 * every other key, and the rest compare with String.compareTo.
 */
package com.welnevex.flower.util;

import com.welnevex.flower.models.City;

import java.util.Comparator;

public class PinyinComparator implements Comparator<City> {

    @Override
    public int compare(City city1, City city2) {
        // Equal keys are tested first, so two "@" keys or two "#" keys compare as 0 before the
        // special branches run.
        if (city1.getCity_sortKey().equals(city2.getCity_sortKey())) {
            return 0;
        } else if (city1.getCity_sortKey().equals("@")
                || city2.getCity_sortKey().equals("#")) {
            return -1;
        } else if (city1.getCity_sortKey().equals("#")
                || city2.getCity_sortKey().equals("@")) {
            return 1;
        } else {
            return city1.getCity_sortKey().compareTo(city2.getCity_sortKey());
        }

    }

}
