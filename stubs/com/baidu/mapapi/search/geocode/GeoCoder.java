// Stand-in for the Baidu Map/Search/Location SDK (not served on Maven Central; native): GeoCoder. Geocoding is an online service;
// here it answers from the phone's android Geocoder (GeocoderSearch): an address gives its first place's position, a position
// gives its addresses as the result's address and places. Nothing found answers RESULT_NOT_FOUND.
package com.baidu.mapapi.search.geocode;

import android.location.Address;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.GeocoderSearch;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        String name = (option.city == null ? "" : option.city) + (option.address == null ? "" : option.address);
        GeocoderSearch.byName(name, 1, new GeocoderSearch.Answer() {
            @Override
            public void found(List<Address> places) {
                GeoCodeResult result = new GeoCodeResult();
                PoiInfo first = places.isEmpty() ? null : GeocoderSearch.poi(places.get(0));
                if (first != null && first.location != null) {
                    result.location = first.location;
                    result.error = SearchResult.ERRORNO.NO_ERROR;
                }
                if (listener != null) listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        GeocoderSearch.byPosition(option.location.latitude, option.location.longitude, 10, new GeocoderSearch.Answer() {
            @Override
            public void found(List<Address> places) {
                ReverseGeoCodeResult result = new ReverseGeoCodeResult();
                if (!places.isEmpty()) {
                    result.location = option.location;
                    result.poiList = new ArrayList<>();
                    for (Address place : places) result.poiList.add(GeocoderSearch.poi(place));
                    result.address = result.poiList.get(0).address;
                    result.error = SearchResult.ERRORNO.NO_ERROR;
                }
                if (listener != null) listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
