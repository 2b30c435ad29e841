/*
 * Wraps a single read-only params string as a parameter object.
 */
package com.galmera.cloud.merchants.user.data.param

import com.td.framework.mvp.model.BaseParamsInfo

class VcardInfoParamGet(val params:String) : BaseParamsInfo
