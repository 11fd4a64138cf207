package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for Baidu's map SDK, which no registry here serves: the app shows no Baidu map view, so
 * there is nothing to set up and the coordinate type changes nothing.
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
    }
}
