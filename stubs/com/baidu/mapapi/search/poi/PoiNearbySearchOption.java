// Stand-in for the Baidu Map/Search/Location SDK (not served on Maven Central; native): PoiNearbySearchOption.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

/**
 * sortType, poiFilter and scope are ignored here, unlike the Baidu SDK, which applies them to the
 * nearby search.
 */
public class PoiNearbySearchOption {
    String keyword;
    LatLng location;
    int radius;
    int pageNum;
    int pageCapacity = 10;

    public PoiNearbySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiNearbySearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public PoiNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    public PoiNearbySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public PoiNearbySearchOption pageCapacity(int capacity) {
        this.pageCapacity = capacity;
        return this;
    }

    public PoiNearbySearchOption sortType(PoiSortType type) {
        return this;
    }

    public PoiNearbySearchOption poiFilter(PoiFilter filter) {
        return this;
    }

    public PoiNearbySearchOption scope(int scope) {
        return this;
    }
}
