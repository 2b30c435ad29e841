package com.td.framework.mvp.model;

/**
 * Parameters for a request that needs none.
 */
public class EmptyParamsInfo implements BaseParamsInfo {
}
