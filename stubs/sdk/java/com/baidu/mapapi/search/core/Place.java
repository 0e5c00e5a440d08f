// Stand-in for the place data behind Baidu's search server: the list in baidu-places.txt; see README
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Place {
    private static List<Place> all;

    public final String city;
    public final String district;
    public final String name;
    public final LatLng pt;

    private Place(String[] fields) {
        city = fields[0];
        district = fields[1];
        name = fields[2];
        pt = new LatLng(Double.parseDouble(fields[3]), Double.parseDouble(fields[4]));
    }

    // One place a line: city|district|name|latitude|longitude; read once.
    public static synchronized List<Place> all() {
        if (all == null) {
            List<Place> places = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Place.class.getResourceAsStream("/baidu-places.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    places.add(new Place(line.split("\\|")));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            all = places;
        }
        return all;
    }
}
