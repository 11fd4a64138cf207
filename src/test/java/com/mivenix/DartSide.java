package com.mivenix;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.tencent.bugly.beta.Beta;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The Dart side of the app, which is not served here, over the Flutter stand-in: it starts the app
 * under Robolectric, listens on eventChannel and calls methodChannel with one JSON string, as Dart
 * does. The tests go through it, and so does the start example, its one test, which Surefire runs
 * only when asked:
 * mvn -q test -Dtest=DartSide -Dmethod=commandInitSdk,viewLocation -Dargs='{"request":{}}' -Dfix=39.9,116.4
 * calls each method in turn with args, then waits -Dwait seconds (2) and prints every reply, event,
 * toast and opened screen. -Dfix=lat,lon gives the device a GPS fix, -Daddress=the seven address parts.
 */
@RunWith(RobolectricTestRunner.class)
public class DartSide {

    /** Each reply as Dart gets it: the success value, or "error code message". */
    public final List<Object> replies = Collections.synchronizedList(new ArrayList<>());

    /**
     * Each value pushed on eventChannel, or "error code message".
     */
    public final List<Object> events = Collections.synchronizedList(new ArrayList<>());

    public ActivityController<MainActivity> controller;

    public MainActivity activity;

    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    /** Starts the app, its Application coming from the manifest, and listens on eventChannel. */
    public static DartSide start() {
        DartSide dart = new DartSide();
        // Saved before the app starts, since the SDKs install their own crash handler; close puts
        // it back.
        dart.uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Robolectric's process id is 0, so Bugly reads the process name as "0"; Beta starts only
        // in the process named here, as it does on a device.
        Beta.initProcessName = "0";
        // setup runs create, start and resume; listening has to come after, since the executor
        // belongs to the activity's engine.
        dart.controller = Robolectric.buildActivity(MainActivity.class).setup();
        dart.activity = dart.controller.get();
        dart.executor().listen("eventChannel", null, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                dart.events.add(event);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                dart.events.add("error " + errorCode + " " + errorMessage);
            }

            @Override
            public void endOfStream() {
            }
        });
        return dart;
    }

    private DartExecutor executor() {
        return activity.getFlutterEngine().getDartExecutor();
    }

    /** Calls a method on methodChannel with its arguments, then runs what the main looper has. */
    public void call(String method, Object arguments) {
        executor().invokeMethod("methodChannel", new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                replies.add(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                replies.add("error " + errorCode + " " + errorMessage);
            }

            @Override
            public void notImplemented() {
                replies.add("notImplemented");
            }
        });
        // Idling here means a reply posted on the main thread is in replies when call returns;
        // work on other threads needs await.
        idle();
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds in nanoseconds.
        long end = System.nanoTime() + 10_000_000_000L;
        // A timeout returns quietly; the caller's assertions report the failure.
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(20);
            idle();
        }
    }

    /** Stops the app: its subscriptions end and the SDKs' crash handler goes. */
    public void close() {
        controller.pause().stop().destroy();
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
    }

    @Test
    public void run() throws InterruptedException, ClassNotFoundException {
        String fix = System.getProperty("fix");
        if (fix != null) {
            String address = System.getProperty("address");
            String[] latLon = fix.split(",");
            // -Dfix must be "lat,lon". The -1 limit keeps trailing empty parts, so "a,b,c,d,e,f,"
            // still gives seven parts instead of six.
            Device.setFix(Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1]),
                    address == null ? null : Device.address(address.split(",", -1)));
        }
        DartSide dart = start();
        for (String method : System.getProperty("method", "viewDeviceInfo").split(",")) {
            // With -Dargs unset, each method gets null arguments.
            dart.call(method, System.getProperty("args"));
        }
        // -Dwait is in seconds and may be fractional: 0.5 gives 500 ms. The loop always runs at
        // least once.
        long end = System.nanoTime() + (long) (Double.parseDouble(System.getProperty("wait", "2")) * 1e9);
        int replied = 0;
        int pushed = 0;
        int toasted = 0;
        Intent intent;
        do {
            Thread.sleep(20);
            idle();
            // The counters remember what has been printed, so each item prints once.
            for (; replied < dart.replies.size(); replied++) {
                System.out.println("reply: " + dart.replies.get(replied));
            }
            for (; pushed < dart.events.size(); pushed++) {
                System.out.println("event: " + dart.events.get(pushed));
            }
            // Only the latest toast's text prints, so several toasts within one 20 ms round show
            // as one line.
            if (toasted < ShadowToast.shownToastCount()) {
                toasted = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Drains every activity started since the last round.
            while ((intent = shadowOf(dart.activity).getNextStartedActivity()) != null) {
                System.out.println("opened: " + screen(intent));
            }
        } while (System.nanoTime() < end);
        dart.close();
    }

    /** An app screen, built and shown, with the texts that it shows; another app's intent as it is. */
    private static String screen(Intent intent) throws ClassNotFoundException {
        // An intent with no component, for another app, is printed as its URI.
        if (intent.getComponent() == null) {
            return intent.toUri(0);
        }
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The screen is built from the same intent it was started with, so it shows what it would
        // on the device.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        return screen.getSimpleName() + " " + texts(activity.getWindow().getDecorView());
    }

    /** The texts that a screen shows. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // An empty TextView adds nothing. A TextView is not a ViewGroup, so only ViewGroups are
        // searched further.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
