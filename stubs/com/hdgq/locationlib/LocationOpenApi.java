package com.hdgq.locationlib;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the freight platform's location SDK and its reporting server, which no registry
 * here serves. It keeps the auth of this SDK session and the shipments that the platform has
 * started, and answers on the caller's thread: auth fails before init or without appSecurity or
 * enterpriseSenderCode; every other call fails before auth; starting a started shipment answers
 * 888884, sending or stopping one not started answers 100044. A success hands back the notes with
 * the platform's reporting interval.
 */
public class LocationOpenApi {

    private static final String TAG = "LocationOpenApi";

    /**
     * How often, in ms, the platform wants the next position of a started shipment.
     */
    public static final long SEND_INTERVAL_MS = 30_000;

    private static final Set<String> STARTED = new HashSet<>();

    private static boolean initialized;

    private static boolean authorized;

    /**
     * Starts a new SDK session: the platform keeps its started shipments, the auth starts over.
     */
    public static synchronized void init(Context context) {
        initialized = true;
        authorized = false;
    }

    public static synchronized void auth(Context context, String packageName, String appSecurity, String enterpriseSenderCode,
                                         String environment, OnResultListener listener) {
        if (!initialized) {
            listener.onFailure("100001", "SDK未初始化");
        } else if (TextUtils.isEmpty(appSecurity) || TextUtils.isEmpty(enterpriseSenderCode)) {
            listener.onFailure("100002", "appSecurity或enterpriseSenderCode为空");
        } else {
            authorized = true;
            Log.i(TAG, "auth " + enterpriseSenderCode + " in " + environment);
            listener.onSuccess(Collections.emptyList());
        }
    }

    public static synchronized void start(Context context, String vehicleNumber, String driverName, String remark,
                                          ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        if (!authorized) {
            listener.onFailure("100003", "未认证");
        } else if (anyInState(shippingNoteInfos, true)) {
            listener.onFailure("888884", "运单已开启");
        } else {
            listener.onSuccess(mark(shippingNoteInfos, true));
        }
    }

    public static synchronized void send(Context context, String vehicleNumber, String driverName, String remark,
                                         ShippingNoteInfo[] shippingNoteInfos, OnSendResultListener listener) {
        if (!authorized) {
            listener.onFailure("100003", "未认证", Arrays.asList(shippingNoteInfos));
        } else if (anyInState(shippingNoteInfos, false)) {
            listener.onFailure("100044", "运单未开启", Arrays.asList(shippingNoteInfos));
        } else {
            Log.i(TAG, "send " + vehicleNumber + " " + driverName);
            listener.onSuccess(mark(shippingNoteInfos, true));
        }
    }

    public static synchronized void stop(Context context, String vehicleNumber, String driverName, String remark,
                                         ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        if (!authorized) {
            listener.onFailure("100003", "未认证");
        } else if (anyInState(shippingNoteInfos, false)) {
            listener.onFailure("100044", "运单未开启");
        } else {
            listener.onSuccess(mark(shippingNoteInfos, false));
        }
    }

    public static synchronized void restart(Context context, String vehicleNumber, String driverName, String remark,
                                            ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        if (!authorized) {
            listener.onFailure("100003", "未认证");
        } else {
            listener.onSuccess(mark(shippingNoteInfos, true));
        }
    }

    /**
     * Whether one of the notes is started (started true) or not started (started false).
     */
    private static boolean anyInState(ShippingNoteInfo[] shippingNoteInfos, boolean started) {
        for (ShippingNoteInfo info : shippingNoteInfos) {
            if (STARTED.contains(info.getShippingNoteNumber()) == started) {
                return true;
            }
        }
        return false;
    }

    private static List<ShippingNoteInfo> mark(ShippingNoteInfo[] shippingNoteInfos, boolean started) {
        for (ShippingNoteInfo info : shippingNoteInfos) {
            if (started) {
                STARTED.add(info.getShippingNoteNumber());
            } else {
                STARTED.remove(info.getShippingNoteNumber());
            }
            info.setInterval(SEND_INTERVAL_MS);
        }
        return Arrays.asList(shippingNoteInfos);
    }
}
