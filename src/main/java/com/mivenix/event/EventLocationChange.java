package com.mivenix.event;

/**
 * A new fix, its coordinates cut to 6 decimals, with the upload request that asked for it as
 * extra, or null.
 */
public class EventLocationChange {

    private final String extra;
    /**
     * Both coordinates are cut toward zero, not rounded: 39.9087659 arrives as "39.908765", and
     * -116.3974519 as "-116.397451".
     */
    private final String latitude;
    private final String longitude;

    public EventLocationChange(String extra, String latitude, String longitude) {
        this.extra = extra;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getExtra() {
        return extra;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
