/*
 * Describes one business-abnormality entry, with its dates, department and reasons, as an
 * ABNORMAL_OPERATION item in the enterprise query list, titled by titleString.
 */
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
     * Both segment flags start false and change only through the isSegmentHead and isSegmentEnd
     * setters.
     */
    private var mSegmentHead = false
    private var mSegmentEnd = false

    override fun getItemType(): Int = IEnterpriseQueryModel.ABNORMAL_OPERATION

    override val titleString: String
        get() = "经营异常"

    override var isSegmentHead: Boolean
        get() = mSegmentHead
        set(value) { mSegmentHead = value }


    override var isSegmentEnd: Boolean
        get() = mSegmentEnd
        set(value) { mSegmentEnd = value }

}
