/*
 * Builds the request body for saving user labels: the asset type id, plus each label's id paired
 * with its position in the list.
 */
package com.galmera.cloud.merchants.report.module.chart.presenter

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.entity.bean.BossLoadBean
import com.galmera.cloud.merchants.entity.param.SettinglabelParam

class BossSettingUserLabelParam(
    id: String?,
    list: MutableList<BossLoadBean.UserLabelListBean>?
) : BaseParamsInfo {
    val assetTypeId: String?
    val labelList: ArrayList<SettinglabelParam>

    init {
        this.assetTypeId = id

        val list1 = ArrayList<SettinglabelParam>()
        // The position becomes the sort value as a string, so labels [a, b] give (a.id, "0") and
        // (b.id, "1"); a null list leaves labelList empty.
        list?.forEachIndexed { index, userLabelListBean ->
            list1.add(SettinglabelParam(userLabelListBean.id, index.toString()))
        }
        this.labelList = list1
    }
}
