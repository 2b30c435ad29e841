// Stand-in for the Baidu Map/Search/Location SDK (not served on Maven Central; native): SearchResult, a search answer and its error.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
