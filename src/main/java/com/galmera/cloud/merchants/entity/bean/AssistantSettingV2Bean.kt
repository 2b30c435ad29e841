/*
 * Describes one group of rule settings shown in a multi-type list: mAssistantItemType selects the
 * row kind from the companion constants, and sysConstantBaseVOList carries the group's option
 * entries.
 */
package com.galmera.cloud.merchants.entity.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * 规则设置数据
 * 代理商
 */
class AssistantSettingV2Bean : MultiItemEntity, Serializable {
    var mAssistantItemType = TYPE_NORMAL
    override fun getItemType(): Int = mAssistantItemType
    var name: String? = ""

    var rank = 0

    var rangeType = 0

    var sysConstantBaseVOList: ArrayList<InnerBean> = ArrayList()

    /**
     * As an inner class, each entry keeps a reference to its outer bean, which Java serialization
     * also writes.
     */
    inner class InnerBean : Serializable {
        var id = 0

        var constantsTypeDesc: String? = ""

        var constantsValue: String? = null

        var constantsValueDesc: String? = ""

        var customParameters: String? = null

        var isShow = 0

        var status = 0

        var rank = 0
    }

    companion object {
        //标题菜单类型
       const val TYPE_NORMAL = 0

        //标题列表类型
        const val TYPE_SELECT = 1

        //开关类型
        const val TYPE_SWITCH = 2
    }
}
