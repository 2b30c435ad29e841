/*
 * Carries a contact search: the customer id and an optional keyword from the constructor, plus a
 * result total starting at zero.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 新建-客户联系人-关联联系人-搜索无结果-创建新联系人
 */
class MerchantSearchCustomerContactParamGet(ciId: String, word: String? = null): BaseParamsInfo {

    var ciId: String = ciId

    /**
     * 联系人搜索
     */
    var word: String? = word

    //查询结果总数
    var totalRecord: Int = 0

}
