/*
 * Wraps one read-only string, params, as a BaseParamsInfo implementation.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class VcardInfoParamGet(val params:String):BaseParamsInfo
