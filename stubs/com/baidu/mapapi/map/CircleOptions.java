// Stand-in for the Baidu Map/Search/Location SDK (not served on Maven Central; native): CircleOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class CircleOptions extends OverlayOptions {
    private LatLng center;
    private int radius;
    private int fillColor;
    private Stroke stroke;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    /**
     * Center, radius, fill and stroke are dropped and the overlay draws nothing, unlike the SDK,
     * which draws the circle.
     */
    @Override
    Overlay newOverlay() {
        return new Overlay() {
        };
    }
}
