package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.IEnterpriseQueryModel

import java.io.Serializable

class EnterpriseBusinessProblem : Serializable, IEnterpriseQueryModel {
    var inDate: String = ""
    var outDate: String = ""
    var department: String = ""
    var inReason: String = ""
    var outReason: String = ""

    /**
     * Both segment flags start false; the list builder sets them.
     */
    private var mSegmentHead = false
    private var mSegmentEnd = false

    /**
     * Type 106 must stay distinct from the other IEnterpriseQueryModel rows, such as 100 for basic
     * info and 105 for branches.
     */
    override fun getItemType(): Int = 106

    override fun getTitleString(): String = "经营异常"

    override fun isSegmentHead(): Boolean = mSegmentHead

    override fun setSegmentHead(segmentHead: Boolean) {
        this.mSegmentHead = segmentHead
    }

    override fun isSegmentEnd(): Boolean = mSegmentEnd

    override fun setSegmentEnd(segmentEnd: Boolean) {
        this.mSegmentEnd = segmentEnd
    }
}
