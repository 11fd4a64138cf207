package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's location SDK and its server, which no registry here serves. A start takes
 * the newest last known fix of Android's LocationManager and, when the option asks for it, its
 * address from Android's Geocoder, and hands it once to each listener; with no fix nobody is
 * called.
 */
public class LocationClient {

    private static final String TAG = "LocationClient";

    private final Context context;

    private final List<BDLocationListener> listeners = new ArrayList<>();

    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        this.context = context;
    }

    /**
     * The stub ignores the consent, so a client is made and started whether or not it was given.
     * Baidu's SDK needs this consent before a client is created.
     */
    public static void setAgreePrivacy(boolean agree) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        Location fix = lastKnownLocation();
        if (fix == null) {
            Log.w(TAG, "no location fix");
            return;
        }
        BDLocation location = new BDLocation();
        location.latitude = fix.getLatitude();
        location.longitude = fix.getLongitude();
        if (option.isNeedAddress) {
            fillAddress(location);
        }
        // Listeners are called on the caller's thread before start returns, and only once. Baidu's
        // client delivers its fixes asynchronously.
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                    newest = fix;
                }
            } catch (SecurityException e) {
                Log.w(TAG, "no location permission for " + provider);
            }
        }
        return newest;
    }

    private void fillAddress(BDLocation location) {
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(location.latitude, location.longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            Address address = addresses.get(0);
            location.country = address.getCountryName();
            location.province = address.getAdminArea();
            location.city = address.getLocality();
            location.district = address.getSubLocality();
            location.street = address.getThoroughfare();
            location.streetNumber = address.getSubThoroughfare();
            location.adCode = address.getPostalCode();
        } catch (IOException e) {
            Log.w(TAG, "no address", e);
        }
    }
}
