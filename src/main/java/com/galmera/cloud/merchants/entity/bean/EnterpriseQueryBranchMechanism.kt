/*
 * Wraps a single optional string as a branch-mechanism row in the enterprise query list, titled by
 * titleString, with both segment flags starting false.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.IEnterpriseQueryModel

class EnterpriseQueryBranchMechanism(data: String? = null) : IEnterpriseQueryModel {

    override fun getItemType(): Int = IEnterpriseQueryModel.BRANCH_MECHANISM

    override val titleString: String
        get() = "分支机构"

    private var mSegmentHead = false
    private var mSegmentEnd = false

    override var isSegmentHead: Boolean
        get() = mSegmentHead
        set(value) { mSegmentHead = value }


    override var isSegmentEnd: Boolean
        get() = mSegmentEnd
        set(value) { mSegmentEnd = value }


    var mItemTitleTv: String? = null

    init {
        // A null argument leaves mItemTitleTv null.
        this.mItemTitleTv = data
    }

}
