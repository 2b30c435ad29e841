package com.td.framework.model.param;

import com.td.framework.mvp.model.BaseParamsInfo;

/**
 * A single string parameter (an id, a type, a keyword).
 */
public class StringParam implements BaseParamsInfo {
    private String param;

    public StringParam() {
        this("");
    }

    public StringParam(String param) {
        this.param = param;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
