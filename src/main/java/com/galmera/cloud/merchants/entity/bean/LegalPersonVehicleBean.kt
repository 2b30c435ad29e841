/*
 * Holds one vehicle tied to a legal person and acts both as a single list row and as a source of
 * detail rows. As a row, keyId and value are worked out from id and licensePlateNumber on every
 * read. keyName, additional and isEdit are plain fields that start empty or false. As a source,
 * toListItemModel gives three text rows in plate, brand, model order, and null fields show as
 * empty strings.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel

data class LegalPersonVehicleBean(
    val id: Int,
    val licensePlateNumber: String?,
    val vehicleBrand: String?,
    val vehicleModel: String?
) : ICustomerItemModel, ICustomerFromModel {

    override fun toListItemModel(): java.util.ArrayList<ICustomerItemModel> {
        return arrayListOf<ICustomerItemModel>().apply {
            add(
                MerchantClientDetailsBean(
                    "licensePlateNumber",
                    licensePlateNumber ?: "",
                    "车牌号码",
                    itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
                )
            )
            add(
                MerchantClientDetailsBean(
                    "vehicleBrand",
                    vehicleBrand ?: "",
                    "车辆品牌",
                    itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
                )
            )
            add(
                MerchantClientDetailsBean(
                    "vehicleModel",
                    vehicleModel ?: "",
                    "车牌型号",
                    itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
                )
            )
        }
    }

    /**
     * A value assigned here goes into the backing field but is never read back. For example, id 42
     * always reads as "42".
     */
    override var keyId: String = ""
        get() = id.toString()

    override var keyName: String = ""

    /**
     * Reads the plate number live, so a null plate reads as "".
     */
    override var value: String = ""
        get() = licensePlateNumber ?: ""

    override var additional: String = ""

    /**
     * A plain stored flag that starts false.
     */
    override var isEdit: Boolean = false
}
