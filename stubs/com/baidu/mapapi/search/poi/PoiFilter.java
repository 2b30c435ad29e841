// Stand-in for the Baidu Map/Search/Location SDK (not served on Maven Central; native): PoiFilter, the industry/sort filter of a search.
package com.baidu.mapapi.search.poi;

public final class PoiFilter {
    public enum IndustryType {
        HOTEL, CATER, LIFE
    }

    public static final class SortName {
        public enum LifeSortName {
            DEFAULT, PRICE, LIFE_COMMENT_RATING, LIFE_OVERALL_RATING, DISTANCE
        }
    }

    PoiFilter() {
    }

    public static final class Builder {
        public Builder industryType(IndustryType type) {
            return this;
        }

        public Builder sortName(SortName.LifeSortName name) {
            return this;
        }

        public Builder sortRule(int rule) {
            return this;
        }

        public PoiFilter build() {
            return new PoiFilter();
        }
    }
}
