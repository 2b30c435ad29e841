package com.td.framework.mvp.model;

import java.io.Serializable;

/**
 * Marker for the parameters a presenter receives from its view (getData, postData, refreshData).
 */
public interface BaseParamsInfo extends Serializable {
}
