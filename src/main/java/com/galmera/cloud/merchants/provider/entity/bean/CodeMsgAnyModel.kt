package com.galmera.cloud.merchants.provider.entity.bean

import com.td.framework.model.bean.BaseDataModel

/**
 * @FileName:com.galmera.cloud.merchants.provider.entity.bean.CodeMsgAnyModel
 * 描述：data 为任意类型的返回数据
 */
class CodeMsgAnyModel : BaseDataModel<Any>()
