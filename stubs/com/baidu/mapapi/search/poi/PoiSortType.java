// Stand-in for the Baidu Map/Search/Location SDK (not served on Maven Central; native): PoiSortType.
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    comprehensive, distance_from_near_to_far
}
