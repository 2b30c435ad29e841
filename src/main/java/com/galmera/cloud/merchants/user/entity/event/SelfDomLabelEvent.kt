package com.galmera.cloud.merchants.user.entity.event

import com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean

/**
 * Description: SelfDomLabelEvent 自定义标签事件
 */
class SelfDomLabelEvent(val tags: ArrayList<BusinessCardBean.Tag>)
