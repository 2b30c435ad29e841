/*
 * Holds no fields of its own; it serves only as a BaseParamsInfo instance.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class ReceiveGuestParamGet : BaseParamsInfo
