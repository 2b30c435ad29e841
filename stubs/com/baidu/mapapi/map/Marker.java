// Stand-in for the Baidu Map/Search/Location SDK (not served on Maven Central; native): Marker, a placed marker (position, icon
// and the icon's anchor); the map view shows it again when it changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private LatLng position;
    private BitmapDescriptor icon;
    final float anchorX;
    final float anchorY;
    BaiduMap map;

    Marker(LatLng position, BitmapDescriptor icon, float anchorX, float anchorY) {
        this.position = position;
        this.icon = icon;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        if (map != null) map.changed();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        if (map != null) map.changed();
    }
}
