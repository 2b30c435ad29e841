/*
 * Declares a parameter type that implements BaseParamsInfo and has no fields of its own.
 */
package com.galmera.cloud.merchants.merchant.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class CluesToFollowUpTaskListParam : BaseParamsInfo
