// Stand-in for the Baidu Map/Search/Location SDK (not served on Maven Central; native): Stroke, an outline.
package com.baidu.mapapi.map;

public final class Stroke {
    public final int strokeWidth;
    public final int color;

    public Stroke(int width, int color) {
        this.strokeWidth = width;
        this.color = color;
    }
}
