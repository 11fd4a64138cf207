package com.pritenia.hcddriver;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tianshiwl.driver";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "5.70.100";
  public static final int VERSION_CODE = 570100;
  public static final String APPID_BUGLY = "YOUR_BUGLY_APP_ID";
  public static final String API_SERVER = "http://admin.example";
  public static final String TRACK_ID = "YOUR_TRACK_ID";
}
