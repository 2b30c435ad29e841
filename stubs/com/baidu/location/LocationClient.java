// Stand-in for the Baidu Map/Search/Location SDK (not served on Maven Central; native): LocationClient. Locating needs the native
// SDK and its service; here start() reports, once, the device's newest last known position (android LocationManager, any
// enabled provider; a test or run sets it) with its address from android Geocoder, in the coordinates the device gives.
// With no known position it reports, as the SDK does on failure, a location without a position (4.9E-324, 4.9E-324).
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption locOption = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public LocationClientOption getLocOption() {
        return locOption;
    }

    public void setLocOption(LocationClientOption option) {
        locOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        BDLocation located = locate();
        for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
            l.onReceiveLocation(located);
        }
    }

    private BDLocation locate() {
        Location newest = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            for (String provider : manager.getProviders(true)) {
                try {
                    Location l = manager.getLastKnownLocation(provider);
                    if (l != null && (newest == null || l.getTime() > newest.getTime())) newest = l;
                } catch (SecurityException e) {
                    // no location permission: nothing known
                }
            }
        }
        if (newest == null) return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE);
        BDLocation located = new BDLocation(newest.getLatitude(), newest.getLongitude());
        if (locOption.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<android.location.Address> found = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(newest.getLatitude(), newest.getLongitude(), 1);
                if (found != null && !found.isEmpty()) located.setAddress(found.get(0));
            } catch (Exception e) {
                // no geocoder service: a position without address
            }
        }
        return located;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
