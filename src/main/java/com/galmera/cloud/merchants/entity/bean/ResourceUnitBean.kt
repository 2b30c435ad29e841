/*
 * Models one rentable or saleable room unit for display lists, built from JSON through Gson field
 * names and exposed through the IUnitModel getters. Most getters pass a raw field straight
 * through. Others turn numeric or string codes into labels, colours or enum values: investment
 * status, business status combined with the sale flag, support type, use type and lighting. The
 * sale flag is stored in a private field serialized as "isSale" and reached only through isSale
 * and setSale. ignoreField chooses which fields the GetFieldMap base reflects over.
 */
package com.galmera.cloud.merchants.entity.bean

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import com.galmera.cloud.merchants.entity.enums.ResourceBusinessStatus
import com.galmera.cloud.merchants.entity.enums.ResourceSupportType
import com.galmera.cloud.merchants.entity.imodel.IUnitModel
import com.galmera.cloud.merchants.provider.entity.eum.ResourceUseWays
import com.galmera.cloud.merchants.provider.entity.interfaces.UrlEnclosureBean
import com.galmera.cloud.merchants.provider.extend.splicing
import java.io.Serializable
import java.lang.reflect.Field

/**
 * 资源单元Bean
 */
open class ResourceUnitBean : GetFieldMap(), IUnitModel, MultiItemEntity, Serializable {

    /**
     * The setter stores the raw name; only reads add the unit suffix, so "A" reads back as "A(㎡)"
     * while an empty name stays empty.
     */
    var customName: String = ""
        get() {
            if (field.isEmpty()) {
                return ""
            }
            return "$field(㎡)"
        }

    //该单元参与投资的状态，1 待租 2 已签订单 3 已签订合同 4 即将到期 5 逾期未退租 11 待售 12 已认购 13 已售
    open var investmentStatus: String? = null

    /**
     * 返回该单元参与投资的状态的背景色
     */
    fun getInvestmentStatusColor(): String = when (investmentStatus) {
        "1" -> "#8A8C99"
        "2" -> "#0081FF"
        "3" -> "#30C38B"
        "4" -> "#FF9F5B"
        "5" -> "#FF5E5A"
        "11" -> "#8A8C99"
        "12" -> "#FF9F5B"
        "13" -> "#30C38B"
        else -> "#66CC9C"
    }

    /**
     * 返回该单元参与项目状态
     */
    fun getInvestmentStatusDesc(): String = when (investmentStatus) {
        "1" -> "待租"
        "2" -> "已签订单"
        "3" -> "已签合同"
        "4" -> "即将到期"
        "5" -> "逾期未退租"
        "11" -> "待售"
        "12" -> "已认购"
        "13" -> "已售"
        else -> ""
    }

    open var longitude: Double = 0.0
    open var latitude: Double = 0.0
    open var leaseOrSale: String? = null
    /**
     * Gson fills this from the JSON key "isSale", and ignoreField keeps it out of the field map.
     */
    @SerializedName("isSale") private var mIsSale: Boolean = false
    override fun isSale(): Boolean = mIsSale
    override fun setSale(value: Boolean) { mIsSale = value }
    open var orientations: String = ""
    open var roomId: Int = 0
    open var roomCode: String = ""
    open var roomName: String = ""
    open var lightFlag: Int = 0
    open var businessStatus: Int = 0
    open var useType: Int = 0
    open var useTypeDesc: String? = null
    open var roomArea: String? = "0"
    open var roomAlias: String = ""
    open var windowNum: Int = 0
    open var isReserved: Int? = null
    open var attachments: List<UrlEnclosureBean> = listOf()
    open var supportBusinessType = ""
    open var roomPrice: Float = 0f

    @SerializedName("floorName")
    open var mFloorName: String = ""

    @SerializedName("buildingName")
    open var mBuildingName: String = ""


    /**
     * Passes building, floor and room code to splicing in that order, with "-" as the separator.
     */
    override fun getFullName(): String =
        splicing("-", mBuildingName, mFloorName, roomCode)

    override fun getPrice(): Float = roomPrice

    override fun getAcreage(): Float =
        if (roomArea != null) roomArea!!.toFloat() else 0f

    /**
     * Both the label here and the colour below come from one status, built from businessStatus and
     * the sale flag.
     */
    override fun getState(): String = getResourceBusinessStatus().strName

    override fun getStateColor(): Int = getResourceBusinessStatus().colors

    /**
     * 返回资源的经营状态
     */
    fun getResourceBusinessStatus(): ResourceBusinessStatus =
        ResourceBusinessStatus.newInstance(businessStatus, isSale)

    /**
     * 返回资源的支持经营类型
     */
    override fun getSupportType(): String =
        ResourceSupportType.newInstance(supportBusinessType).strName

    /**
     * 返回资源的采光信息
     */
    override fun getLighting(): String = if (lightFlag == 1) "有" else "无"

    override fun getOrientation(): String = orientations

    override fun getWindowsCount(): Int = windowNum

    override fun getId(): String = roomId.toString()

    override fun getName(): String = roomCode

    override fun getAlias(): String =
        if (TextUtils.isEmpty(roomAlias)) "" else roomAlias


    /**
     * Uses only the first attachment and gives "" when the list is empty or that attachment has no
     * url.
     */
    override fun getHeadImage(): String =
        if (attachments.isNotEmpty()) attachments[0].url ?: "" else ""

    /**
     * Keeps attachment order and skips attachments whose url is null, so the result may be shorter
     * than attachments.
     */
    override fun getHeadImages(): List<String> = ArrayList<String>().apply {
        attachments.forEach {
            it.url?.let { url ->
                add(url)
            }
        }
    }

    override fun getLng(): Double = longitude

    override fun getLat(): Double = latitude

    /**
     * Always holds exactly one entry, the same value that getUseWay returns.
     */
    override fun getUseWays(): List<ResourceUseWays> =
        arrayListOf(ResourceUseWays.newInstance(useType))


    override fun getUseWay(): ResourceUseWays =
        ResourceUseWays.newInstance(useType)

    override fun isReserved(): Boolean {
        // Only code 6 counts as reserved; null and every other code give false.
        return isReserved == 6
    }

    override fun getIntroduce(): String {
        return ""
    }

    override fun getItemType(): Int {
        // This fixed type lets a multi-type adapter tell unit rows apart from other row kinds.
        return 102
    }

    override fun ignoreField(field: Field): Boolean {
        // Synthetic fields, serialVersionUID, mIsSale and attachments are skipped; every other
        // field is reported as not ignored.
        return field.isSynthetic || "serialVersionUID" == field.name ||
                "mIsSale" == field.name || "attachments" == field.name
    }

    /**
     * Both architecture areas default to the placeholder "--" rather than a number.
     */
    open var roomArchitectureArea: String? = "--"

    open var sleeveArchitectureArea: String? = "--"

}
