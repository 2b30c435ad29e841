/*
 * Request parameter holding one id, empty by default, for the POST detail call.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class DemandSolutionDetailParamPost(var id: String = "") : BaseParamsInfo
