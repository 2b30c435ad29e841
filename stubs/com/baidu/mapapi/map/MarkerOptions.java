// Stand-in for the Baidu Map/Search/Location SDK (not served on Maven Central; native): MarkerOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorX = 0.5f;
    private float anchorY = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * A null position or icon is accepted: the marker is skipped or shown blank, where the SDK
     * throws when such a marker is added.
     */
    @Override
    Overlay newOverlay() {
        return new Marker(position, icon, anchorX, anchorY);
    }
}
