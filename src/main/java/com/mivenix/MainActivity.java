/*
 * Connects a Flutter UI to native Android features: single location fixes, location upload, Baidu
 * track start and stop, Alipay authorization, camera, web and map screens, permissions and battery
 * settings. channelMethodCall decodes each method-channel call into a ReqBaseDTO. It keeps the
 * call's Result in mChannelCallback and a fresh ResBaseDTO in mCallBackResult. The reply is sent
 * either at once or later, from a permission result, an SDK callback, a Handler message or an
 * EventBus event, and closeChanel then clears both fields. EventBus handlers run on the main
 * thread and chain the steps, so a location fix posts EventLocationChange, which forwards upload
 * data to LocationService.
 */
package com.mivenix;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.AuthTask;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.mivenix.dto.CEDataUploadSend;
import com.mivenix.dto.ReqBaseDTO;
import com.mivenix.dto.ReqCamaraDTO;
import com.mivenix.dto.ReqOmnirangeDTO;
import com.mivenix.dto.ReqTrackDTO;
import com.mivenix.dto.ReqWebViewDTO;
import com.mivenix.dto.ResBaseDTO;
import com.mivenix.dto.ResLocationDTO;
import com.mivenix.dto.ResLocationUploadDTO;
import com.mivenix.event.EventCamera;
import com.mivenix.event.EventLocationChange;
import com.mivenix.event.EventLocationReLoad;
import com.mivenix.event.EventLocationUpload;
import com.mivenix.receiver.TrackReceiver;
import com.tencent.bugly.beta.Beta;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds at most one pending Flutter reply at a time: a new method call replaces mChannelCallback
 * and mCallBackResult, so a reply still owed to an earlier call is no longer sent from here.
 */
public class MainActivity extends FlutterActivity {

    private static final String TAG = MainActivity.class.getSimpleName();

    //定位权限
    private final static int PERMISSION_CODE_LOCATION = 1;
    //后台定位权限
    private final static int PERMISSION_CODE_BACKGROUND_LOCATION = 2;

    /**
     * Channel name the Dart side must use for method calls; the push stream uses the separate name
     * eventChannel.
     */
    private static final String CHANNEL = "methodChannel";
    /**
     * One Gson instance both parses incoming request JSON into DTOs and serializes every reply
     * envelope.
     */
    private final Gson mGson = new GsonBuilder().create();

    /**
     * Set while Flutter listens on the event channel and null after it cancels; upload data is
     * pushed only while it is set.
     */
    EventChannel.EventSink mEventSink;

    /**
     * Result of the call awaiting a reply; a Flutter Result may be answered only once, which is
     * why every reply path calls closeChanel right after success or error.
     */
    private MethodChannel.Result mChannelCallback;

    /**
     * Reply envelope for the pending call, created per call and carrying the nextMethod and
     * nextJsonParams copied from the request.
     */
    private ResBaseDTO mCallBackResult;

    private FlutterEngine mFlutterEngine;

    private LocationService mLocationService;
    /**
     * Guards registerReceiver and unregisterPowerReceiver so the track receiver is registered at
     * most once and not unregistered twice; Android throws IllegalArgumentException when
     * unregistering a receiver that is not registered.
     */
    private boolean isRegisterReceiver;
    private PowerManager powerManager = null;
    /**
     * Last non-null track request; viewTrack(null) from onResume replays its type and entity name.
     */
    private ReqTrackDTO reqTrackDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LocationService is created and its onCreate called by hand here, and onDestroy mirrors
        // it, so its lifetime follows this activity.
        mLocationService = new LocationService(this, "LocationService");
        mLocationService.onCreate();
        powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // Lets the @Subscribe methods below receive reload, upload, location and camera events;
        // undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("TAG", "onRestart = " + (mFlutterEngine != null));
        // When the activity returns from being stopped, the Flutter lifecycle channel is told the
        // app is resumed; mFlutterEngine is null only until configureFlutterEngine has run.
        if (mFlutterEngine != null) {
            mFlutterEngine.getLifecycleChannel().appIsResumed();
        }
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        this.mFlutterEngine = flutterEngine;

