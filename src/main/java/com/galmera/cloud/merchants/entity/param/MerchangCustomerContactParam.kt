/*
 * Declares no members; it adds only its BaseParamsInfo supertype to the parameter types.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class MerchangCustomerContactParam : BaseParamsInfo
