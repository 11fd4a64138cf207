package com.baidu.trace;

import android.content.Context;
import android.util.Log;

import com.baidu.trace.model.OnTraceListener;

/**
 * Stand-in for Baidu's track SDK and its track server, which no registry here serves. It keeps
 * whether a trace runs and whether it gathers, and answers each call on the listener at once:
 * 0 on success, 10003 for a trace already started, 12003 for gathering already running, 12002 for
 * gathering with no trace started, 11004 for stopping a trace that does not run.
 */
public class LBSTraceClient {

    private static final String TAG = "LBSTraceClient";

    private static final int SUCCESS = 0;
    private static final int TRACE_STARTED = 10003;
    private static final int TRACE_NOT_STARTED = 11004;
    private static final int GATHER_NO_TRACE = 12002;
    private static final int GATHER_STARTED = 12003;

    private Trace trace;

    private boolean gathering;

    public LBSTraceClient(Context context) {
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
    }

    /**
     * The SDK gathers and packs positions at these intervals; this stub only logs them.
     */
    public void setInterval(int gatherInterval, int packInterval) {
        Log.i(TAG, "gather every " + gatherInterval + " s, pack every " + packInterval + " s");
    }

    public void startTrace(Trace trace, OnTraceListener listener) {
        if (this.trace != null) {
            listener.onStartTraceCallback(TRACE_STARTED, "服务已开启");
            return;
        }
        this.trace = trace;
        Log.i(TAG, "trace started for " + trace.getEntityName());
        listener.onStartTraceCallback(SUCCESS, "成功");
    }

    public void startGather(OnTraceListener listener) {
        if (trace == null) {
            listener.onStartGatherCallback(GATHER_NO_TRACE, "服务未开启");
        } else if (gathering) {
            listener.onStartGatherCallback(GATHER_STARTED, "已开启采集");
        } else {
            gathering = true;
            listener.onStartGatherCallback(SUCCESS, "开启采集成功");
        }
    }

    public void stopTrace(Trace trace, OnTraceListener listener) {
        if (this.trace == null) {
            listener.onStopTraceCallback(TRACE_NOT_STARTED, "服务未开启");
            return;
        }
        this.trace = null;
        gathering = false;
        listener.onStopTraceCallback(SUCCESS, "停止服务成功");
    }
}
