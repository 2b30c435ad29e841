// Stand-in for the Baidu Map/Search/Location SDK (not served on Maven Central; native): MapStatusUpdate, a camera change.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
