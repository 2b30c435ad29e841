// Stand-in for the Baidu Map/Search/Location SDK (not served on Maven Central; native): PoiCitySearchOption.
package com.baidu.mapapi.search.poi;

/**
 * cityLimit, scope and poiFilter are ignored here, unlike the Baidu SDK, which applies them to the
 * city search.
 */
public class PoiCitySearchOption {
    String city;
    String keyword;
    int pageNum;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public PoiCitySearchOption cityLimit(boolean limit) {
        return this;
    }

    public PoiCitySearchOption scope(int scope) {
        return this;
    }

    public PoiCitySearchOption poiFilter(PoiFilter filter) {
        return this;
    }
}
