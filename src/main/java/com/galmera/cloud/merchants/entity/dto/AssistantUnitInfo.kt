/*
 * Unit-info model for bill creation: a list of units plus the project name.
 */
package com.galmera.cloud.merchants.entity.dto

import com.galmera.cloud.merchants.entity.bean.AssistantUnitInfoBean
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

/**
 * desc:创建账单-单元信息
 */
class AssistantUnitInfo {
    /**
     * This is read once, when the object is constructed.
     */
    val mProject = TokenHelper.getProjectName()
    var unitInfoList: ArrayList<AssistantUnitInfoBean> = ArrayList()
}
