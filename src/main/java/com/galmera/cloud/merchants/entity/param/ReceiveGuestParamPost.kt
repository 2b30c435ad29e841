package com.galmera.cloud.merchants.entity.param

import com.galmera.cloud.merchants.entity.dto.ReceiveGuestDto
import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 接待重点客户的修改: flag 1 按 id 删除, flag 2 提交 receiveGuest 中的新排序
 */
class ReceiveGuestParamPost(
    var flag: Int = 0,
    var id: Int = 0,
    var receiveGuest: ReceiveGuestDto? = null
) : BaseParamsInfo
