// Stand-in for the Baidu Map/Search/Location SDK (not served on Maven Central; native): PoiInfo, a found place.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String uid;
    public String address;
    public String city;
    public String direction;
    public LatLng location;
}
