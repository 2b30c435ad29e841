/*
 * Declares a BaseParamsInfo with no properties, so instances hold no values.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class AllIndustryCategoryParam : BaseParamsInfo
