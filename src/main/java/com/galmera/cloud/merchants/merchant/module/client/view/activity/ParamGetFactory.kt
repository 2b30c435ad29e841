/*
 * Singleton factory function returning a new default EditCustomerDataParamGet on every call.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.entity.param.EditCustomerDataParamGet

object ParamGetFactory : () -> EditCustomerDataParamGet {
    override fun invoke(): EditCustomerDataParamGet = EditCustomerDataParamGet()
}
