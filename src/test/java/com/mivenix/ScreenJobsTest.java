/*
 * The tests drive the Dart-facing calls through DartSide and then pick up the screen each call
 * starts from the host activity's queue of started intents. Once opened() has built that screen,
 * they work its views with clicks, touches and Device's permission answers, and check its texts,
 * WebView loads, outgoing intents and the replies sent back to Dart. The camera tests fire the
 * surface callbacks themselves and read the opened camera through Device.PictureCamera.previewing.
 * That field is reset before every test. A route test that checks distances sets the device fix
 * before the call.
 */
package com.mivenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.TextView;

import com.tianshiwl.driver.R;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/**
 * viewImage, routeWithoutResultMapView and routeWithoutResultWebView: each opens a screen of the
 * app, built and shown here as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {

    /**
     * Both ends lie on the 120.0 meridian, so every distance here comes down to a latitude
     * difference. Sender to receiver is 0.0999991°, roughly 11.1 km, which the screen shows as
     * "总距离11.11km". aShortRouteIsInMetres swaps 30.1 for 30.008 to get a span under a kilometre.
     */
    private static final String ROUTE = "{\"request\":{\"sendSimpleAddress\":\"杭州\",\"sendAddress\":\"杭州市西湖区\","
            + "\"receiveSimpleAddress\":\"湖州\",\"receiveAddress\":\"湖州市吴兴区\","
            + "\"sendCoordinate\":{\"latitude\":\"30.0000009\",\"longitude\":\"120.0\"},"
            + "\"receiveCoordinate\":{\"latitude\":\"30.1\",\"longitude\":\"120.0\"}}}";

    /**
     * A fresh DartSide for each test, closed in close(). Its activity is where the calls start
     * their screens, and replies collects what the calls answer.
     */
    private DartSide dart;

    @Before
    public void start() {
        // previewing is read as static state, so without this reset a camera opened in an earlier
        // test would show through.
        Device.PictureCamera.reset();
        dart = DartSide.start();
    }

    @After
    public void close() {
        dart.close();
    }

    /** The screen that the call opened, built and shown. */
    private <T extends Activity> T opened(Class<T> screen) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each opened call
        // uses up one start. If nothing was started, getComponent fails with a
        // NullPointerException instead of the assertion.
        Intent intent = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the very intent the call sent, so everything the call packed
        // into it arrives. setup runs create, start, resume and visible, as a shown screen would.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The camera screen's surface comes up, as it does once the screen shows. */
    private static void showSurface(ActCamera camera) {
        SurfaceView surface = camera.findViewById(R.id.sv);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Robolectric's fake holder does not call its callbacks by itself, so the test fires
        // created and then changed for each registered callback.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            // A portrait 1080x1920 surface; this shape is what the preview size chosen further
            // down is matched against.
            callback.surfaceChanged(holder, 0, 1080, 1920);
        }
    }

    @Test
    public void theCameraPreviewsFocusesLightsAndSavesTheShotTurned() throws Exception {
        dart.call("viewImage", "{\"request\":{\"type\":\"camera\"}}");
        ActCamera camera = opened(ActCamera.class);
        // Here the permission is granted before the surface appears;
        // withoutItsPermissionTheCameraStaysShut uses the opposite order.
        Device.answerPermissions(camera, true);
        showSurface(camera);
        SurfaceView surface = camera.findViewById(R.id.sv);
        Camera device = Device.PictureCamera.previewing;
        assertTrue(shadowOf(device).isPreviewing());
        // The preview is rotated a quarter turn, the same turn the saved shot carries at the end.
        assertEquals(90, shadowOf(device).getDisplayOrientation());

        // Clears any focus request left from starting the preview, so the next assertion holds
        // only if the touch itself asked for focus.
        device.cancelAutoFocus();
        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(shadowOf(device).hasRequestedAutoFocus());

        camera.findViewById(R.id.iv_flash).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, device.getParameters().getFlashMode());
        camera.findViewById(R.id.iv_flash).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, device.getParameters().getFlashMode());

        // Two taps in a row still give exactly one reply, as the size check below shows.
        camera.findViewById(R.id.iv_take).performClick();
        camera.findViewById(R.id.iv_take).performClick();
        // Lets the work started by the shot finish before the reply is read.
        DartSide.idle();
        assertEquals(1, dart.replies.size());
        String path = new JSONObject((String) dart.replies.get(0)).getString("result");
        // The reply's result is the saved file's path: a file named wlhy followed by digits, with
        // a .jpg extension, directly in the app's files folder.
        assertTrue(path, path.matches(camera.getFilesDir().getAbsolutePath() + "/wlhy\\d+\\.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The camera's preview size nearest the screen's shape, 640x480, turned.
        assertEquals(480, saved.getWidth());
        assertEquals(640, saved.getHeight());
        // After saving, the screen closes itself.
        assertTrue(camera.isFinishing());
    }

    @Test
    public void withoutItsPermissionTheCameraStaysShut() {
        dart.call("viewImage", "{\"request\":{\"type\":\"camera\"}}");
        ActCamera camera = opened(ActCamera.class);
        // The surface comes first and the denial after, so even a ready surface does not open the
        // camera without the permission.
        showSurface(camera);
        Device.answerPermissions(camera, false);
        camera.findViewById(R.id.iv_take).performClick();
        DartSide.idle();

        // No camera was opened, no reply went back, and the screen stays open.
        assertNull(Device.PictureCamera.previewing);
        assertTrue(dart.replies.isEmpty());
        assertFalse(camera.isFinishing());
    }

    @Test
    public void onlyTheCameraTypeOpensTheCameraAndBackCloses() {
        // Any type other than camera (album here) starts no screen at all.
        dart.call("viewImage", "{\"request\":{\"type\":\"album\"}}");
        assertNull(shadowOf(dart.activity).getNextStartedActivity());

        dart.call("viewImage", "{\"request\":{\"type\":\"camera\"}}");
        ActCamera camera = opened(ActCamera.class);
        camera.findViewById(R.id.iv_back).performClick();
        assertTrue(camera.isFinishing());
    }

    @Test
    public void theRouteShowsTheMapTheDistancesAndNavigates() throws Exception {
        // The fix is 0.0049991° of latitude from the sender, about half a kilometre, and 0.095°
        // from the receiver, about 10.56 km. That gives one distance under a kilometre and one
        // over.
        Device.setFix(30.005, 120.0, null);
        dart.call("routeWithoutResultMapView", ROUTE);
        ActOmnirange route = opened(ActOmnirange.class);
        assertEquals("杭州", text(route, R.id.tv_send_address_name));
        assertEquals("杭州市西湖区", text(route, R.id.tv_send_address_detail));
        assertEquals("湖州", text(route, R.id.tv_receive_address_name));
        assertEquals("湖州市吴兴区", text(route, R.id.tv_receive_address_detail));
        // Distances under a kilometre show whole metres; longer ones show kilometres with two
        // decimals.
        assertEquals("距你555m", text(route, R.id.tv_send_distance));
        assertEquals("距你10.56km", text(route, R.id.tv_receive_distance));
        // The map is not loaded until the permission request has been answered.
        assertNull(shadowOf((WebView) route.findViewById(R.id.webview)).getLastLoadedUrl());

        Device.answerPermissions(route, true);
        // The map page gets the route's start and end coordinates, each written with six decimals.
        assertEquals("https://admin.freight.example/showMap/map.html?slon=120.000000&slat=30.000000&elat=30.100000&elon=120.000000",
                shadowOf((WebView) route.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("总距离11.11km", text(route, R.id.tv_total_distance));

        // With neither navigation app installed, tapping a navigator only shows the toast.
        route.findViewById(R.id.tv_send_navigator).performClick();
        assertEquals("请先安装百度地图或高德地图", ShadowToast.getTextOfLatestToast());

        // With only Amap installed, the tap goes to Amap, and the coordinates are converted first.
        install("com.autonavi.minimap");
        route.findViewById(R.id.tv_receive_navigator).performClick();
        Intent amap = shadowOf(route).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", amap.getPackage());
        Uri uri = amap.getData();
        assertEquals("androidamap://navi", uri.getScheme() + "://" + uri.getHost());
        // Baidu's 30.1, 120.0 is about 30.094, 119.9935 in GCJ-02.
        assertEquals(30.094, Double.parseDouble(uri.getQueryParameter("lat")), 0.001);
        assertEquals(119.9935, Double.parseDouble(uri.getQueryParameter("lon")), 0.001);

        // Once both apps are installed, Baidu Maps is chosen. It gets the coordinates unconverted,
        // marked BD09, with the comma URL-encoded as %2C.
        install("com.baidu.BaiduMap");
        route.findViewById(R.id.tv_send_navigator).performClick();
        assertEquals("baidumap://map/navi?location=30.0%2C120.0&coord_type=BD09&src=andr.example.shipper",
                shadowOf(route).getNextStartedActivity().getDataString());

        route.findViewById(R.id.iv_back).performClick();
        assertTrue(route.isFinishing());
    }

    /**
     * Registers the package with Robolectric's package manager, so the screen's lookup by package
     * name finds it.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(dart.activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void aDeniedStoragePermissionStillShowsTheMap() {
        dart.call("routeWithoutResultMapView", ROUTE);
        ActOmnirange route = opened(ActOmnirange.class);
        Device.answerPermissions(route, false);

        // A denial still loads the map and the total distance, the same as a grant.
        assertTrue(shadowOf((WebView) route.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("https://admin.freight.example/showMap/map.html?"));
        assertEquals("总距离11.11km", text(route, R.id.tv_total_distance));
    }

    @Test
    public void aShortRouteIsInMetres() {
        // With storage already granted, nothing has to be answered, and the total shows straight
        // after setup.
        shadowOf(dart.activity.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 30.008 less 30.0000009 is 0.0079991° of latitude, about 889 m, so the total is shown in
        // metres.
        dart.call("routeWithoutResultMapView", ROUTE.replace("30.1", "30.008"));
        ActOmnirange route = opened(ActOmnirange.class);

        assertEquals("总距离889m", text(route, R.id.tv_total_distance));
    }

    @Test
    public void aPageWithAUrlLoadsItWithJavaScript() {
        // Content that is a https link is loaded as a URL, with JavaScript turned on.
        dart.call("routeWithoutResultWebView", "{\"request\":{\"title\":\"用户协议\",\"content\":\"https://example.org/agreement\"}}");
        ActWebView page = opened(ActWebView.class);
        WebView web = page.findViewById(R.id.webview);

        assertEquals("用户协议", text(page, R.id.tv_title));
        assertEquals("https://example.org/agreement", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageWithMarkupLoadsItAsHtml() {
        // This content starts with "http" but is not a link. It is loaded as data and JavaScript
        // stays off, so a bare http prefix does not count as a URL.
        dart.call("routeWithoutResultWebView", "{\"request\":{\"title\":\"说明\",\"content\":\"http <b>not</b> a link\"}}");
        WebView web = opened(ActWebView.class).findViewById(R.id.webview);

        assertNull(shadowOf(web).getLastLoadedUrl());
        assertEquals("http <b>not</b> a link", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertFalse(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void aPageWithoutContentOpensNothing() {
        // Without content the call opens no screen.
        dart.call("routeWithoutResultWebView", "{\"request\":{\"title\":\"说明\"}}");

        assertNull(shadowOf(dart.activity).getNextStartedActivity());
    }
}
