// Stand-in for the Baidu Map/Search/Location SDK (not served on Maven Central; native): Overlay, something drawn on the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
    public void remove() {
    }
}
