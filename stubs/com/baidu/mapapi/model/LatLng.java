package com.baidu.mapapi.model;

/**
 * Stand-in for Baidu's map SDK, which no registry here serves: a point in degrees, also in
 * millionths of a degree.
 */
public class LatLng {

    public final double latitude;

    public final double longitude;

    public final int latitudeE6;

    public final int longitudeE6;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.latitudeE6 = (int) (latitude * 1E6);
        this.longitudeE6 = (int) (longitude * 1E6);
    }
}