        // The sink handed to onListen is kept so native code can push data to Flutter later
        // without a pending call.
        EventChannel eventChannel = new EventChannel(getFlutterEngine().getDartExecutor(), "eventChannel");
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                mEventSink = events;
            }

            @Override
            public void onCancel(Object arguments) {
                mEventSink = null;
            }

        });


        // Every call on CHANNEL is routed to channelMethodCall together with its Result.
        new MethodChannel(flutterEngine.getDartExecutor(), CHANNEL)
                .setMethodCallHandler(this::channelMethodCall);

    }


    /**
     * Arguments arrive as an object whose toString is JSON; Gson fills the ReqBaseDTO, and the raw
     * request object is set again as a JSONObject so handlers can read keys or re-serialize it
     * into a typed DTO. A call without arguments gets an empty ReqBaseDTO.
     */
    private void channelMethodCall(MethodCall call, MethodChannel.Result result) {
        Object callArguments = call.arguments();
        ReqBaseDTO reqBaseDTO = null;
        if (callArguments != null) {
            Log.e(TAG, "channelMethodCall method= " + call.method + ",args=" + callArguments.toString());
            //Object=reqBody
            /*
             reqBody={
                serviceId
                request={message|path}
                nextMethod
                nextParams={message|path}
                jsonParams
              }
             */
            try {
                JSONObject reqBody = new JSONObject(callArguments.toString());
                reqBaseDTO = mGson.fromJson(reqBody.toString(), ReqBaseDTO.class);
                // 因为ReqBaseDTO里面有request的属性，所以需要重新赋值一下
                reqBaseDTO.setRequest(reqBody.getJSONObject("request"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else { //不带参数
            Log.e(TAG, "channelMethodCall method= " + call.method + ",no args");
            reqBaseDTO = new ReqBaseDTO();
        }
        this.mChannelCallback = result; //所有用到回调都会赋值
        // A fresh envelope per call, so fields set for one call, such as resultCode, do not carry
        // into the next.
        mCallBackResult = new ResBaseDTO();
        //如果接口配置了后续回调，会把参数jsonParams和method赋进来
        mCallBackResult.setNextMethod(reqBaseDTO.getNextMethod());
        mCallBackResult.setNextJsonParams(reqBaseDTO.getNextJsonParams());
        // viewLocationPermission and viewDeviceInfo answer at once; viewUpload,
        // commandLocationPermission, viewBindingAliPay, viewLocation, viewTrack and viewImage
        // answer later from callbacks or events; the remaining cases send no reply here.
        switch (call.method) {
            case "commandInitSdk":
                initSdk();
                break;
            case "viewUpload":
                // The request is read as a ResLocationUploadDTO and handed on as JSON extra for
                // the next location fix.
                viewUpload(mGson.fromJson(reqBaseDTO.getRequest().toString(), ResLocationUploadDTO.class));
                break;
            case "commandLocationPermission":
                requestLocationPermission();
                break;
            case "viewLocationPermission":
                // 判断是否有定位权限
                if (mChannelCallback != null) {
                    // Reports true only when both fine and coarse location are already granted; no
                    // dialog is shown.
                    mCallBackResult.setResult(hasLocationPermission());
                    mChannelCallback.success(mGson.toJson(mCallBackResult));
                    closeChanel();

                }
                break;

            case "routeWithoutResultMapView":
                // 显示地图定位
                routeMapView(mGson.fromJson(reqBaseDTO.getRequest().toString(), ReqOmnirangeDTO.class));
                break;
            case "routeWithoutResultWebView":
                JSONObject request = reqBaseDTO.getRequest();

                // Both title and content are required; if either key is missing, getString throws
                // and no page opens.
                try {
                    String title = request.getString("title");
                    String content = request.getString("content");
                    showProtocol(title, content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "viewBindingAliPay":
                // 绑定支付宝Alipay功能
                toBindAlipay(reqBaseDTO.getRequest().toString());
                break;
            case "viewDeviceInfo":
                // The value is a new random UUID on each call, so it does not stay the same across
                // calls.
                mChannelCallback.success(getDevieInfo());
                closeChanel();
                break;
            case "viewLocation":
                // 获取定位
                try {
                    // Starts a single fix whose listener answers the pending call when a location
                    // arrives.
                    initLocationOption();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "commandUpgrade":
                // No reply is sent for this command.
                Beta.checkUpgrade(true, false);
                break;
            case "viewTrack":
                // The reply comes from the OnTraceResult callbacks installed in viewTrack.
                viewTrack(mGson.fromJson(reqBaseDTO.getRequest().toString(), ReqTrackDTO.class));
                break;
            case "viewImage":
                // Captured data returns through an EventCamera of type 0, which answers this call.
                viewImage(mGson.fromJson(reqBaseDTO.getRequest().toString(), ReqCamaraDTO.class));
                break;
            default:
                Log.e(TAG, "channelMethodCall不支持的协议:" + call.method);
                break;
        }
    }

    private void viewImage(ReqCamaraDTO reqCamara) {
        String type = reqCamara.getType();
        // Objects.equals tolerates a null type; anything but camera returns without opening a
        // screen or replying.
        if (!Objects.equals(type, "camera")) {
            return;
        }
        Intent intent = new Intent(this, ActCamera.class);
        startActivity(intent);
    }

    /**
     * Starts or stops Baidu trace collection through the application's shared client, trace and
     * wrapper listener. A non-null request is stored, and a new OnTraceResult replaces any earlier
     * one on the shared listener, so results go to the call pending now; null, from onResume,
     * keeps both the stored request and the installed result.
     */
    private void viewTrack(ReqTrackDTO reqTrack) {

        LogisticsApplication logisticsApplication = (LogisticsApplication) getApplication();

        OnTraceWrapperListener onTraceWrapperListener = logisticsApplication.getOnTraceListener();

        if (reqTrack != null) {
            this.reqTrackDTO = reqTrack;
            // ignoreBattery may open the battery prompt and set fromBatteryOpt, but the start or
            // stop below still runs at once; onResume then calls viewTrack(null) and the same
            // request runs once more.
            ignoreBattery();
            // 设置状态结果
            onTraceWrapperListener.setResult(new OnTraceWrapperListener.OnTraceResult() {
                @Override
                public void onStartGatherSuccess(String result) {
                    // A reply is sent only while a call is still pending; if closeChanel already
                    // ran, the result is dropped, but the receiver below is still registered.
                    if (mCallBackResult != null) {
                        if (mChannelCallback != null) {
                            // Start success answers with resultCode 0 and the SDK message, then
                            // registers the screen and GPS status receiver built around the wake
                            // lock.
                            mCallBackResult.setResultCode(0);
                            mCallBackResult.setResult(result);
                            mChannelCallback.success(mGson.toJson(mCallBackResult));
                            closeChanel();
                        }
                    }
                    // 注册电源广播（打开手机屏幕电源的监听广播）
                    registerReceiver();
                }

                @Override
                public void onStartGatherFail(String result) {
                    if (mCallBackResult != null) {
                        if (mChannelCallback != null) {
                            // Failures still go through success on the channel, with resultCode -1
                            // and the SDK message, so Flutter must check resultCode rather than
                            // catch an error.
                            mCallBackResult.setResultCode(-1);
                            mCallBackResult.setResult(result);

                            mChannelCallback.success(mGson.toJson(mCallBackResult));
                            closeChanel();

                        }
                    }
                }

                @Override
                public void onStopTraceSuccess(String result) {
                    if (mCallBackResult != null) {
                        if (mChannelCallback != null) {
                            // Stop success answers with resultCode 0, and the receiver is
                            // unregistered below even when no call is pending.
                            mCallBackResult.setResultCode(0);
                            mCallBackResult.setResult(result);

                            mChannelCallback.success(mGson.toJson(mCallBackResult));
                            closeChanel();

                        }
                    }
                    // 取消电源广播（打开手机屏幕电源的监听广播）
                    unregisterPowerReceiver();
                }

                @Override
                public void onStopTraceFail(String result) {
                    if (mCallBackResult != null) {
                        if (mChannelCallback != null) {
                            // Stop failure leaves the receiver registered.
                            mCallBackResult.setResultCode(-1);
                            mCallBackResult.setResult(result);

                            mChannelCallback.success(mGson.toJson(mCallBackResult));
                            closeChanel();

                        }
                    }

                }
            });
        } else {
            ignoreBattery();
        }

        // type selects the action: start sets the entity name on the shared trace before
        // startTrace, stop calls stopTrace, and any other value does nothing and sends no reply.
        String type = this.reqTrackDTO.getType();
        switch (type) {
            case "start":
                logisticsApplication.getTrace().setEntityName(this.reqTrackDTO.getEntityName());
                logisticsApplication.getClient().startTrace(logisticsApplication.getTrace(), onTraceWrapperListener);
                break;
            case "stop":
                logisticsApplication.getClient().stopTrace(logisticsApplication.getTrace(), onTraceWrapperListener);
                break;
        }
    }

    /**
     * 上传
     *
     * @param reqLocationUpload 请求上传数据DTO
     */
    private void viewUpload(ResLocationUploadDTO reqLocationUpload) {

        // close is false, so the location listener does not answer; the JSON passed as extra comes
        // back in EventLocationChange and is forwarded to LocationService.
        try {
            //此处回调结果异步执行
            initLocationOption(false, this.mGson.toJson(reqLocationUpload));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationService.onDestroy();
        // Keeps the track receiver from outliving the activity; the flag makes this a no-op when
        // it is not registered.
        unregisterPowerReceiver();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 重新定位
     *
     * @param eventLocationReLoad 重新定位事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventLocationReLoad eventLocationReLoad) throws Exception {
        if (eventLocationReLoad == null) return;
        // Runs a new single fix with close true, so the result answers whatever call is pending at
        // that moment.
        initLocationOption();
    }

    /**
     * 回调
     *
     * @param eventLocationUpload
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventLocationUpload eventLocationUpload) {
        if (eventLocationUpload == null) return;


        Log.e(TAG, "EventLocationUpload");

        if (mChannelCallback != null) {
            // The pending call gets resultCode 0 in both outcomes and only the text tells them
            // apart: success, or for code 500 and message timeout the string 500,timeout.
            String message = eventLocationUpload.isSuccess() ?
                    "success" : eventLocationUpload.getCode() + "," + eventLocationUpload.getMessage();
            mCallBackResult.setResultCode(0);
            mCallBackResult.setResult(message);
            mChannelCallback.success(mGson.toJson(mCallBackResult));
            closeChanel();
        }

        // 上传x,y坐标
        if (mEventSink != null && eventLocationUpload.getType() == 3) {
            String extra = eventLocationUpload.getExtra();
            CEDataUploadSend entry = new CEDataUploadSend();
            entry.setPar(new CEDataUploadSend.Par(extra));
            ResBaseDTO<CEDataUploadSend> ceDataUploadSend = new ResBaseDTO<>();
            ceDataUploadSend.setResult(entry);
            mEventSink.success(mGson.toJson(ceDataUploadSend));
        }
    }


    /**
     * //更新位置信息消息
     *
     * @param eventLocationChange
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventLocationChange eventLocationChange) {
        if (eventLocationChange == null) return;
        String extra = eventLocationChange.getExtra();
        Log.e(TAG, "EventLocationChange:" + extra);
        // Fixes started with close true carry a null extra and stop here, so only fixes started by
        // viewUpload reach LocationService.
        if (TextUtils.isEmpty(extra)) return;
        try {
            ResLocationUploadDTO resLocationUploadDTO = mGson.fromJson(extra, ResLocationUploadDTO.class);
            // The upload is forwarded only when its type is set, after the fresh coordinates from
            // the fix overwrite those in the parsed data; malformed extra is caught and dropped.
            if (StringUtils.isNotEmpty(resLocationUploadDTO.getType())) {
                resLocationUploadDTO.setCurrentLatitude(eventLocationChange.getLatitude());
                resLocationUploadDTO.setCurrentLongitude(eventLocationChange.getLongitude());
                mLocationService.onCommand(resLocationUploadDTO);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCamera eventCamera) {
        if (eventCamera == null) return;
        // Type 0 carries captured data for the pending call; after replying, an EventCamera of
        // type 1 with null data is posted, which this handler ignores, so the post does not loop.
        if (eventCamera.getType() == 0) {
            if (mChannelCallback != null) {
                mCallBackResult.setResult(eventCamera.getData());
                mChannelCallback.success(mGson.toJson(mCallBackResult));
                closeChanel();
                // 用完对数据重置
                EventBus.getDefault().post(new EventCamera(1, null));
            }
        }
    }

    private void showProtocol(String title, String content) {
        ReqWebViewDTO reqWebViewDTO = new ReqWebViewDTO(title, content);
        startActivity(ActWebView.buildIntent(this, reqWebViewDTO));
    }

    private String getDevieInfo() {
        return UUID.randomUUID().toString();
    }

    /**
     * Delegates SDK setup to LogisticsApplication; the call gets no reply.
     */
    public void initSdk() {
        LogisticsApplication logisticsApplication = (LogisticsApplication) getApplication();
        logisticsApplication.initSdk();
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so messages are
     * handled on the main thread's looper, where channel replies are sent.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 303, sent by toBindAlipay, is handled; msg.obj is the map returned by
            // authV2.
            if (msg.what == 303) {
                @SuppressWarnings("unchecked")
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                String resultStatus = authResult.getResultStatus();
                String resCode = authResult.getResultCode();
                // 判断resultStatus 为“9000”并且status为“200”则代表 授权成功，具体状态码代表含义可参考授权码字段说明
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resCode, "200")) {
                    String authCode = authResult.getAuthCode();
                    if (mChannelCallback != null) {
                        // Returns the raw auth code instead of the JSON envelope.
                        mChannelCallback.success(authCode);
                        closeChanel();
                    }
                } else {
                    if (mChannelCallback != null) {
                        // Any other status is answered as a channel error with code fail, not as a
                        // JSON envelope.
                        mChannelCallback.error("fail", "alipay getCode fail", null);
                        closeChanel();
                    }
                }
            }
        }
    };

    /**
     * 支付宝绑定支付
     *
     * @param json
     */
    private void toBindAlipay(String json) {
        // authV2 runs on a new worker thread rather than the main thread; its result map travels
        // back as message 303 through mHandler, which replies to Flutter.
        Runnable authRunnable = () -> {
            // 构造AuthTask 对象
            AuthTask authTask = new AuthTask(getActivity());
            // 调用授权接口，获取授权结果
            Map<String, String> result = authTask.authV2(json, true);
            Message msg = mHandler.obtainMessage(303, result);
            mHandler.sendMessage(msg);

        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * 路线
     *
     * @param beginEnd 定位开始结束参数
     */
    private void routeMapView(ReqOmnirangeDTO beginEnd) {
        Intent intent = ActOmnirange.buildIntent(this, beginEnd);
        startActivity(intent);
    }

    /**
     * 初始化并设置具体参数
     */
    public void initLocationOption() throws Exception {
        // close true makes the fix answer the pending call, and the null extra makes
        // EventLocationChange stop at its empty check.
        initLocationOption(true, null);
    }

    /**
     * Creates a new LocationClient on every call and starts a single fix. The listener posts
     * EventLocationChange for each fix and, when close is true and a call is pending, answers it
     * with a ResLocationDTO.
     */
    public void initLocationOption(boolean close, String extra) throws Exception {
        //定位服务的客户端。宿主程序在客户端声明此类，并调用，目前只支持在主线程中启动
        LocationClient locationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类实例并配置定位参数
        LocationClientOption locationOption = new LocationClientOption();
        BDLocationListener myLocationListener = bdLocation -> {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
            Log.e(TAG, "location completed");
            // Coordinates are cut, not rounded, to 6 decimals from the short Double.toString form:
            // 31.23456789 becomes 31.234567, and -121.1234569 becomes -121.123456 because DOWN
            // moves toward zero.
            String latitude = new BigDecimal(Double.toString(bdLocation.getLatitude())).setScale(6, RoundingMode.DOWN).toString();
            String longitude = new BigDecimal(Double.toString(bdLocation.getLongitude())).setScale(6, RoundingMode.DOWN).toString();
            EventBus.getDefault().post(new EventLocationChange(extra, latitude, longitude));

            String address = bdLocation.getCountry() + //国家信息
                    bdLocation.getProvince() + //省份信息
                    bdLocation.getCity() + //城市信息
                    bdLocation.getDistrict() + //区信息
                    bdLocation.getStreet() + //街道信息
                    bdLocation.getStreetNumber(); //街号信息
            // 这里是定位回调接口
            if (close && mChannelCallback != null) {
                // ResLocationDTO takes longitude before latitude; the address is country,
                // province, city, district, street and street number joined with no separators.
                mCallBackResult.setResult(new ResLocationDTO(longitude, latitude, bdLocation.getAdCode(), address));
                mChannelCallback.success(mGson.toJson(mCallBackResult));
                closeChanel();
            }
        };
        //注册监听函数
        locationClient.registerLocationListener(myLocationListener);
        //可选，设置定位模式，默认高精度，LocationMode.Hight_Accuracy：高精度；LocationMode. Battery_Saving：低功耗；LocationMode. Device_Sensors：仅使用设备；
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置返回经纬度坐标类型，默认gcj02，gcj02：国测局坐标；bd09ll：百度经纬度坐标；bd09：百度墨卡托坐标；海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        locationOption.setCoorType("bd09ll");
        locationOption.setOnceLocation(true); // 单次定位
        //可选，设置是否使用gps，默认false，使用gps需要在manifest中添加权限 android.permission.ACCESS_FINE_LOCATION
        locationOption.setOpenGps(true);
        // 可选，设置是否需要地址信息
        locationOption.setIsNeedAddress(true);
        locationOption.setIsNeedLocationDescribe(true); //可选，设置是否需要地址描述
        locationOption.setNeedDeviceDirect(false); //可选，设置是否需要设备方向结果
        locationOption.setLocationNotify(true); //可选，默认false，设置是否当GPS有效时按照1S1次频率输出GPS结果
        locationOption.setIsNeedLocationPoiList(true); //可选，默认false，设置是否需要POI结果，可以在BDLocation上getPoiList获取数据
        locationOption.SetIgnoreCacheException(false); //可选，默认false，设置是否收集CRASH信息，默认收集
        locationClient.setLocOption(locationOption);
        //开始定位
        locationClient.start();
    }

    /**
     * 是否有权限
     *
     * @return 有权限 true
     */
    private boolean hasLocationPermission() {
        // The missing permissions are collected only to test emptiness, so the result is true when
        // both fine and coarse location are granted.
        List<String> permissions = new ArrayList<>(2);
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        return permissions.isEmpty();
    }

    /**
     * ACCESS_FINE_LOCATION（精品位置）和ACCESS_COARSE_LOCATION(粗品位置) 定位权限
     */
    private void requestLocationPermission() {
        List<String> permissions = new ArrayList<>(2);
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // Only missing permissions are requested, under PERMISSION_CODE_LOCATION; when both are
        // already granted no request is made.
        if (!permissions.isEmpty()) {
            String[] params = permissions.toArray(new String[permissions.size()]);
            requestPermissions(params, PERMISSION_CODE_LOCATION);
        }
    }

    /**
     * 后台定位权限
     * ACCESS_BACKGROUND_LOCATION (后台定位权限)
     */
    private void requestBackgroundLocationPermission() {
        // Background location is a separate permission only from Android 10 (Q); below that
        // nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, PERMISSION_CODE_BACKGROUND_LOCATION);
            }
        }
    }

    /**
     * Set just before the battery prompt opens, so the next onResume, on return from it, replays
     * the last track request once.
     */
    private boolean fromBatteryOpt = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (fromBatteryOpt) {
            // 从电池优化设置页返回后，按上次的轨迹请求继续
            viewTrack(null);
            fromBatteryOpt = false;
        }
    }

    /**
     * 忽略电池优化
     */
    private void ignoreBattery() {
        String packageName = getPackageName();
        boolean isIgnoring =
                powerManager.isIgnoringBatteryOptimizations(packageName);
        Log.e(TAG, "ignoreBattery =" + isIgnoring);
        // The system prompt opens only when the app is not yet exempt from battery optimizations.
        if (!isIgnoring) {
            Intent intent =
                    new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The package URI aims the prompt at this app.
            intent.setData(Uri.parse("package:" + packageName));
            try {
                // Set before startActivity so the onResume that follows the prompt sees it.
                fromBatteryOpt = true;
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private PowerManager.WakeLock wakeLock = null;
    private TrackReceiver trackReceiver = null;

    /**
     * 注册电源广播
     */
    private void registerReceiver() {
        if (isRegisterReceiver) {
            return;
        }
        // The wake lock and receiver are created once and reused on later registrations, so every
        // stop and start cycle uses the same TrackReceiver.
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "track upload");
        }
        if (trackReceiver == null) {
            trackReceiver = new TrackReceiver(wakeLock);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // 屏幕开关广播
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction("com.baidu.trace.action.GPS_STATUS");
        registerReceiver(trackReceiver, filter);
        isRegisterReceiver = true;
    }

    /**
     * 取消注册电源广播
     */
    private void unregisterPowerReceiver() {
        if (!isRegisterReceiver) {
            return;
        }
        if (trackReceiver != null) {
            unregisterReceiver(trackReceiver);
        }
        isRegisterReceiver = false;
    }

    /**
     * 权限允许请求回调
     *
     * @param requestCode  请求code
     * @param permissions  请求权限列表
     * @param grantResults 请求结果列表
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_CODE_LOCATION:
                // From Android 10 the foreground result is not reported; the background permission
                // is requested next, and its result answers the call instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    requestBackgroundLocationPermission();
                } else {
                    boolean granted = false;
                    // granted is true only when the array is non-empty and every entry is granted;
                    // an empty array, which Android returns when the request is interrupted, gives
                    // false. For example GRANTED and DENIED leaves one non-granted entry, so
                    // false.
                    if (grantResults.length > 0) {
                        granted = Arrays.stream(grantResults)
                                .filter(it -> it != PackageManager.PERMISSION_GRANTED).count() == 0;
                    }
                    if (mChannelCallback != null) {
                        mCallBackResult.setResult(granted);
                        mChannelCallback.success(mGson.toJson(mCallBackResult));
                        closeChanel();
                    }
                }
                break;
            case PERMISSION_CODE_BACKGROUND_LOCATION:
                boolean backLocGranted = false;
                // The same all-granted rule applies to the background permission result.
                if (grantResults.length > 0) {
                    backLocGranted = Arrays.stream(grantResults)
                            .filter(it -> it != PackageManager.PERMISSION_GRANTED).count() == 0;
                }
                if (mChannelCallback != null) {
                    mCallBackResult.setResult(backLocGranted);
                    mChannelCallback.success(mGson.toJson(mCallBackResult));
                    closeChanel();
                }
                break;
        }
    }

    private void closeChanel() {
        // Clearing both fields makes every later callback skip its reply, so each Result is
        // answered at most once.
        this.mChannelCallback = null; // 删除对象引用
        this.mCallBackResult = null;
    }
}
