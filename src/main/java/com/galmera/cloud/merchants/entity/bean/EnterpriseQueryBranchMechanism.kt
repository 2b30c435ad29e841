package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.IEnterpriseQueryModel

/**
 * One branch row; the given text becomes mItemTitleTv, and null leaves it null.
 */
class EnterpriseQueryBranchMechanism(data: String? = null) : IEnterpriseQueryModel {

    /**
     * Type 105 must stay distinct from the other query rows.
     */
    override fun getItemType(): Int = 105

    override fun getTitleString(): String = "分支机构"

    private var mSegmentHead = false
    private var mSegmentEnd = false

    override fun isSegmentHead(): Boolean = mSegmentHead

    override fun setSegmentHead(segmentHead: Boolean) {
        this.mSegmentHead = segmentHead
    }

    override fun isSegmentEnd(): Boolean = mSegmentEnd

    override fun setSegmentEnd(segmentEnd: Boolean) {
        this.mSegmentEnd = segmentEnd
    }

    var mItemTitleTv: String? = null

    init {
        this.mItemTitleTv = data
    }

}
