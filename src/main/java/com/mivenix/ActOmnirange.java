/*
 * Shows a trip between a send point and a receive point carried in a ReqOmnirangeDTO: a web map of
 * both points, their straight-line distance, and the address names and details. initMapView runs
 * either from onCreate, when storage permissions are already held, or from the permission result.
 * onStart asks for a location reload over EventBus, and each EventLocationChange received
 * refreshes how far each end is from the current position and rebinds the two navigate buttons,
 * which hand a point to whichever of two navigation apps is installed. Coordinates arrive as
 * decimal strings and are parsed with Double.parseDouble wherever a LatLng is needed.
 */
package com.mivenix;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.pritenia.hcddriver.databinding.ActOmnirangeBinding;
import com.jakewharton.rxbinding4.view.RxView;
import com.mivenix.dto.ReqOmnirangeDTO;
import com.mivenix.event.EventLocationChange;
import com.mivenix.event.EventLocationReLoad;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActOmnirange extends AppCompatActivity {
    private static final String TAG = "ActOmnirange";
    private static final String EXTRA_KEY_REQUEST_DATA = "extra_key_request_data";
    private static final int PERMISSION_CODE_STORAGE = 1;
    private static final String PACKAGE_BAIDUMAP = "com.baidu.BaiduMap";
    private static final String PACKAGE_GAODEMAP = "com.autonavi.minimap";

    /**
     * Stores the request as a parcelable extra under the same key that onCreate reads back with
     * getParcelableExtra.
     */
    public static Intent buildIntent(Context context, ReqOmnirangeDTO data) {
        Intent intent = new Intent(context, ActOmnirange.class);
        intent.putExtra(EXTRA_KEY_REQUEST_DATA, data);
        return intent;
    }

    private ActOmnirangeBinding binding;
    private ReqOmnirangeDTO mData;
    /**
     * Straight-line distance between the two points, truncated by the int cast and shown through
     * distanceLabel as metres.
     */
    private int mDistance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActOmnirangeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mData = getIntent().getParcelableExtra(EXTRA_KEY_REQUEST_DATA);

        if (checkStoragePermission()) {
            initMapView();
        }
        initView();
    }

    /**
     * Returns true only if storage permissions are already held; otherwise it asks for them and
     * the map loads from onRequestPermissionsResult, whatever the answer.
     */
    private boolean checkStoragePermission() {
        List<String> permissionsList = new ArrayList<>(3);
        if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(READ_EXTERNAL_STORAGE);
        }

        if (!permissionsList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), PERMISSION_CODE_STORAGE);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CODE_STORAGE) {
            // An empty grantResults array, as when the request is cancelled, skips loading the
            // map.
            if (grantResults.length > 0) {
                // The map needs no storage access, so a denial loads it too.
                initMapView();
            }
        }
    }

    private void initMapView() {
        ReqOmnirangeDTO.Coordinate sendCoordinate = mData.getSendCoordinate();
        // BigDecimal is built from the coordinate string and cut to six decimals toward zero:
        // "31.12345678" gives "31.123456", "-31.1234567" gives "-31.123456", and "31.1" is padded
        // to "31.100000".
        String sendLat = new BigDecimal(sendCoordinate.getLatitude()).setScale(6, RoundingMode.DOWN).toString();
        String sendLon = new BigDecimal(sendCoordinate.getLongitude()).setScale(6, RoundingMode.DOWN).toString();
        ReqOmnirangeDTO.Coordinate receiveCoordinate = mData.getReceiveCoordinate();
        String receiveLat = new BigDecimal(receiveCoordinate.getLatitude()).setScale(6, RoundingMode.DOWN).toString();
        String receiveLon = new BigDecimal(receiveCoordinate.getLongitude()).setScale(6, RoundingMode.DOWN).toString();

        // The send point goes into slon and slat, and the receive point into elat and elon.
        String url = "https://admin.freight.example/showMap/map.html?slon=" + sendLon
                + "&slat=" + sendLat
                + "&elat=" + receiveLat
                + "&elon=" + receiveLon;

        WebSettings webSettings = binding.webview.getSettings();
        // JavaScript and DOM storage are switched on before the map page is loaded.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        binding.webview.loadUrl(url);

        mDistance = (int) DistanceUtil.getDistance(
                new LatLng(Double.parseDouble(sendCoordinate.getLatitude()), Double.parseDouble(sendCoordinate.getLongitude())),
                new LatLng(Double.parseDouble(receiveCoordinate.getLatitude()), Double.parseDouble(receiveCoordinate.getLongitude())));
        // For example, a distance of 1234 is shown as the prefix followed by "1.23km".
        binding.tvTotalDistance.setText("总距离" + distanceLabel(mDistance));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // Registration comes first, so this activity is already a subscriber when the reload
        // request goes out; the request is posted on every start, including a return from a
        // navigation app.
        EventBus.getDefault().post(new EventLocationReLoad());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // With no request data the method returns before binding anything, including the back
        // button.
        if (mData == null) {
            return;
        }

        // The back button closes the screen through an RxView click stream.
        RxView.clicks(binding.ivBack).subscribe(unit -> finish());
        binding.tvSendAddressName.setText(mData.getSendSimpleAddress());
        binding.tvSendAddressDetail.setText(mData.getSendAddress());
        binding.tvReceiveAddressName.setText(mData.getReceiveSimpleAddress());
        binding.tvReceiveAddressDetail.setText(mData.getReceiveAddress());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventLocationChange event) {
        if (event == null) {
            return;
        }

        // Both ends and the reported position are turned into LatLng values; the event's latitude
        // and longitude are strings as well.
        ReqOmnirangeDTO.Coordinate sendCoordinate = mData.getSendCoordinate();
        LatLng sendLatlng = new LatLng(Double.parseDouble(sendCoordinate.getLatitude()), Double.parseDouble(sendCoordinate.getLongitude()));
        ReqOmnirangeDTO.Coordinate receiveCoordinate = mData.getReceiveCoordinate();
        LatLng receiveLatlng = new LatLng(Double.parseDouble(receiveCoordinate.getLatitude()), Double.parseDouble(receiveCoordinate.getLongitude()));
        LatLng currentLatlng = new LatLng(Double.parseDouble(event.getLatitude()), Double.parseDouble(event.getLongitude()));

        // Each distance is truncated to an int and formatted by distanceLabel, so 850 shows as
        // "850m".
        binding.tvSendDistance.setText("距你" + distanceLabel((int) DistanceUtil.getDistance(sendLatlng, currentLatlng)));
        binding.tvReceiveDistance.setText("距你" + distanceLabel((int) DistanceUtil.getDistance(receiveLatlng, currentLatlng)));

        // Each location update subscribes again; the view keeps one click listener, so a tap
        // navigates once, to these points.
        RxView.clicks(binding.tvSendNavigator).subscribe(unit -> dispathToMap(sendLatlng));
        RxView.clicks(binding.tvReceiveNavigator).subscribe(unit -> dispathToMap(receiveLatlng));
    }

    private void goToBaiduMap(LatLng latlng) {
        Intent intent = new Intent();

        // The point is written as latitude,longitude in degrees from its E6 fields and tagged with
        // coord_type BD09; unlike the other app's branch, no conversion is applied first.
        Uri uri = Uri.parse("baidumap://map/navi")
                .buildUpon()
                .appendQueryParameter("location", latlng.latitudeE6 / 1E06 + "," + latlng.longitudeE6 / 1E06)
                .appendQueryParameter("coord_type", "BD09")
                .appendQueryParameter("src", "andr.example.shipper")
                .build();
        Log.e(TAG, "uri = " + uri.toString());

        intent.setData(uri);
        startActivity(intent);
    }

    private void goToGaodeMap(LatLng latlng) {
        // The point goes through BD2GCJ before it is handed over, while the other branch sends it
        // unchanged.
        LatLng latlngGaode = BD2GCJ(latlng);
        Uri uri = Uri.parse("androidamap://navi")
                .buildUpon()
                .appendQueryParameter("sourceApplication", "andr.example.shipper")
                .appendQueryParameter("lat", String.valueOf(latlngGaode.latitude))
                .appendQueryParameter("lon", String.valueOf(latlngGaode.longitude))
                .appendQueryParameter("dev", "0")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // setPackage limits the view intent to that app rather than to any handler of the scheme.
        intent.setPackage(PACKAGE_GAODEMAP);
        startActivity(intent);
    }

    /**
     * The first package wins when both apps are installed; with neither installed, a short toast
     * is shown instead.
     */
    private void dispathToMap(LatLng latlng) {
        if (checkInstalled(this, PACKAGE_BAIDUMAP)) {
            goToBaiduMap(latlng);
        } else if (checkInstalled(this, PACKAGE_GAODEMAP)) {
            goToGaodeMap(latlng);
        } else {
            Toast.makeText(this, "请先安装百度地图或高德地图", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getPackageInfo throws when the package is absent, and any exception is mapped to false, as
     * is a null or empty name.
     */
    public static boolean checkInstalled(Context context, String pk) {
        if (TextUtils.isEmpty(pk)) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(pk, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Values below 1000 are shown in metres. Otherwise integer division drops the last digit
     * before scaling: 1234 / 10 * 10 = 1230, and 1230 / 1000f = 1.23, giving "1.23km"; exactly
     * 1000 gives "1.0km".
     */
    private String distanceLabel(int distance) {
        if (distance < 1000) {
            return distance + "m";
        } else {
            return (distance / 10 * 10 / 1000f) + "km";
        }
    }

    // BD09ll(百度经纬度坐标)转国测局坐标
    public static LatLng BD2GCJ(LatLng in) {
        // Shifts the point by fixed offsets, converts the result to a radius and an angle, nudges
        // the radius by a sine term and the angle by a cosine term, and converts back to longitude
        // and latitude.
        double x = in.longitude - 0.0065;
        double y = in.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double lng = z * Math.cos(theta);
        double lat = z * Math.sin(theta);

        return new LatLng(lat, lng);
    }
}
