package com.galmera.cloud.merchants.merchant.entity.bean

import com.galmera.cloud.merchants.entity.bean.ChooseBeanVos
import com.galmera.cloud.merchants.entity.bean.FieldsByCustomerBean
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

/**
 * 弹出框, 回调状态, 专门处理合作项目
 * 编辑的时候调用
 */
class PopupAddEditViewEvent(
    var allProjectData: MutableList<ChooseBeanVos>?,
    var mEditTextView: YDInputEditTextView,
    var bean: FieldsByCustomerBean
)
