/*
 * A card id plus its attachment list, reusing BusinessCardBean.Attachment; both start as null.
 */
package com.galmera.cloud.merchants.user.entity.bean

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 我的空间附件保存（saveMySpaceAttachments）
 */
class SpaceAttachBean : BaseParamsInfo {
    var id: Int? = null
    var attachs: ArrayList<BusinessCardBean.Attachment>? = null
}
