// Stand-in for the Baidu Map/Search/Location SDK (not served on Maven Central; native): MapPoi, a labelled place on the base map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {
    public String getName() {
        return null;
    }

    public LatLng getPosition() {
        return null;
    }
}
