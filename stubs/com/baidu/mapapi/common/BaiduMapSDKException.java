package com.baidu.mapapi.common;

/**
 * Stand-in for Baidu's map SDK, which no registry here serves: its set-up failure.
 */
public class BaiduMapSDKException extends RuntimeException {
}
