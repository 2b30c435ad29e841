// Stand-in for the Baidu Map/Search/Location SDK (not served on Maven Central; native): LatLng.
package com.baidu.mapapi.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
