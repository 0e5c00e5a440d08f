// Stand-in for the Baidu location SDK's BDLocation: one fix as LocationClient reads it; see README
package com.baidu.location;

public class BDLocation {
    private final int locType;
    private final String city;
    private final String addrStr;
    private final double latitude;
    private final double longitude;
    private final float radius;

    /**
     * Package-private, with fixed fields, unlike the SDK's BDLocation, which has a public
     * constructor and setters.
     */
    BDLocation(int locType, String city, String addrStr, double latitude, double longitude, float radius) {
        this.locType = locType;
        this.city = city;
        this.addrStr = addrStr;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }
}
