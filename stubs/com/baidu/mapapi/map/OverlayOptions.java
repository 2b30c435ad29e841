// Stand-in for the Baidu Map/Search/Location SDK (not served on Maven Central; native): OverlayOptions, what addOverlay takes.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
