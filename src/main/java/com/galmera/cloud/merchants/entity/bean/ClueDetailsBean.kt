/*
 * Holds one clue's detail record as a mutable, serializable bean and turns it into ordered lists
 * of label/value rows for display. Each builder creates a new list of MerchantClientDetailsBean
 * rows, each with a fixed Chinese label, a keyId and a row type, and shows "--" when a value is
 * null. toListItemModel fulfils ICustomerFromModel and toListItemModelV4ByBase yields the same
 * eight rows, while toListItemModelV4ByOther lists creation, modification and allocation details.
 * The industry category and territory rows share getIndustryType and getCustomerAddress, and
 * ignoreField tells GetFieldMap which fields to leave out.
 */
package com.galmera.cloud.merchants.entity.bean

import com.alibaba.android.arouter.utils.TextUtils
import com.google.gson.Gson
import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.provider.extend.splicing
import com.galmera.cloud.merchants.provider.extend.splicingList
import com.galmera.cloud.merchants.provider.extend.defaultText
import java.io.Serializable
import java.lang.reflect.Field

/**
 * Builders read these vars directly, so each list reflects the values set at the moment it is
 * built. gender defaults to 1, unFollowDays and incubatedEnterprises to 0 and repeatValidateSubmit
 * to 1L. channelId and channel are non-null empty strings, which is why channel is read below
 * without a safe call.
 */
