package com.galmera.cloud.merchants.user.entity.event

import com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean

/**
 * Description: AttachEvent 附件信息
 */
class AttachEvent(val attachList: ArrayList<BusinessCardBean.Attachment>)
