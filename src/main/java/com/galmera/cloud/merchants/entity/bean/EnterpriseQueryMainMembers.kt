/*
 * Holds one key person, with a name and a job title, as a MAIN_MEMBERS list item titled 主要人员.
 * isFilter and both segment flags default to false, and nothing in this class changes them.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.IEnterpriseQueryModel

import java.io.Serializable

/**
 * 主要人员
 */
class EnterpriseQueryMainMembers  : Serializable,IEnterpriseQueryModel{
    /**
     * 姓名
     */
    var name: String? = ""

    /**
     * 职位
     */
    var jobTitle: String? = ""

    var isFilter = false

    override var isSegmentHead: Boolean = false

    override var isSegmentEnd: Boolean = false

    override fun getItemType() = IEnterpriseQueryModel.MAIN_MEMBERS

    override val titleString: String
        get() = "主要人员"
}