data class ClueDetailsBean(
    var address: String? = null,
    var allotCreatorName: String? = null,
    var allotTime: String? = null,
    var birthDay: String? = null,
    var birthDayShow: String? = null,
    var city: String? = null,
    var region: String? = null,
    var companyPhone: String? = null,
    var contactName: String? = null,
    var createTime: String? = null,
    var createTimeShow: String? = null,
    var creatorName: String? = null,
    var customerTerritorial: String? = null,
    var description: String? = null,
    var email: String? = null,
    var employeeNum: String? = null,
    var englishName: String? = null,
    var gender: Int? = 1,
    var hobby: String? = null,
    var hobbyDesc: String? = null,
    var id: Int? = null,
    var industryClassification: String? = null,
    var industryClassificationDesc: String? = null,
    var industryLeaderFlag: Int? = null,
    var industryType1: String? = null,
    var industryType2: String? = null,
    var industryType3: String? = null,
    var industryType1Desc: String? = null,
    var intentionalPhaseId: Int? = null,
    var intentionalPhaseName: String? = null,
    var mobile: String? = null,
    var modifier: String? = null,
    var modifyTime: String? = null,
    var name: String? = null,
    var unFollowDays: Int? = 0,
    var nationality: String? = null,
    var positionName: String? = null,
    var positionNameDesc: String? = null,
    var processorName: String? = null,
    var projectId: Int? = null,
    var province: String? = null,
    var sourceChannel: String? = null,
    var sourceChannelId: Int? = null,
    var channelId: String = "",
    var channel: String = "",
    var strAllotTime: String? = null,
    var strAllotTimeShow: String? = null,
    var websiteUrl: String? = null,
    var cueId: String? = null,
    var abnormalType: Int? = null,
    var repeatValidateSubmit: Long = 1L,
    var appointmentList: MutableList<AppointCluesBean>? = null,
    var hasAppointment: Boolean = false,
    var typicalCustomerType: String? = null,
    var customerNo: String? = null,
    var customerType: String? = null,
    var contactType: String? = null,
    var customerEasType: String? = null,
    var customerTypeDesc: String? = null,
    var customerEasNature: String? = null,
    var customerEasNatureDesc: String? = null,
    var incubatedEnterprises: Int = 0,
    var fieldsConfigJson: String? = null
) : GetFieldMap(), Serializable, ICustomerFromModel {

    // 合成字段、serialVersionUID 和 projectId 不参与字段映射
    override fun ignoreField(field: Field): Boolean {
        // A field is excluded when any of these three conditions holds; every other field, such as
        // channel or fieldsConfigJson, reaches false and stays in the mapping.
        when {
            field.isSynthetic -> return true
            field.name == "serialVersionUID" -> return true
            field.name == "projectId" -> return true
        }
        return false
    }

    /**
     * 获取行业类别描述
     */
    val industryTypeDesc: String?
        get() {
            // A null or blank industryType1 skips parsing and returns industryType1Desc as it is,
            // which may itself be null.
            if (industryType1.isNullOrBlank()) return industryType1Desc

            return try {
                // industryType1 is expected to hold a JSON object, and a new Gson instance parses
                // it on every read of this property.
                val bean = Gson().fromJson(industryType1, IndustryJsonBean::class.java)
                bean?.let {
                    // If parsing yields null, the let block is skipped and the property is null
                    // with no fallback to industryType1Desc; otherwise the parts go to splicing in
                    // the order priName, faName, name.
                    splicing("-", it.priName, it.faName, it.name)
                }
            } catch (e: Exception) {
                // Malformed JSON ends up here, so a value such as "abc" in industryType1 returns
                // industryType1Desc instead of throwing.
                industryType1Desc
            }
        }

    /**
     * 获取行业标签描述
     */
    val industryDesc: String?
        get() = if (!industryClassificationDesc.isNullOrEmpty()) {
            // A comma-separated value such as "a,b" is split into ["a", "b"] and passed to
            // splicingList with "/" as the separator.
            splicingList("/", industryClassificationDesc?.split(","))
        } else {
            industryClassificationDesc
        }

    // Rows are shown in the order they are added. Like toListItemModel, this list builds the
    // industry category row through getIndustryType.
    fun toListItemModelV4ByBase(): ArrayList<ICustomerItemModel> {
        val list = arrayListOf<ICustomerItemModel>()
        list.add(
            MerchantClientDetailsBean(
                keyId = "intentionalPhaseName",
                value = intentionalPhaseName?.defaultText() ?: "--",
                keyName = "意向阶段",
                itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        list.add(
            MerchantClientDetailsBean(
                keyId = "sourceChannel",
                value = sourceChannel?.defaultText() ?: "--",
                keyName = "来源渠道",
                itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        list.add(
            MerchantClientDetailsBean(
                keyId = "channel",
                value = channel.defaultText() ?: "--",
                keyName = "渠道公司",
                itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        list.add(
            MerchantClientDetailsBean(
                keyId = "sourceChannelName",
                value = getIndustryType().defaultText() ?: "--",
                keyName = "行业类别",
                itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        // This row uses the raw industryClassificationDesc, not the split industryDesc, and skips
        // defaultText, so an empty string is shown empty and only null becomes "--".
        list.add(
            MerchantClientDetailsBean(
                keyId = "channelName",
                value = industryClassificationDesc ?: "--",
                keyName = "行业标签",
                itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )

        list.add(
            MerchantClientDetailsBean(
                keyId = "customerLevelName",
                value = getCustomerAddress(),
                keyName = "客户属地",
                itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        list.add(
            MerchantClientDetailsBean(
                keyId = "customerLevelName",
                value = address?.defaultText() ?: "--",
                keyName = "详细地址",
                itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        list.add(
            MerchantClientDetailsBean(
                keyId = "description",
                value = description?.defaultText() ?: "--",
                keyName = "企业简介",
                itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        // Each call builds a new list, so a caller can modify it without affecting later calls.
        return list
    }


    // Builds the audit rows (creator, creation time, last modifier, last modification time,
    // allocator and allocation time), all as plain key-value text.
    fun toListItemModelV4ByOther(): ArrayList<ICustomerItemModel> {
        val list = arrayListOf<ICustomerItemModel>()
        list.add(
            MerchantClientDetailsBean(
                keyId = "creatorName",
                value = creatorName?.defaultText() ?: "--",
                keyName = "创建人",
                itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        // The creation and allocation rows read the Show variants of their time fields, while the
        // modification row reads modifyTime directly.
        list.add(
            MerchantClientDetailsBean(
                keyId = "createTimeShow",
                value = createTimeShow?.defaultText() ?: "--",
                keyName = "创建时间",
                itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        list.add(
            MerchantClientDetailsBean(
                keyId = "modifier",
                value = modifier?.defaultText() ?: "--",
                keyName = "最近修改人",
                itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        list.add(
            MerchantClientDetailsBean(
                keyId = "modifyTime",
                value = modifyTime?.defaultText() ?: "--",
                keyName = "最近修改时间",
                itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        list.add(
            MerchantClientDetailsBean(
                keyId = "allotCreatorName",
                value = allotCreatorName?.defaultText() ?: "--",
                keyName = "分配人",
                itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        list.add(
            MerchantClientDetailsBean(
                keyId = "strAllotTimeShow",
                value = strAllotTimeShow?.defaultText() ?: "--",
                keyName = "分配时间",
                itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        return list
    }


    // This list shows the industry category through getIndustryType. The description row uses type
    // 23, while every other row uses 11.
    override fun toListItemModel(): ArrayList<ICustomerItemModel> {
        val list = arrayListOf<ICustomerItemModel>()
        list.add(
            MerchantClientDetailsBean(
                keyId = "intentionalPhaseName",
                value = intentionalPhaseName?.defaultText() ?: "--",
                keyName = "意向阶段",
                itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        list.add(
            MerchantClientDetailsBean(
                keyId = "sourceChannel",
                value = sourceChannel?.defaultText() ?: "--",
                keyName = "来源渠道",
                itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        list.add(
            MerchantClientDetailsBean(
                keyId = "channel",
                value = channel.defaultText() ?: "--",
                keyName = "渠道公司",
                itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        list.add(
            MerchantClientDetailsBean(
                keyId = "sourceChannelName",
                value = getIndustryType().defaultText() ?: "--",
                keyName = "行业类别",
                itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        list.add(
            MerchantClientDetailsBean(
                keyId = "channelName",
                value = industryClassificationDesc ?: "--",
                keyName = "行业标签",
                itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )

        list.add(
            MerchantClientDetailsBean(
                keyId = "customerLevelName",
                value = getCustomerAddress(),
                keyName = "客户属地",
                itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )

        list.add(
            MerchantClientDetailsBean(
                keyId = "customerLevelName",
                value = address?.defaultText() ?: "--",
                keyName = "详细地址",
                itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        // Apart from this row's TEXT_MORE type, these rows match toListItemModelV4ByBase field for
        // field and in the same order.
        list.add(
            MerchantClientDetailsBean(
                keyId = "description",
                value = description?.defaultText() ?: "--",
                keyName = "企业简介",
                itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT_MORE
            )
        )
        return list
    }

    // Returns "--" whenever province is null or empty, even if city or region is set. Otherwise
    // the three parts are joined with single spaces and a null city or region becomes "--", so a
    // set province with null city and region gives the province text followed by two "--" parts.
    fun getCustomerAddress(): String {
        return if (!province.isNullOrEmpty()) {
            "${province?.defaultText() ?: "--"} ${city?.defaultText() ?: "--"} ${region?.defaultText() ?: "--"}"
        } else {
            "--"
        }
    }

    // Prefers the stored industryType1Desc and parses industryType1 only when that description is
    // null or empty.
    fun getIndustryType(): String {
        if (TextUtils.isEmpty(industryType1Desc)){
            try {
                // Unlike industryTypeDesc, this parses into IndustryCategory and passes the parts
                // to splicing in the order faName, priName, name.
                val category=Gson().fromJson(industryType1, IndustryCategory::class.java)
                // A null parse result skips the early return and falls through to the description
                // fallback.
                category?.let {
                    return splicing("-", category.faName,category.priName,category.name)
                }

            }catch (e :Exception){
                // Parse failures are printed and swallowed, so the method still returns a string.
                e.printStackTrace()
            }
        }
        // Only null becomes "--": if industryType1Desc is "" and parsing fails, the result is ""
        // rather than "--".
        return industryType1Desc ?: "--"
    }


}
