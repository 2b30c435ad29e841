// Stand-in for the Baidu Map/Search/Location SDK (not served on Maven Central; native): PoiDetailSearchResult.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
