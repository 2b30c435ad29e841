/*
 * Request parameter holding one id, empty by default, for the GET detail call.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class DemandSolutionDetailParamGet(var id: String = "") : BaseParamsInfo
