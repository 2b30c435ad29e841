/*
 * A nationality entry whose nationName is the target text handed to its pinyin-index base class.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.provider.ui.suspension.BaseIndexPinyinBean

import java.io.Serializable

class NationalityListBean : BaseIndexPinyinBean(), Serializable {

    var nationName: String = ""

    override fun getTarget(): String {
        return nationName
    }
}
