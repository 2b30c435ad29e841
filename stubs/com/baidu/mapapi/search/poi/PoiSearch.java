// Stand-in for the Baidu Map/Search/Location SDK (not served on Maven Central; native): PoiSearch. The place search is an online
// service; here it answers from the phone's android Geocoder (GeocoderSearch): the places it finds for the keyword (a nearby
// search keeps those within the radius), one page at a time. No place answers RESULT_NOT_FOUND.
package com.baidu.mapapi.search.poi;

import android.location.Address;
import android.location.Location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.GeocoderSearch;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private static final int MAX_PLACES = 50;
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        String name = (option.city == null ? "" : option.city) + " " + (option.keyword == null ? "" : option.keyword);
        return search(name, null, 0, option.pageNum, 10);
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        return search(option.keyword, option.location, option.radius, option.pageNum, option.pageCapacity);
    }

    private boolean search(String name, final LatLng centre, final int radius, final int pageNum, final int pageCapacity) {
        GeocoderSearch.byName(name, MAX_PLACES, new GeocoderSearch.Answer() {
            @Override
            public void found(List<Address> places) {
                List<PoiInfo> within = new ArrayList<>();
                for (Address place : places) {
                    PoiInfo poi = GeocoderSearch.poi(place);
                    if (poi.location == null) continue;
                    if (centre != null && radius > 0) {
                        float[] metres = new float[1];
                        Location.distanceBetween(centre.latitude, centre.longitude, poi.location.latitude, poi.location.longitude, metres);
                        if (metres[0] > radius) continue;
                    }
                    within.add(poi);
                }
                PoiResult result = new PoiResult();
                int from = Math.max(0, pageNum) * pageCapacity;
                result.allPoi.addAll(within.subList(Math.min(from, within.size()), Math.min(from + pageCapacity, within.size())));
                if (!result.allPoi.isEmpty()) result.error = SearchResult.ERRORNO.NO_ERROR;
                if (listener != null) listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
