package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK, which no registry here serves: receives one fix.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
