/*
 * Wraps one nullable location string, which callers must pass at construction.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class ParkTabParam(var location: String?) : BaseParamsInfo
