/*
 * Carries one shareholder record from an enterprise query, with every field a string that defaults
 * to empty, and implements IEnterpriseQueryModel: getItemType reports SHAREHOLDER_INFO and
 * titleString returns a fixed heading.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.IEnterpriseQueryModel

import java.io.Serializable

/**
 * 企业查询 股东信息
 */
class EnterpriseQueryShareholderInfo : Serializable, IEnterpriseQueryModel {
    var name = ""
    var stockType = ""
    var identifyType = ""
    var identifyNo = ""
    var shouldCapiDate = ""
    var shoudCapi = ""
    var investType = ""
    var stockPercent = ""

    /**
     * 类型
     */
    override fun getItemType(): Int {
        return IEnterpriseQueryModel.SHAREHOLDER_INFO
    }

    /**
     * 标题
     */
    override val titleString: String
        get() = "股东信息"

    override var isSegmentHead = false
    override var isSegmentEnd = false

    /**
     * Calls the interface's own default showBuoy unchanged.
     */
    override fun showBuoy() = super.showBuoy()
}
