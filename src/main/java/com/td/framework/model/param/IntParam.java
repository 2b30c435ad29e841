/*
 * Request parameter wrapping one int and typed as a BaseParamsInfo; the no-argument constructor
 * starts it at 0, and setParam can change it later.
 */
package com.td.framework.model.param;

import com.td.framework.mvp.model.BaseParamsInfo;

/**
 * A single int parameter (usually an id).
 */
public class IntParam implements BaseParamsInfo {
    private int param;

    public IntParam() {
        this(0);
    }

    public IntParam(int param) {
        this.param = param;
    }

    public int getParam() {
        return param;
    }

    public void setParam(int param) {
        this.param = param;
    }
}
