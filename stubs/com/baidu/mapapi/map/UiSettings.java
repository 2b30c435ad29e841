// Stand-in for the Baidu Map/Search/Location SDK (not served on Maven Central; native): UiSettings, the gestures and compass switches.
package com.baidu.mapapi.map;

public final class UiSettings {
    private boolean compass = true;
    private boolean overlooking = true;
    private boolean rotate = true;

    public boolean isCompassEnabled() {
        return compass;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public boolean isOverlookingGesturesEnabled() {
        return overlooking;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlooking = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotate;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotate = enabled;
    }
}
