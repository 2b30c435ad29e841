/*
 * customerId stays at -1 until a caller assigns an id.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class ClientDetailParam: BaseParamsInfo{
    var customerId: Long = -1
}
