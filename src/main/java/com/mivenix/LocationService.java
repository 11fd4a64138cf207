/*
 * Queues shipment commands onto a private background looper and turns each into calls on
 * LocationOpenApi: authenticate, then start, periodic send, stop or restart. A command's type
 * string picks the path, and start checks a per-shipment marker in MMKV so that an already started
 * shipment goes straight to sending. Each successful send schedules a delayed message carrying the
 * same DTO, and that message comes back through the handler as another send. The loop ends when a
 * stop succeeds, a send fails or returns no notes, or onDestroy quits the looper. Failures with
 * two recognised codes are retried through restart or a fresh start, and outcomes are posted as
 * EventLocationUpload events on EventBus.
 */
package com.mivenix;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;
import com.mivenix.dto.ResLocationUploadDTO;
import com.mivenix.event.EventLocationUpload;
import com.tencent.mmkv.MMKV;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传
 * <p>
 * Tracks one freight shipment's location reporting through LocationOpenApi. Every start, send
 * and stop call runs on a single HandlerThread, so all the steps happen one after another.
 * Each step re-authenticates first when the cached auth is older than one minute.
 */
public class LocationService {

    private static final String TAG = LocationService.class.getSimpleName();

    /**
     * MMKV key holding the wall-clock time in milliseconds of the last successful auth;
     * authExpired compares the current time against it.
     */
    private static String MMKV_KEY_AUTH_TIME = "mmkv_key_auth_time";

    /**
     * Prefix for per-shipment MMKV keys; the shipment number is appended, so each number keeps its
     * own start marker.
     */
    private static String MMKV_KEY_START_TIME = "mmkv_key_start_time";

    /**
     * Message.what value that marks a scheduled periodic send. Messages from onCommand keep the
     * default what of 0, so they are dispatched by type instead, and removeMessages with this
     * value cancels only scheduled sends.
     */
    public static int UPLOAD_SEND_INTERVAL = 1;

    /**
     * Passed as the context to every LocationOpenApi call.
     */
    private MainActivity mActivity;

    private Gson mGson;

    /**
     * Created in onCreate; onCommand and every scheduling call use it, so onCreate must run before
     * any command arrives.
     */
    private volatile ServiceHandler mServiceHandler;

    private volatile Looper mServiceLooper;

    private String mName;

    public LocationService(MainActivity activity, String name) {
        mActivity = activity;
        mName = name;
        mGson = new Gson();
    }

    public void onCreate() {
        // Clearing the stored auth time makes the first command of each service instance
        // authenticate again, since a missing value decodes as 0 and so counts as expired.
        cleanAuth();
        HandlerThread thread = new HandlerThread("IntentService[" + mName + "]");
        thread.start();
        mServiceLooper = thread.getLooper();
        // The handler is bound to the new thread's looper, so handleMessage and the delayed sends
        // run on that thread.
        mServiceHandler = new ServiceHandler(mServiceLooper);
    }


    public void onCommand(ResLocationUploadDTO dto) {
        // Returns at once; the DTO is handled later on the service thread, in the order the
        // commands arrive.
        Message msg = mServiceHandler.obtainMessage();
        msg.obj = dto;
        mServiceHandler.sendMessage(msg);
    }


