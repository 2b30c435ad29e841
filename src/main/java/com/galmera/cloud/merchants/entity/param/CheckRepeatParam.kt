package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 客户/联系人重复校验: 填名称时带 name 或 contactName, 填手机号时带 mobile; id 为编辑中的客户
 */
class CheckRepeatParam(
        var nameStatus: Int? = null,
        var mobile: String? = null,
        var id: String? = null,
        var contactName: String? = null,
        var name: String? = null,
        var contactId: String? = null
) : BaseParamsInfo
