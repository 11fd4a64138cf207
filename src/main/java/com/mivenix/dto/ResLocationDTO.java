/*
 * Holds one fix's longitude, latitude, area code and address as strings, all set once by the
 * constructor; the class declares no getters.
 */
package com.mivenix.dto;

/**
 * One location fix as Dart reads it.
 */
public class ResLocationDTO {

    private String longitude;
    private String latitude;
    private String adCode;
    private String address;

    public ResLocationDTO(String longitude, String latitude, String adCode, String address) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.adCode = adCode;
        this.address = address;
    }
}