    public void onDestroy() {
        // Looper.quit drops every pending message, including a scheduled send, so reporting stops
        // here without any stop request going to the platform.
        mServiceLooper.quit();
    }

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            ResLocationUploadDTO obj = (ResLocationUploadDTO) msg.obj;
            Log.e(TAG, "handleMessage=" + obj.toString());
            // Scheduled messages carry the DTO of the command that began the loop, whatever its
            // type string, so the what value alone routes them to a send.
            if (UPLOAD_SEND_INTERVAL == msg.what) {
                viewSendUpload(obj, null);
            } else {
                switch (obj.getType()) {
                    case "viewStartUpload": {
                        viewStartUpload(obj, null);
                        break;
                    }
                    case "viewSendUpload": {
                        viewSendUpload(obj, null);
                        break;
                    }
                    case "viewStopUpload": {
                        viewStopUpload(obj, null);
                        break;
                    }
                    // An unknown type string is ignored and no event is posted for it.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Builds the SDK's note from the DTO, taking driver and vehicle from the upload info and the
     * rest from its shipping info. A coordinate string that is null or empty becomes 0.0, so ""
     * gives 0.0 and "31.5" gives 31.5; a string that is not a number makes Double.parseDouble
     * throw NumberFormatException.
     */
    private ShippingNoteInfo conver(ResLocationUploadDTO in) {
        ResLocationUploadDTO.UploadInfo uploadInfo = in.getUploadInfo();
        ResLocationUploadDTO.ShippingInfo shippingNoteInfos = uploadInfo.getShippingNoteInfos();
        ShippingNoteInfo result = new ShippingNoteInfo();
        result.setDriverName(uploadInfo.getDriverNameView());
        result.setEndCountrySubdivisionCode(shippingNoteInfos.getEndCountrySubdivisionCode());
        String endLatitude = shippingNoteInfos.getEndLatitude();
        result.setEndLatitude(TextUtils.isEmpty(endLatitude) ? 0.0 : Double.parseDouble(endLatitude));
        result.setEndLocationText(shippingNoteInfos.getEndLocationText());
        String endLongitude = shippingNoteInfos.getEndLongitude();
        result.setEndLongitude(TextUtils.isEmpty(endLongitude) ? 0.0 : Double.parseDouble(endLongitude));
        result.setSerialNumber(shippingNoteInfos.getSerialNumber());
        result.setShippingNoteNumber(shippingNoteInfos.getShippingNoteNumber());
        result.setStartCountrySubdivisionCode(shippingNoteInfos.getStartCountrySubdivisionCode());
        String startLatitude = shippingNoteInfos.getStartLatitude();
        result.setStartLatitude(TextUtils.isEmpty(startLatitude) ? 0.0 : Double.parseDouble(startLatitude));
        result.setStartLocationText(shippingNoteInfos.getStartLocationText());
        String startLongitude = shippingNoteInfos.getStartLongitude();
        result.setStartLongitude(TextUtils.isEmpty(startLongitude) ? 0.0 : Double.parseDouble(startLongitude));
        result.setVehicleNumber(uploadInfo.getVehicleNumberView());
        return result;
    }

    /**
     * Starts reporting for a shipment and then sends once. With fresh auth it goes straight to the
     * marker check; otherwise the same check runs inside the auth success callback. A shipment
     * already marked as started skips requestStart and sends at once, else the send runs only
     * after a successful start. A failed auth ends the command, since the simple listener ignores
     * failures, though requestAuth has already posted the failure event.
     */
    private void viewStartUpload(ResLocationUploadDTO dto, OnResultListener listener) {
        ResLocationUploadDTO.UploadInfo uploadInfo = dto.getUploadInfo();
        ResLocationUploadDTO.ShippingInfo shippingNoteInfos = uploadInfo.getShippingNoteInfos();
        String shippingNoteNumber = shippingNoteInfos.getShippingNoteNumber();
        if (authExpired()) {
            ResLocationUploadDTO.AuthInfo authInfo = dto.getAuthInfo();
            requestAuth(authInfo.getAppSecurity(), authInfo.getEnterpriseSenderCode(), authInfo.getEnvironment(), new OnSimplenResultListener() {
                @Override
                public void onSuccess(List<ShippingNoteInfo> infos) {
                    if (started(shippingNoteNumber)) {
                        viewSendUpload(dto, listener);
                    } else {
                        // conver builds a one-note array from the same DTO, so the platform gets
                        // exactly this shipment.
                        requestStart(dto, uploadInfo.getVehicleNumberView(), uploadInfo.getDriverNameView(), shippingNoteInfos.getRemark(), new ShippingNoteInfo[]{conver(dto)}, new OnSimplenResultListener() {
                            @Override
                            public void onSuccess(List<ShippingNoteInfo> infos) {
                                viewSendUpload(dto, listener);
                            }
                        });
                    }
                }
            });
        } else {
            if (started(shippingNoteNumber)) {
                viewSendUpload(dto, listener);
            } else {
                requestStart(dto, uploadInfo.getVehicleNumberView(), uploadInfo.getDriverNameView(), shippingNoteInfos.getRemark(), new ShippingNoteInfo[]{conver(dto)}, new OnSimplenResultListener() {
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> infos) {
                        viewSendUpload(dto, listener);
                    }
                });
            }
        }
    }

    private void viewSendUpload(ResLocationUploadDTO dto, OnResultListener listener) {
        // After a successful auth the method calls itself again; requestAuth stores the new auth
        // time before calling back, so the second pass finds auth fresh and sends instead of
        // authenticating again.
        if (authExpired()) {
            ResLocationUploadDTO.AuthInfo authInfo = dto.getAuthInfo();
            requestAuth(authInfo.getAppSecurity(), authInfo.getEnterpriseSenderCode(), authInfo.getEnvironment(), new OnSimplenResultListener() {
                @Override
                public void onSuccess(List<ShippingNoteInfo> infos) {
                    viewSendUpload(dto, listener);
                }
            });
        } else {
            ResLocationUploadDTO.UploadInfo uploadInfo = dto.getUploadInfo();
            ResLocationUploadDTO.ShippingInfo shippingNoteInfos = uploadInfo.getShippingNoteInfos();
            // The listener goes through unchanged, so a caller's onSuccess runs after this send
            // succeeds.
            requestSend(dto, uploadInfo.getVehicleNumberView(), uploadInfo.getDriverNameView(), shippingNoteInfos.getRemark(), new ShippingNoteInfo[]{conver(dto)}, listener);
        }
    }

    private void viewStopUpload(ResLocationUploadDTO dto, OnResultListener listener) {
        if (authExpired()) {
            ResLocationUploadDTO.AuthInfo authInfo = dto.getAuthInfo();
            requestAuth(authInfo.getAppSecurity(), authInfo.getEnterpriseSenderCode(), authInfo.getEnvironment(), new OnSimplenResultListener() {
                @Override
                public void onSuccess(List<ShippingNoteInfo> infos) {
                    viewStopUpload(dto, listener);
                }
            });
        } else {
            ResLocationUploadDTO.UploadInfo uploadInfo = dto.getUploadInfo();
            ResLocationUploadDTO.ShippingInfo shippingNoteInfos = uploadInfo.getShippingNoteInfos();
            // Stop is requested with a null listener, so only the posted events report its
            // outcome.
            requestStop(dto, uploadInfo.getVehicleNumberView(), uploadInfo.getDriverNameView(), shippingNoteInfos.getRemark(), new ShippingNoteInfo[]{conver(dto)}, null);
        }
    }

    /**
     * Restart path reached from handleCode for code 888884. The shipment's start coordinates are
     * replaced by the DTO's current position before the note is built, so the platform gets the
     * current position as the new start point. The change stays in the DTO, so later conver calls
     * on it, including scheduled sends, carry the new start as well.
     */
    private void viewRestartUpload(ResLocationUploadDTO dto, OnResultListener listener) {
        if (authExpired()) {
            ResLocationUploadDTO.AuthInfo authInfo = dto.getAuthInfo();
            requestAuth(authInfo.getAppSecurity(), authInfo.getEnterpriseSenderCode(), authInfo.getEnvironment(), new OnSimplenResultListener() {
                @Override
                public void onSuccess(List<ShippingNoteInfo> infos) {
                    viewRestartUpload(dto, listener);
                }
            });
        } else {
            ResLocationUploadDTO.UploadInfo uploadInfo = dto.getUploadInfo();
            ResLocationUploadDTO.ShippingInfo shippingNoteInfos = uploadInfo.getShippingNoteInfos();
            shippingNoteInfos.setStartLongitude(dto.getCurrentLongitude());
            shippingNoteInfos.setStartLatitude(dto.getCurrentLatitude());
            requestRestart(dto, uploadInfo.getVehicleNumberView(), uploadInfo.getDriverNameView(), shippingNoteInfos.getRemark(), new ShippingNoteInfo[]{conver(dto)}, listener);
        }
    }

    /**
     * Reports through both the listener and EventBus: failure posts EventLocationUpload(false,
     * code, msg), success posts code 0.
     */
    private void requestAuth(String appSecurity, String enterpriseSenderCode, String environment, OnResultListener listener) {
        Log.e(TAG, "requestAuth begin");
        LocationOpenApi.auth(mActivity, "com.lzy.okgo", appSecurity, enterpriseSenderCode, environment, new OnResultListener() {
            @Override
            public void onFailure(String code, String msg) {
                Log.e(TAG, "requestAuth onFailure " + code + "," + msg);
                if (listener != null) {
                    listener.onFailure(code, msg);
                }
                EventBus.getDefault().post(new EventLocationUpload(false, code, msg));
            }

            @Override
            public void onSuccess(List<ShippingNoteInfo> infos) {
                Log.e(TAG, "requestAuth onSuccess");
                // Stored before the listener runs, because the view methods call themselves again
                // on success and rely on authExpired being false by then.
                updateAuthExpired();
                if (listener != null) {
                    listener.onSuccess(infos);
                }
                EventBus.getDefault().post(new EventLocationUpload(0));
            }
        });
    }

    /**
     * Success stores the start marker for the shipment number, then the listener runs and event
     * code 1 is posted; this path schedules nothing itself, since the send that follows does the
     * scheduling.
     */
    private void requestStart(ResLocationUploadDTO dto, String vehicleNumber, String driverName, String remarks, ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        Log.e(TAG, "requestStart begin :" + dto.toString());
        // Any pending scheduled send is cancelled before starting, so an earlier send loop does
        // not keep running beside the new start.
        mServiceHandler.removeMessages(UPLOAD_SEND_INTERVAL);
        LocationOpenApi.start(mActivity, vehicleNumber, driverName, remarks, shippingNoteInfos, new OnResultListener() {
            @Override
            public void onFailure(String code, String msg) {
                Log.e(TAG, "requestStart onFailure " + code + "," + msg);
                // If handleCode takes over, the recovery's outcome comes back through this
                // wrapper, which reports as a start would, with event code 1 on success.
                OnResultListener listenerWrapper = new OnResultListener() {
                    @Override
                    public void onFailure(String code, String msg) {
                        if (listener != null) {
                            listener.onFailure(code, msg);
                        }
                        EventBus.getDefault().post(new EventLocationUpload(false, code, msg));
                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> infos) {
                        if (listener != null) {
                            listener.onSuccess(infos);
                        }
                        EventBus.getDefault().post(new EventLocationUpload(1));
                        Log.e(TAG, "listenerWrapper " + (infos == null || infos.isEmpty()));
                        // A start that only succeeds after recovery schedules its periodic send
                        // here, in place of the one that the listener's send has just scheduled.
                        interValSend(infos);
                    }
                };
                // true means a recovery path now owns the outcome, so the direct failure report
                // below is skipped.
                if (handleCode(dto, code, msg, listenerWrapper)) {
                    return;
                }
                if (listener != null) {
                    listener.onFailure(code, msg);
                }
                EventBus.getDefault().post(new EventLocationUpload(false, code, msg));
            }

            private void interValSend(List<ShippingNoteInfo> infos) {
                if (infos == null) {
                    return;
                }
                if (infos.isEmpty()) {
                    return;
                }
                // 根据回调的 interval时间定时上传
                ShippingNoteInfo shippingNoteInfo = infos.get(0);
                final Message message = mServiceHandler.obtainMessage(UPLOAD_SEND_INTERVAL, dto);
                // The interval comes from the first note the SDK returns and is used directly as
                // the delay in milliseconds. With an empty or null list, no further send is
                // scheduled. One send loop runs at a time.
                mServiceHandler.removeMessages(UPLOAD_SEND_INTERVAL);
                mServiceHandler.sendMessageDelayed(message, shippingNoteInfo.getInterval());
            }

            @Override
            public void onSuccess(List<ShippingNoteInfo> infos) {
                Log.e(TAG, "requestStart onSuccess");
                // Marking the shipment first means a later start command for the same number goes
                // straight to sending.
                updateStarted(dto.getUploadInfo().getShippingNoteInfos().getShippingNoteNumber());
                if (listener != null) {
                    listener.onSuccess(infos);
                }
                EventBus.getDefault().post(new EventLocationUpload(1));

            }
        });
    }

    /**
     * Success with at least one note returned schedules the next send, calls the listener and
     * posts event code 3 with the shipment number. A null or empty list returns early, so neither
     * the listener nor EventBus hears of that success.
     */
    private void requestSend(ResLocationUploadDTO dto, String vehicleNumber, String driverName, String remarks, ShippingNoteInfo[] shippingNoteNumbers, OnResultListener listener) {
        Log.e(TAG, "requestSend begin :" + dto.toString());
        LocationOpenApi.send(mActivity, vehicleNumber, driverName, remarks, shippingNoteNumbers, new OnSendResultListener() {

            @Override
            public void onSuccess(List<ShippingNoteInfo> shippingNoteInfos) {
                Log.e(TAG, "requestSend onSuccess");
                if (shippingNoteInfos == null) {
                    return;
                }
                if (shippingNoteInfos.isEmpty()) {
                    return;
                }
                // 根据回调的 interval时间定时上传
                ShippingNoteInfo shippingNoteInfo = shippingNoteInfos.get(0);
                Log.e(TAG, "requestSend onSuccess json=" + mGson.toJson(shippingNoteInfo));
                // The delay is the first note's interval taken as milliseconds, so an interval of
                // 30000 sends again after 30 seconds through handleMessage.
                final Message message = mServiceHandler.obtainMessage(UPLOAD_SEND_INTERVAL, dto);
                // Each successful send schedules the next one in place of any pending one, which
                // keeps one loop going until requestStop removes the pending message. A failed
                // send that handleCode can't recover ends the loop.
                mServiceHandler.removeMessages(UPLOAD_SEND_INTERVAL);
                mServiceHandler.sendMessageDelayed(message, shippingNoteInfo.getInterval());
                if (listener != null) {
                    listener.onSuccess(shippingNoteInfos);
                }
                EventBus.getDefault().post(new EventLocationUpload(3, dto.getUploadInfo().getShippingNoteInfos().getShippingNoteNumber()));
            }

            @Override
            public void onFailure(String code, String msg, List<ShippingNoteInfo> shippingNoteInfos) {
                Log.e(TAG, "requestSend onFailure " + code + "," + msg);
                // After a recovery succeeds, the same note array is sent again with the same
                // listener, so the loop resumes through that send's own scheduling.
                OnResultListener listenerWrapper = new OnResultListener() {
                    @Override
                    public void onFailure(String code, String msg) {
                        if (listener != null) {
                            listener.onFailure(code, msg);
                        }
                        EventBus.getDefault().post(new EventLocationUpload(3, code, msg));
                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> infos) {
                        if (listener != null) {
                            listener.onSuccess(infos);
                        }
                        requestSend(dto, vehicleNumber, driverName, remarks, shippingNoteNumbers, listener);
                        EventBus.getDefault().post(new EventLocationUpload(3, dto.getUploadInfo().getShippingNoteInfos().getShippingNoteNumber()));
                    }
                };
                if (handleCode(dto, code, msg, listenerWrapper)) {
                    return;
                }
                if (listener != null) {
                    listener.onFailure(code, msg);
                }
                EventBus.getDefault().post(new EventLocationUpload(3, code, msg));
            }
        });
    }

    /**
     * Only a successful stop cancels the pending scheduled send; a failure that handleCode does
     * not take up leaves it in place and posts event code 5 with the error.
     */
    private void requestStop(ResLocationUploadDTO dto, String vehicleNumber, String driverName, String remarks, ShippingNoteInfo[] shippingNoteNumbers, OnResultListener listener) {
        Log.e(TAG, "requestStop begin :" + dto.toString());
        LocationOpenApi.stop(mActivity, vehicleNumber, driverName, remarks, shippingNoteNumbers, new OnResultListener() {
            @Override
            public void onSuccess(List<ShippingNoteInfo> infos) {
                Log.e(TAG, "requestStop onSuccess");
                mServiceHandler.removeMessages(UPLOAD_SEND_INTERVAL);

                if (listener != null) {
                    listener.onSuccess(infos);
                }
                EventBus.getDefault().post(new EventLocationUpload(5));
            }

            @Override
            public void onFailure(String code, String msg) {
                Log.e(TAG, "requestStop onFailure " + code + "," + msg);
                OnResultListener listenerWrapper = new OnResultListener() {
                    @Override
                    public void onFailure(String code, String msg) {
                        if (listener != null) {
                            listener.onFailure(code, msg);
                        }
                        EventBus.getDefault().post(new EventLocationUpload(5, code, msg));
                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> infos) {
                        if (listener != null) {
                            listener.onSuccess(infos);
                        }
                        // After recovery the stop is tried again with the same notes and listener,
                        // so the cancel happens in that second call's success.
                        requestStop(dto, vehicleNumber, driverName, remarks, shippingNoteNumbers, listener);
                        EventBus.getDefault().post(new EventLocationUpload(5));
                    }
                };
                if (handleCode(dto, code, msg, listenerWrapper)) {
                    return;
                }
                if (listener != null) {
                    listener.onFailure(code, msg);
                }
                EventBus.getDefault().post(new EventLocationUpload(5, code, msg));
            }
        });
    }

    /**
     * Success only forwards to the listener and posts no event; failures follow the same recovery
     * and reporting rules as the other requests, under event code 2.
     */
    private void requestRestart(ResLocationUploadDTO dto, String vehicleNumber, String driverName, String remarks, ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        LocationOpenApi.restart(mActivity, vehicleNumber, driverName, remarks, shippingNoteInfos, new OnResultListener() {
            @Override
            public void onSuccess(List<ShippingNoteInfo> infos) {
                Log.e(TAG, "requestRestart onSuccess");
                if (listener != null) {
                    listener.onSuccess(infos);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                Log.e(TAG, "requestRestart onFailure " + code + "," + msg);
                OnResultListener listenerWrapper = new OnResultListener() {
                    @Override
                    public void onFailure(String code, String msg) {
                        if (listener != null) {
                            listener.onFailure(code, msg);
                        }
                        EventBus.getDefault().post(new EventLocationUpload(2, code, msg));
                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> infos) {
                        if (listener != null) {
                            listener.onSuccess(infos);
                        }
                        EventBus.getDefault().post(new EventLocationUpload(2));
                    }
                };
                if (handleCode(dto, code, msg, listenerWrapper)) {
                    return;
                }
                if (listener != null) {
                    listener.onFailure(code, msg);
                }
                EventBus.getDefault().post(new EventLocationUpload(2, code, msg));
            }
        });
    }


    /**
     * 错误码处理
     */
    private boolean handleCode(ResLocationUploadDTO dto, String code, String msg, OnResultListener listener) {
        // Two codes have a recovery: 888884 restarts the shipment and 100044 clears the start
        // marker and runs a full start. Either way the passed listener gets the result and true
        // tells the caller not to report the failure itself; any other code returns false.
        Log.e(TAG, "handleCode" + " code=" + code + ",msg=" + msg);
        switch (code) {
            case "888884": {
                viewRestartUpload(dto, listener);
                return true;
            }
            case "100044": {
                // The platform has not started the shipment, whatever the marker says.
                cleanStarted(dto.getUploadInfo().getShippingNoteInfos().getShippingNoteNumber());
                viewStartUpload(dto, listener);
                return true;
            }
            default:
                return false;
        }
    }

    private void cleanAuth() {
        // Removing the key makes decodeLong fall back to 0, which authExpired treats as expired.
        MMKV.defaultMMKV().removeValueForKey(MMKV_KEY_AUTH_TIME);
    }

    private boolean authExpired() {
        // Auth counts as expired once 60,000 ms have passed since the stored time. Stored at
        // 1,000,000 and checked at 1,059,999 gives a delta of 59,999, still fresh; at 1,060,000 it
        // is expired. With nothing stored the delta is the whole current time, so it is expired.
        long authTime = MMKV.defaultMMKV().decodeLong(MMKV_KEY_AUTH_TIME, 0);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long deltaTime = currentTime - authTime;
        Log.e(TAG, "authExpired delta time = " + deltaTime);
        return deltaTime >= 60 * 1000;
    }

    private void updateAuthExpired() {
        Log.e(TAG, "updateAuthExpired");
        long currentTime = Calendar.getInstance().getTimeInMillis();
        MMKV.defaultMMKV().encode(MMKV_KEY_AUTH_TIME, currentTime);
    }

    /**
     * The start marker is stored per shipment number and kept across launches, so a number that
     * has been started counts as started until the platform answers 100044 for it.
     */
    private boolean started(String shippingNoteNumber) {
        // A shipment number "A1" reads the key "mmkv_key_start_time" + "A1"; a missing key decodes
        // as 0 and so means not started.
        long startTime = MMKV.defaultMMKV().decodeLong(MMKV_KEY_START_TIME + shippingNoteNumber, 0);
        return startTime > 0;
    }

    private void updateStarted(String shippingNoteNumber) {
        // The stored value is the start time in milliseconds, but only whether it is above zero is
        // ever read.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        MMKV.defaultMMKV().encode(MMKV_KEY_START_TIME + shippingNoteNumber, currentTime);
    }

    private void cleanStarted(String shippingNoteNumber) {
        MMKV.defaultMMKV().removeValueForKey(MMKV_KEY_START_TIME + shippingNoteNumber);
    }

    /**
     * Listener with empty bodies, so anonymous subclasses can override just onSuccess; failures
     * passed to it are dropped, and the request methods post their own failure events.
     */
    private class OnSimplenResultListener implements OnResultListener {

        @Override
        public void onFailure(String code, String msg) {
        }

        @Override
        public void onSuccess(List<ShippingNoteInfo> infos) {
        }
    }

}
