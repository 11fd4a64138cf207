/*
 * The tests drive viewTrack after commandInitSdk and read its JSON replies from DartSide. The
 * application object provides the client, trace and listener the tests reach directly. A start may
 * first open the system screen for the battery exemption, and while collection runs, a screen-off
 * broadcast makes a wake lock be held until the screen comes on or is unlocked. Trace callbacks
 * fired on the listener answer a waiting call, and their codes decide whether resultCode is 0 or
 * -1.
 */
package com.mivenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * viewTrack: the battery exemption screen, the trace's start and stop through the trace stand-in,
 * and the wake lock that TrackReceiver holds while the screen is off.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackJobTest {

    private static final String START = "{\"request\":{\"type\":\"start\",\"entityName\":\"京A12345\"}}";
    private static final String STOP = "{\"request\":{\"type\":\"stop\",\"entityName\":\"京A12345\"}}";
    /** A type that starts and stops nothing: the call waits for the trace's next answer. */
    private static final String WAIT = "{\"request\":{\"type\":\"wait\"}}";

    private DartSide dart;

    private LogisticsApplication app;

    @Before
    public void start() {
        dart = DartSide.start();
        // Runs before each test so the application has the client, trace and listener that the
        // tests later read from it.
        dart.call("commandInitSdk", "{\"request\":{}}");
        app = (LogisticsApplication) dart.activity.getApplication();
    }

    @After
    public void close() {
        dart.close();
    }

    private boolean wakeLockHeldAfter(String action) {
        // The broadcast goes through the application, so any receiver registered there gets it.
        // The idle lets the receiver run before the lock is checked.
        app.sendBroadcast(new Intent(action));
        DartSide.idle();
        // This is the lock created most recently anywhere in the test. If none has been made yet
        // it is null, which counts as not held.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        return wakeLock != null && wakeLock.isHeld();
    }

    @Test
    public void startHoldsTheWakeLockWhileTheScreenIsOffUntilStopped() {
        dart.call("viewTrack", START);

        Intent battery = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        assertEquals("package:com.tianshiwl.driver", battery.getDataString());
        // The start is answered right away, even while the battery screen is open.
        assertEquals("{\"resultCode\":0,\"result\":\"开启采集成功\"}", dart.replies.get(0));
        assertTrue(wakeLockHeldAfter(Intent.ACTION_SCREEN_OFF));
        assertFalse(wakeLockHeldAfter(Intent.ACTION_SCREEN_ON));
        assertTrue(wakeLockHeldAfter(Intent.ACTION_SCREEN_OFF));
        // Unlocking the device (user present) releases the lock just as screen-on does.
        assertFalse(wakeLockHeldAfter(Intent.ACTION_USER_PRESENT));

        dart.call("viewTrack", STOP);
        assertEquals("{\"resultCode\":0,\"result\":\"停止服务成功\"}", dart.replies.get(1));
        // After the stop, a screen-off no longer takes the lock.
        assertFalse(wakeLockHeldAfter(Intent.ACTION_SCREEN_OFF));
    }

    @Test
    public void backFromTheBatteryScreenTheRequestRunsAgain() {
        dart.call("viewTrack", START);
        // Stops the trace directly through the client, outside viewTrack, so no lock is held even
        // though the start request is still pending.
        app.getClient().stopTrace(app.getTrace(), app.getOnTraceListener());
        assertFalse(wakeLockHeldAfter(Intent.ACTION_SCREEN_OFF));

        // Pausing and resuming the host activity, as when coming back from the battery screen,
        // runs the start request again.
        dart.controller.pause().resume();

        assertTrue(wakeLockHeldAfter(Intent.ACTION_SCREEN_OFF));
    }

    @Test
    public void anExemptAppOpensNoBatteryScreen() {
        shadowOf(dart.activity.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations("com.tianshiwl.driver", true);
        dart.call("viewTrack", START);

        assertNull(shadowOf(dart.activity).getNextStartedActivity());
        assertEquals("{\"resultCode\":0,\"result\":\"开启采集成功\"}", dart.replies.get(0));
    }

    @Test
    public void stoppingWhenNoTraceRunsCountsAsDone() {
        dart.call("viewTrack", STOP);

        // With no trace running, a stop answers resultCode 0 with the not-running message instead
        // of failing.
        assertEquals("{\"resultCode\":0,\"result\":\"服务未开启\"}", dart.replies.get(0));
    }

    @Test
    public void theTraceAnswersSucceedOrFailByTheirCodes() {
        OnTraceWrapperListener listener = app.getOnTraceListener();
        // Each wait call leaves a reply pending, and the next listener callback answers it. That
        // is why the replies below come back in call order.
        dart.call("viewTrack", WAIT);
        listener.onStartGatherCallback(12002, "gather failed");
        dart.call("viewTrack", WAIT);
        listener.onStopTraceCallback(11003, "stopped already");
        dart.call("viewTrack", WAIT);
        listener.onStopTraceCallback(1, "stop failed");

        assertEquals("{\"resultCode\":-1,\"result\":\"gather failed\"}", dart.replies.get(0));
        // Stop code 11003 counts as success; stop code 1 and gather code 12002 count as failures,
        // and each passes its message through.
        assertEquals("{\"resultCode\":0,\"result\":\"stopped already\"}", dart.replies.get(1));
        assertEquals("{\"resultCode\":-1,\"result\":\"stop failed\"}", dart.replies.get(2));
    }

    @Test
    public void gatheringStartsAfterATraceStartOf0Or10003AndUp() {
        OnTraceWrapperListener listener = app.getOnTraceListener();
        dart.call("viewTrack", WAIT);
        // Trace start code 10002 neither replies nor starts gathering.
        listener.onStartTraceCallback(10002, "not started");
        assertTrue(dart.replies.isEmpty());

        // The trace stand-in runs no trace, so the gathering that 10003 starts fails and replies.
        listener.onStartTraceCallback(10003, "started already");
        assertEquals("{\"resultCode\":-1,\"result\":\"服务未开启\"}", dart.replies.get(0));
    }
}
