/*
 * Runs each basic method call through DartSide against Robolectric's shadows for permissions,
 * location and geocoding, then reads the replies either as JSON envelopes with resultCode and
 * result, or as raw strings for viewDeviceInfo. Permissions are granted partway through a test
 * through the application's shadow, and Device.answerPermissions answers each system dialog as the
 * user would. A test can therefore walk a multi-step permission request one answer at a time.
 */
package com.mivenix;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * commandInitSdk, viewLocationPermission, commandLocationPermission, viewLocation and
 * viewDeviceInfo, called as Dart calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicJobsTest {

    /**
     * Arguments with an empty request object, for methods that read nothing from it.
     */
    private static final String NO_REQUEST = "{\"request\":{}}";

    private DartSide dart;

    @Before
    public void start() {
        dart = DartSide.start();
    }

    @After
    public void close() {
        dart.close();
    }

    /**
     * Parses the reply at this index as a JSON envelope; this suits only methods that reply with
     * one.
     */
    private JSONObject reply(int index) throws Exception {
        return new JSONObject((String) dart.replies.get(index));
    }

    @Test
    public void initSdkSetsUpTheTrace() {
        dart.call("commandInitSdk", NO_REQUEST);

        LogisticsApplication app = (LogisticsApplication) dart.activity.getApplication();
        assertNotNull(app.getClient());
        assertNotNull(app.getTrace());
        assertNotNull(app.getOnTraceListener());
        assertTrue(dart.replies.isEmpty());
    }

    @Test
    public void locationPermissionNeedsFineAndCoarse() throws Exception {
        dart.call("viewLocationPermission", NO_REQUEST);
        shadowOf(dart.activity.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        dart.call("viewLocationPermission", NO_REQUEST);
        shadowOf(dart.activity.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        dart.call("viewLocationPermission", NO_REQUEST);

        // Fine alone is not enough, so the second call still replies false; only the third, after
        // coarse is also granted, replies true with resultCode 0.
        assertEquals(false, reply(0).get("result"));
        assertEquals(false, reply(1).get("result"));
        assertEquals(true, reply(2).get("result"));
        assertEquals(0, reply(2).getInt("resultCode"));
    }

    @Test
    public void askingForLocationAsksForTheMissingOnesThenBackground() throws Exception {
        shadowOf(dart.activity.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        dart.call("commandLocationPermission", NO_REQUEST);
        // With coarse already granted, only the missing fine permission is asked for first.
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION}, shadowOf(dart.activity).getLastRequestedPermission().requestedPermissions);

        // Granting fine makes the activity go on to ask for background location, and no reply is
        // sent until that second answer arrives.
        Device.answerPermissions(dart.activity, true);
        assertArrayEquals(new String[]{ACCESS_BACKGROUND_LOCATION}, shadowOf(dart.activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(dart.replies.isEmpty());

        Device.answerPermissions(dart.activity, true);
        assertEquals(true, reply(0).get("result"));
    }

    @Test
    public void aDeniedBackgroundAnswerIsNotGranted() throws Exception {
        dart.call("commandLocationPermission", NO_REQUEST);
        // The first denial is still followed by a second dialog; when that is denied too, the
        // reply is false.
        Device.answerPermissions(dart.activity, false);
        Device.answerPermissions(dart.activity, false);

        assertEquals(false, reply(0).get("result"));
    }

    @Test
    public void withLocationGrantedNothingIsAskedNorReplied() {
        shadowOf(dart.activity.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        dart.call("commandLocationPermission", NO_REQUEST);

        // No dialog is opened and Dart gets no reply at all.
        assertEquals(null, shadowOf(dart.activity).getLastRequestedPermission());
        assertTrue(dart.replies.isEmpty());
    }

    @Test
    public void locationRepliesTheFixCutToSixDecimalsAndTheAddress() throws Exception {
        // Coordinates are cut, not rounded: 39.9087659 gives 39.908765 and -116.3974519 gives
        // -116.397451. The first six parts are joined with no separator, and the seventh becomes
        // adCode.
        Device.setFix(39.9087659, -116.3974519, Device.address("中国", "北京市", "北京市", "东城区", "东长安街", "1号", "110101"));
        dart.call("viewLocation", NO_REQUEST);

        JSONObject result = reply(0).getJSONObject("result");
        assertEquals("39.908765", result.getString("latitude"));
        assertEquals("-116.397451", result.getString("longitude"));
        assertEquals("110101", result.getString("adCode"));
        assertEquals("中国北京市北京市东城区东长安街1号", result.getString("address"));
    }

    @Test
    public void deviceInfoIsANewUuidEachCallWithOrWithoutArguments() {
        dart.call("viewDeviceInfo", NO_REQUEST);
        // A null argument must be accepted as well.
        dart.call("viewDeviceInfo", null);

        // Version-4 UUID shape in lower-case hex; the two calls must return different values.
        String uuid = "[0-9a-f]{8}-[0-9a-f]{4}-4[0-9a-f]{3}-[0-9a-f]{4}-[0-9a-f]{12}";
        assertTrue(((String) dart.replies.get(0)).matches(uuid));
        assertTrue(((String) dart.replies.get(1)).matches(uuid));
        assertNotEquals(dart.replies.get(0), dart.replies.get(1));
    }
}
