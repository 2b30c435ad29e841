/*
 * titleType is held as text rather than a number and defaults to empty; Id defaults to 0.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class ClientCurrencyDetailParam(var titleType: String = "",// 顶部类型  1、带看  2、到访
                                var Id: Int = 0): BaseParamsInfo// 客户线索id
{

}
