/*
 * Declares no fields and is usable only as a BaseParamsInfo of this type.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class OrderBaseInfoParam : BaseParamsInfo
