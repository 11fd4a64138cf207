package com.mivenix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

/**
 * The device under Robolectric, for the start example and the tests: its GPS fix, the address that
 * its geocoder gives, and a camera that takes real pictures. The two shadows are named in
 * robolectric.properties.
 */
public final class Device {

    private Device() {
    }

    /** Gives the device a GPS fix and, when address is not null, its address. */
    public static void setFix(double latitude, double longitude, Address address) {
        Context context = RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // Only the GPS provider gets a last known location; other providers have none.
        shadowOf(context.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // A null address makes the geocoder answer with an empty list, never null.
        FixedGeocoder.addresses = address == null ? Collections.emptyList() : Collections.singletonList(address);
    }

    /** An address from its seven parts: country, province, city, district, street, number, adCode. */
    public static Address address(String... parts) {
        // parts needs at least seven entries, or this throws; the seventh goes in as the postal
        // code.
        Address address = new Address(Locale.CHINA);
        address.setCountryName(parts[0]);
        address.setAdminArea(parts[1]);
        address.setLocality(parts[2]);
        address.setSubLocality(parts[3]);
        address.setThoroughfare(parts[4]);
        address.setSubThoroughfare(parts[5]);
        address.setPostalCode(parts[6]);
        return address;
    }

    /**
     * The user answers the permission dialog that the activity opened last, as the system returns
     * it: each permission granted or each denied.
     */
    public static void answerPermissions(Activity activity, boolean granted) {
        // A permission request must be pending; with none, request is null and this throws.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granted before the result is delivered, so the activity's own permission check in its
        // callback already sees the grant.
        if (granted) {
            shadowOf(activity.getApplication()).grantPermissions(names);
        }
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // The result code is RESULT_OK even for a denial; the denial is in the results array.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);
    }

    /**
     * Robolectric keeps a geocoder's answer on the instance that a test sets it on; the device's
     * geocoder here answers every instance with the address of the last fix.
     */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {

        /**
         * Static, so every Geocoder instance gives the same answer; the Resetter empties it
         * between tests.
         */
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults, so the list may be longer than asked.
            return addresses;
        }

        @Resetter
        public static void reset() {
            addresses = Collections.emptyList();
        }
    }

    /**
     * Robolectric's camera hands an empty picture to the JPEG callback at once; this one, as a
     * device does, stops the preview and hands a JPEG of the picture size that is set, wider than
     * high as a sensor takes it, later on the main thread. Like a device it refuses to open without
     * the camera permission, a size that it doesn't list and a shot without a preview. The camera
     * that last started its preview is kept.
     */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {

        /**
         * Static, so a test can reach the camera that the app opened; cleared by the Resetter
         * between tests.
         */
        public static Camera previewing;

        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void startPreview() {
            super.startPreview();
            previewing = camera;
        }

        @Resetter
        public static void reset() {
            previewing = null;
        }

        @Implementation
        protected static Camera open(int cameraId) {
            // Without the camera permission, opening fails with the same message Android gives.
            if (RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            return ShadowCamera.open(cameraId);
        }

        @Implementation
        @Override
        protected void setParameters(Camera.Parameters parameters) {
            // Both the preview size and the picture size must be in the supported lists.
            if (!parameters.getSupportedPreviewSizes().contains(parameters.getPreviewSize())
                    || !parameters.getSupportedPictureSizes().contains(parameters.getPictureSize())) {
                throw new RuntimeException("setParameters failed");
            }
            super.setParameters(parameters);
        }

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (!isPreviewing()) {
                throw new RuntimeException("takePicture failed");
            }
            // The preview stops first, as on a device, so another shot needs startPreview again.
            super.stopPreview();
            Camera.Size size = getParameters().getPictureSize();
            // A black image of exactly the picture size set, width by height.
            BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "jpg", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Posted, so the JPEG callback runs only when the main looper is idled or awaited,
            // never inside takePicture.
            new Handler(Looper.getMainLooper()).post(() -> jpeg.onPictureTaken(out.toByteArray(), camera));
        }
    }
}
