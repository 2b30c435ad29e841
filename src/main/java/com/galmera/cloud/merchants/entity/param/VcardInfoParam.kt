/*
 * Declares an empty BaseParamsInfo implementation with no fields of its own.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class VcardInfoParam:BaseParamsInfo{

}
