/*
 * Declares no properties or methods; it only extends BaseParamsInfo.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class MerchantEditContactsNewsParam : BaseParamsInfo {

    /**
     * 回显联系人详情
     */
}
