/*
 * Declares a BaseParamsInfo subtype that adds no fields of its own.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class BossLoadParam : BaseParamsInfo
