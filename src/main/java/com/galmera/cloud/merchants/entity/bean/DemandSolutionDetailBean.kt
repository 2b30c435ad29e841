/*
 * Holds a solution record as a serializable data class whose properties all have defaults, mostly
 * empty strings. It also tells GetFieldMap which declared fields to ignore through ignoreField.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.merchant.entity.bean.AttachmentBean
import java.io.Serializable
import java.lang.reflect.Field

/**
 * Since every constructor parameter has a default, a no-argument constructor exists as well;
 * createTime and payPeriodName are the only nullable properties.
 */
data class DemandSolutionDetailBean(
    var businessId: String = "",
    var businessType: String = "1",
    var attachments: List<AttachmentBean> = mutableListOf(),
    var attachmentsParma: HashMap<String, String> = hashMapOf(),
    var buildingId: String = "",// 楼栋id
    var contractTotalPrice: String = "",
    var createTime: String? = "",
    var creator: String = "",
    var description: String = "",
    var earnestAmount: String = "",
    var floorId: String = "",
    var id: String = "",
    var leaseArea: String = "",
    var leasePeriod: String = "",
    var modifier: String = "",
    var modifyTime: String = "",
    var payPeriodType: String = "",
    var payPeriodName: String? = "",
    var propertyUnitPrice: String = "",
    var rentPrice: String = "",
    var roomId: String = "",
    var roomInfo: String = "",
    var subProjectId: String = "",
    var versionNo: String = "",
    var valuationType: String = ""
) : GetFieldMap(), Serializable {
    /**
     * Returns true to mark a field as ignored: synthetic fields, plus the thirteen names listed
     * below.
     */
    override fun ignoreField(field: Field): Boolean {
        // The negated chain of != tests is true exactly when the name equals one listed name, so
        // "floorId" and "attachments" are ignored while "rentPrice" and "payPeriodName" are kept.
        return field.isSynthetic || !(field.name != "serialVersionUID"
                && field.name != "createTime"
                && field.name != "creator"
                && field.name != "modifier"
                && field.name != "modifyTime"
                && field.name != "subProjectId"
                && field.name != "versionNo"
                && field.name != "buildingId"
                && field.name != "floorId"
                && field.name != "roomInfo"
                && field.name != "valuationType"
                && field.name != "attachments"
                && field.name != "attachmentsParma")
    }
}
