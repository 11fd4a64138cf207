package com.baidu.mapapi;

/**
 * Stand-in for Baidu's map SDK, which no registry here serves: Baidu's longitude and latitude.
 */
public enum CoordType {
    BD09LL
}
