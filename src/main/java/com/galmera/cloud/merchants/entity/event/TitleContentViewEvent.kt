package com.galmera.cloud.merchants.entity.event

import android.view.View
import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean

/**
 * @ClassName: TitleContentViewEvent
 */
class TitleContentViewEvent(
    val type: Int,
    val view: View,
    val bean: IDetailInfoResultBean
)
