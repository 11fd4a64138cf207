package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK, which no registry here serves: one fix with its address,
 * filled by LocationClient.
 */
public class BDLocation {

    double latitude;
    double longitude;
    String country;
    String province;
    String city;
    String district;
    String street;
    String streetNumber;
    String adCode;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getAdCode() {
        return adCode;
    }
}
