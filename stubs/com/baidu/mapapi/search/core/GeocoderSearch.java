// Part of the Baidu Map/Search SDK stand-in (the searches are an online service): the geocode, reverse geocode and place
// searches answer from the phone's android Geocoder (a test or run gives its places), in the coordinates it gives, on the
// main thread as the SDK does. No geocoder, an error or no match gives no places.
package com.baidu.mapapi.search.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class GeocoderSearch {

    public interface Answer {
        void found(List<Address> places);
    }

    private GeocoderSearch() {
    }

    /** The places the geocoder finds for a name (at most max). */
    public static void byName(String name, int max, final Answer answer) {
        Geocoder geocoder = geocoder();
        if (geocoder == null || name == null || name.trim().isEmpty()) {
            post(answer, Collections.<Address>emptyList());
            return;
        }
        geocoder.getFromLocationName(name.trim(), max, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> places) {
                post(answer, places);
            }

            @Override
            public void onError(String message) {
                post(answer, Collections.<Address>emptyList());
            }
        });
    }

    /** The addresses the geocoder names for a position (at most max). */
    public static void byPosition(double latitude, double longitude, int max, Answer answer) {
        List<Address> found = null;
        Geocoder geocoder = geocoder();
        try {
            if (geocoder != null) found = geocoder.getFromLocation(latitude, longitude, max);
        } catch (Exception e) {
            // no geocoder service: nothing found
        }
        post(answer, found == null ? Collections.<Address>emptyList() : found);
    }

    /** A found place as the SDK reports it: name, address line, city and position. */
    public static PoiInfo poi(Address place) {
        PoiInfo poi = new PoiInfo();
        poi.address = place.getMaxAddressLineIndex() >= 0 ? place.getAddressLine(0) : null;
        poi.name = place.getFeatureName() != null ? place.getFeatureName() : poi.address;
        poi.city = place.getLocality();
        if (place.hasLatitude() && place.hasLongitude()) poi.location = new LatLng(place.getLatitude(), place.getLongitude());
        return poi;
    }

    private static Geocoder geocoder() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app != null && Geocoder.isPresent() ? new Geocoder(app, Locale.CHINA) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static void post(final Answer answer, List<Address> places) {
        final List<Address> copy = new ArrayList<>(places);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answer.found(copy);
            }
        });
    }
}
