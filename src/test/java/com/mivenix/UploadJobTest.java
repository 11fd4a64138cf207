/*
 * The tests call viewUpload with requests built by upload() and follow the results in three ways:
 * the call's replies, the events pushed to Dart, and LocationService's log lines. Send loops are
 * timed by advancing the main looper by the platform's interval and then waiting on the real
 * threads. A count of events after such a pause tells whether exactly one send loop is running.
 * Counts of log lines such as "requestStart onSuccess" show which platform requests ran. A fixed
 * fix is set before each test, so sends report its position instead of the request's.
 */
package com.mivenix;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * viewUpload: a fix, then LocationService reports the shipment to the freight platform (its
 * stand-in) and pushes each send on eventChannel.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadJobTest {

    private static final Duration INTERVAL = Duration.ofMillis(LocationOpenApi.SEND_INTERVAL_MS);

    private DartSide dart;

    @Before
    public void start() {
        // The fix has to be set before DartSide starts. Its coordinates, rounded to six decimals,
        // are what the restart test later finds in the send log.
        Device.setFix(39.9087654, 116.3974512, null);
        dart = DartSide.start();
        dart.call("commandInitSdk", "{\"request\":{}}");
    }

    @After
    public void close() {
        dart.close();
    }

    /**
     * The same latitude string is used for both start and end, which is how
     * emptyCoordinatesAreReportedAsZero sends two empty values.
     */
    private static String upload(String type, String waybill, String appSecurity, String latitude) throws Exception {
        JSONObject shipping = new JSONObject()
                .put("shippingNoteNumber", waybill).put("serialNumber", "0000")
                .put("startCountrySubdivisionCode", "110101").put("startLatitude", latitude).put("startLongitude", "116.4")
                .put("endCountrySubdivisionCode", "310101").put("endLatitude", latitude).put("endLongitude", "121.47");
        JSONObject request = new JSONObject().put("type", type)
                .put("authInfo", new JSONObject().put("appSecurity", appSecurity).put("enterpriseSenderCode", "E1").put("environment", "debug"))
                .put("uploadInfo", new JSONObject().put("vehicleNumberView", "京A12345").put("driverNameView", "张三").put("shippingNoteInfos", shipping));
        return new JSONObject().put("request", request).toString();
    }

    private static String pushed(String waybill) {
        // The push each send produces for the waybill. Only waybillId changes between tests.
        return "{\"resultCode\":0,\"result\":{\"name\":\"requestSendResult\",\"par\":{\"type\":2,\"status\":3,\"waybillId\":\"" + waybill + "\"}}}";
    }

    /** Lets the platform's interval pass and waits for the sends that it brings. */
    private void afterInterval(int events) throws InterruptedException {
        // Advancing Robolectric's main looper lets the next scheduled send come due. The await
        // then waits for it on the threads that actually do the work.
        shadowOf(getMainLooper()).idleFor(INTERVAL);
        DartSide.await(() -> dart.events.size() >= events);
    }

    /** As afterInterval, then runs any further send that a second loop would bring. */
    private void afterIntervalAndSettle(int events) throws InterruptedException {
        afterInterval(events);
        // The fixed 200 ms sleep and idle give a second loop, if there is one, time to add its
        // event. Without them an exact count could pass too early.
        Thread.sleep(200);
        DartSide.idle();
    }

    /** Lets two of the platform's intervals pass and runs what they bring. */
    private static void twoIntervalsPass() throws InterruptedException {
        // Covers two intervals, so any loop still running would add at least one event.
        shadowOf(getMainLooper()).idleFor(INTERVAL.multipliedBy(2));
        Thread.sleep(200);
        DartSide.idle();
    }

    /** LocationService's log lines that start so, oldest first. */
    private static List<String> logged(String start) {
        // Filters on the message prefix. Counts compare against the lines logged during the
        // current test.
        return ShadowLog.getLogsForTag("LocationService").stream()
                .map(log -> log.msg).filter(msg -> msg.startsWith(start)).collect(Collectors.toList());
    }

    private static String lastLogged(String start) {
        List<String> logged = logged(start);
        // Throws if no line starts with the given prefix.
        return logged.get(logged.size() - 1);
    }

    @Test
    public void uploadSendsAtThePlatformsIntervalUntilStopped() throws Exception {
        dart.call("viewUpload", upload("viewStartUpload", "W-interval", "secret", "39.9"));
        // A start replies with success and pushes one send straight away, without waiting for the
        // interval.
        DartSide.await(() -> dart.events.size() == 1);
        assertEquals("{\"resultCode\":0,\"result\":\"success\"}", dart.replies.get(0));
        assertEquals(pushed("W-interval"), dart.events.get(0));

        afterInterval(2);
        assertEquals(pushed("W-interval"), dart.events.get(1));

        dart.call("viewUpload", upload("viewStopUpload", "W-interval", "secret", "39.9"));
        DartSide.await(() -> dart.replies.size() == 2);
        assertEquals("{\"resultCode\":0,\"result\":\"success\"}", dart.replies.get(1));
        twoIntervalsPass();
        // After the stop, two more intervals bring no events, so the loop has ended.
        assertEquals(2, dart.events.size());
    }

    @Test
    public void anEmptyAppSecurityFailsWithTheCodeAndMessage() throws Exception {
        dart.call("viewUpload", upload("viewStartUpload", "W-no-secret", "", "39.9"));
        DartSide.await(() -> !dart.replies.isEmpty());

        String result = new JSONObject((String) dart.replies.get(0)).getString("result");
        // The reply's result is the platform code, then a comma, then its message. No send is
        // pushed.
        assertTrue(result, result.startsWith("100002,"));
        assertTrue(dart.events.isEmpty());
    }

    @Test
    public void sendingAShipmentThePlatformHasNotStartedStartsIt() throws Exception {
        dart.call("viewUpload", upload("viewSendUpload", "W-100044", "secret", "39.9"));
        DartSide.await(() -> !dart.events.isEmpty());

        assertEquals(pushed("W-100044"), dart.events.get(0));
        // Sending a waybill that was never started makes the service start it first (one
        // requestStart), then send.
        assertEquals(1, logged("requestStart onSuccess").size());
    }

    /** Starts the shipment and, once sent, stops it; the platform then has it stopped. */
    private void startAndStop(String waybill) throws Exception {
        dart.call("viewUpload", upload("viewStartUpload", waybill, "secret", "39.9"));
        DartSide.await(() -> dart.events.size() == 1);
        dart.call("viewUpload", upload("viewStopUpload", waybill, "secret", "39.9"));
        // The wait for two replies covers the start's reply and the stop's reply.
        DartSide.await(() -> dart.replies.size() == 2);
    }

    @Test
    public void aStoppedShipmentStartsAgainWithOneSendLoop() throws Exception {
        startAndStop("W-again");

        dart.call("viewUpload", upload("viewStartUpload", "W-again", "secret", "39.9"));
        DartSide.await(() -> dart.events.size() > 2);
        // The second start asks the platform to start again (two requestStart successes in this
        // test). Then one interval must add exactly one event, not two.
        assertEquals(2, logged("requestStart onSuccess").size());
        int sends = dart.events.size();
        afterIntervalAndSettle(sends + 1);
        assertEquals("one send loop", sends + 1, dart.events.size());
    }

    @Test
    public void stoppingAStoppedShipmentAgainLeavesNoSendLoop() throws Exception {
        startAndStop("W-twice");

        dart.call("viewUpload", upload("viewStopUpload", "W-twice", "secret", "39.9"));
        DartSide.await(() -> dart.replies.size() == 3);
        // A second stop still asks the platform to stop, as the two requestStop successes show,
        // and no loop starts again.
        assertEquals(2, logged("requestStop onSuccess").size());
        int sends = dart.events.size();
        twoIntervalsPass();
        assertEquals(sends, dart.events.size());
    }

    @Test
    public void startingAShipmentThePlatformHasRestartsItFromHere() throws Exception {
        Context context = dart.activity;
        OnResultListener ignore = new OnResultListener() {
            @Override
            public void onSuccess(List<ShippingNoteInfo> shippingNoteInfos) {
            }

            @Override
            public void onFailure(String code, String message) {
            }
        };
        ShippingNoteInfo started = new ShippingNoteInfo();
        started.setShippingNoteNumber("W-888884");
        // Authenticates and starts the waybill directly with another id, so the platform already
        // holds it as started when viewStartUpload arrives.
        LocationOpenApi.auth(context, "other.install", "secret", "E1", "debug", ignore);
        LocationOpenApi.start(context, "京A12345", "张三", "", new ShippingNoteInfo[]{started}, ignore);

        dart.call("viewUpload", upload("viewStartUpload", "W-888884", "secret", "39.9"));
        DartSide.await(() -> !dart.events.isEmpty());

        assertEquals(pushed("W-888884"), dart.events.get(0));
        assertEquals(1, logged("requestRestart onSuccess").size());
        // The restart sends from the device fix, 39.9087654 and 116.3974512 rounded to 39.908765
        // and 116.397451, not from the request's 39.9 and 116.4.
        assertTrue(lastLogged("requestSend begin"), lastLogged("requestSend begin").contains("start=39.908765,116.397451"));
        afterIntervalAndSettle(2);
        assertEquals("one send loop", 2, dart.events.size());
    }

    @Test
    public void theAuthIsKeptOneMinute() throws Exception {
        dart.call("viewUpload", upload("viewStartUpload", "W-auth", "secret", "39.9"));
        DartSide.await(() -> dart.events.size() == 1);
        afterInterval(2);
        // During the start and the first interval, the service authenticates only once.
        assertEquals(1, logged("requestAuth begin").size());

        long minuteAgo = System.currentTimeMillis() - 60_000;
        // Moves the stored auth time back by a minute in the preferences file the service reads.
        // By the next send the auth is at least a minute old, so it is requested again.
        dart.activity.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE).edit().putLong("mmkv_key_auth_time", minuteAgo).commit();
        afterInterval(3);
        assertEquals(2, logged("requestAuth begin").size());
    }

    @Test
    public void aStartedShipmentIsNotStartedAgainOnTheNextLaunch() throws Exception {
        dart.call("viewUpload", upload("viewStartUpload", "W-marker", "secret", "39.9"));
        DartSide.await(() -> dart.events.size() == 1);
        dart.close();

        // A new DartSide stands in for a new launch. What the first launch stored still applies.
        dart = DartSide.start();
        dart.call("viewUpload", upload("viewStartUpload", "W-marker", "secret", "39.9"));
        DartSide.await(() -> dart.events.size() == 1);

        assertEquals(1, logged("requestStart begin").size());
        // The second launch only sends: one start in total, two sends.
        assertEquals(2, logged("requestSend begin").size());
    }

    @Test
    public void emptyCoordinatesAreReportedAsZero() throws Exception {
        dart.call("viewUpload", upload("viewStartUpload", "W-empty", "secret", ""));
        DartSide.await(() -> !dart.events.isEmpty());

        String sent = lastLogged("requestSend onSuccess json=");
        // Empty coordinate strings come out as 0.0 in the JSON the service sends.
        assertTrue(sent, sent.contains("\"startLatitude\":0.0") && sent.contains("\"endLatitude\":0.0"));
    }
}
