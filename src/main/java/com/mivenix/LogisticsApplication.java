/*
 * Initializes the app's third-party SDKs: MMKV at process creation, and on a separate initSdk call
 * the Baidu location and trace SDKs, the Bugly crash reporter and LocationOpenApi. The Baidu trace
 * client, its Trace and its callback listener are kept in fields and handed out through getters.
 */
package com.mivenix;

import android.app.Application;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.hdgq.locationlib.LocationOpenApi;
import com.pritenia.hcddriver.BuildConfig;
import com.tencent.bugly.Bugly;
import com.tencent.mmkv.MMKV;
import com.utils.CommonUtil;

public class LogisticsApplication extends Application {

    private final static String TAG = LogisticsApplication.class.getSimpleName();

    private LBSTraceClient mClient;

    private Trace mTrace;

    private OnTraceWrapperListener mOnTraceListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // MMKV must be initialized before any defaultMMKV() call, such as the auth and start
        // markers that LocationService reads, so it runs here at process start rather than in
        // initSdk.
        MMKV.initialize(this);
    }

    public void initSdk() {
        initBaiduLocation();

        // 初始化bugly
        initBugly();

        // 初始化 物流sdk
        LocationOpenApi.init(this);
    }

    private void initBugly() {
        /* Bugly SDK初始化
         * 参数1：上下文对象
         * 参数2：APPID，平台注册时得到
         * 参数3：是否开启调试模式，调试模式下会输出'CrashReport'tag的日志
         */
        Bugly.init(this, BuildConfig.APPID_BUGLY, false);
    }

    private void initBaiduLocation() {
        // The privacy agreement is set before any Baidu client is created.
        LocationClient.setAgreePrivacy(true);
        LBSTraceClient.setAgreePrivacy(this, true);
        String pName = CommonUtil.getCurProcessName(this);
        // In the Baidu trace remote process the method stops after the privacy flags, so the trace
        // fields stay null there and the getters return null.
        if ("com.baidu.track:remote".equals(pName)) {
            return;
        }
        // 鹰眼轨迹服务ID
        mTrace = new Trace(Long.parseLong("0"), null);
        try {
            mClient = new LBSTraceClient(this);
            mClient.setInterval(30, 60);
            mOnTraceListener = new OnTraceWrapperListener() {
                @Override
                public void onStartTraceCallback(int status, String message) {
                    // Gathering starts only when the start status is 0 or at least 10003; any
                    // other status leaves it off.
                    if (0 == status || 10003 <= status) {
                        mClient.startGather(mOnTraceListener);
                    }
                }

                @Override
                public void onStopGatherCallback(int status, String message) {

                }
            };

            SDKInitializer.initialize(this);
            SDKInitializer.setCoordType(CoordType.BD09LL);
        } catch (BaiduMapSDKException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LBSTraceClient getClient() {
        return mClient;
    }

    public Trace getTrace() {
        return mTrace;
    }

    public OnTraceWrapperListener getOnTraceListener() {
        return mOnTraceListener;
    }
}
