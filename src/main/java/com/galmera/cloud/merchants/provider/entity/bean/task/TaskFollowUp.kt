package com.galmera.cloud.merchants.provider.entity.bean.task

import android.text.TextUtils
import com.google.gson.Gson

open class TaskFollowUp : TaskDetailsBean() {

    /** 创建类型 */
    var createType: Int = 0

    var id: Int = 0

    var status: Int = 0

    var actualFollowUpTime: String = ""

    var followUpTimeShow: String = ""

    var contacts: String = ""

    var customerId: Int = -1

    var customerName: String? = ""

    var customerParameterId: Int = -1

    var customerParameterName: String? = ""

    var followUpTime: String = ""

    var managerName: String = ""

    var managerNo: String = ""

    var overdueDays: String = ""

    var mobile: String = ""

    var taskDesc: String? = ""

    var warningTime: String? = ""

    var followUpRecord: String? = ""

    /** Parsed lazily from the JSON in [followUpRecord]; plain text falls back to a single record. */
    var followUpRecordList: List<FollowUpRecord>? = null
        get() {
            // The result is cached only once it is non-null, so later edits to followUpRecord are
            // not reflected, while an empty record is re-checked on every read.
            if (field == null) {
                try {
                    field = if (!TextUtils.isEmpty(followUpRecord)) {
                        Gson().fromJson(followUpRecord, Array<FollowUpRecord>::class.java).toMutableList()
                    } else null
                } catch (e: Exception) {
                    // Any parse failure, not only non-JSON text, ends here, and the whole raw
                    // string becomes one record with no title.
                    field = if (!TextUtils.isEmpty(followUpRecord)) {
                        arrayListOf(
                            FollowUpRecord(
                                title = null,
                                content = followUpRecord
                            )
                        )
                    } else null
                }
            }
            return field
        }
}
