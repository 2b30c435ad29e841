/*
 * Empty BaseParamsInfo implementation with no fields, so it carries only its type.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class LeaseOrderReviewParam : BaseParamsInfo
