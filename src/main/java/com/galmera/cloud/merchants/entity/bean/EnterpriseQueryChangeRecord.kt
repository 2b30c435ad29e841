/*
 * Holds one change-record entry as a CHANGE_RECORD list item titled 变更记录. The expand and segment
 * flags are plain mutable state that default to false. Nothing in this class changes them.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.IEnterpriseQueryModel

import java.io.Serializable

/**
 * 变更记录
 */
class EnterpriseQueryChangeRecord : Serializable,IEnterpriseQueryModel {

    /**
     * 变更事项
     */
    var changeItem: String? = ""

    /**
     * 变更时间
     */
    var changeDate: String? = ""

    /**
     * 变更前
     */
    var beforeContent: String? = ""

    /**
     * 变更后
     */
    var afterContent: String? = ""

    var tag: String? = ""

    var isBeforeExpand = false
    var isAfterExpand = false

    override var isSegmentHead: Boolean = false

    override var isSegmentEnd: Boolean = false

    override fun getItemType() = IEnterpriseQueryModel.CHANGE_RECORD

    override val titleString: String
        get() = "变更记录"
}
