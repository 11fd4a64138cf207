package com.mivenix;

import android.util.Log;

import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.PushMessage;

/**
 * 轨迹回调包装，把开始采集/停止服务的结果转给 {@link OnTraceResult}
 */
public class OnTraceWrapperListener implements OnTraceListener {

    private static final String TAG = OnTraceWrapperListener.class.getSimpleName();
    private OnTraceResult mResult;

    public void setResult(OnTraceResult result) {
        mResult = result;
    }

    /**
     * 停止轨迹服务回调接口
     *
     * @param status 状态码
     * @param msg    请求状态说明
     */
    @Override
    public void onStopTraceCallback(int status, String msg) {
        Log.e(TAG, "onStopTraceCallback:status=" + status + ",msg=" + msg);
        // Results that arrive before a receiver is set are only logged.
        if (this.mResult != null) {
            // 0、11004、11003 都按停止成功处理
            if (status == 0 || status == 11004
                    || status == 11003) {
                this.mResult.onStopTraceSuccess(msg);
            } else {
                this.mResult.onStopTraceFail(msg);
            }
        }
    }

    /**
     * 停止采集回调接口
     *
     * @param status 状态码
     * @param msg    请求状态说明
     */
    @Override
    public void onStopGatherCallback(int status, String msg) {
        // 停止采集。
    }

    @Override
    public void onStartTraceCallback(int status, String msg) {
        // 开始服务。
    }

    /**
     * 绑定服务回调
     *
     * @param errorNo 状态码
     * @param msg     服务状态说明
     */
    @Override
    public void onBindServiceCallback(int errorNo, String msg) {
        // 绑定服务。
    }

    /**
     * 开始采集回调接口
     *
     * @param status 状态码
     * @param msg    请求状态说明
     */
    @Override
    public void onStartGatherCallback(int status, String msg) {
        Log.e(TAG, "onStartGatherCallback: errorNo=" + status + ",msg=" + msg);
        if (this.mResult != null) {
            // 0、12003 都按开始采集成功处理
            if (status == 0 || status == 12003) {
                this.mResult.onStartGatherSuccess(msg);
            } else {
                this.mResult.onStartGatherFail(msg);
            }
        }
    }

    /**
     * 推送回调接口
     *
     * @param messageNo   消息类型
     * @param pushMessage 消息内容
     * @see PushMessage
     */
    @Override
    public void onPushCallback(byte messageNo, PushMessage pushMessage) {
        // 推送消息。
    }

    /**
     * 初始化BOS回调接口
     *
     * @param status 状态码
     * @param msg    服务状态说明
     */
    @Override
    public void onInitBOSCallback(int status, String msg) {
        // Initialize BOS.
    }

    /**
     * Receives only start-gather and stop-trace outcomes; the other SDK callbacks are not passed
     * on.
     */
    public interface OnTraceResult {
        void onStartGatherSuccess(String result);

        void onStartGatherFail(String result);

        void onStopTraceSuccess(String result);

        void onStopTraceFail(String result);
    }

}
