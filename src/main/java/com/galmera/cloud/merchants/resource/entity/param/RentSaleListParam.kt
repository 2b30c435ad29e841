/*
 * Adds no fields to BaseParamsInfo; RentSaleListPresenter's stubbed list request never reads it.
 */
package com.galmera.cloud.merchants.resource.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class RentSaleListParam : BaseParamsInfo {
}
