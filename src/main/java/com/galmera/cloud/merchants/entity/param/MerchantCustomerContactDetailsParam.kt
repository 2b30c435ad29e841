/*
 * Declares no properties or methods; it only extends BaseParamsInfo.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class MerchantCustomerContactDetailsParam : BaseParamsInfo {

    /**
     * 新增客户联系人
     */

}
