package com.galmera.cloud.merchants.merchant.entity.bean

import com.galmera.cloud.merchants.entity.bean.ChooseBean
import com.galmera.cloud.merchants.entity.bean.FieldsByCustomerBean
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

/**
 * 弹出框, 回调状态, 专门处理合作项目
 */
class PopupAddViewEvent(
    var allProjectData: MutableList<ChooseBean>?,
    var mEditTextView: YDInputEditTextView,
    var bean: FieldsByCustomerBean
)
