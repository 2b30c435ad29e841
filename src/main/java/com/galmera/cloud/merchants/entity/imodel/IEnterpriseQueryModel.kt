/*
 * Marks enterprise query rows as both adapter items and models for the detail decoration. Section
 * type codes run from 100 to 106, which keeps them apart from the customer item codes.
 */
package com.galmera.cloud.merchants.entity.imodel

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmera.cloud.merchants.merchant.module.career.view.decoration.EnterpriseQueryDetailDecoration

interface IEnterpriseQueryModel : MultiItemEntity, EnterpriseQueryDetailDecoration.IModel{
    companion object{
        const val BASIC_INFO = 100
        const val BUSINESS_INFO = 101
        const val SHAREHOLDER_INFO = 102
        const val MAIN_MEMBERS = 103
        const val CHANGE_RECORD = 104
        const val BRANCH_MECHANISM = 105
        const val ABNORMAL_OPERATION = 106
    }
}
