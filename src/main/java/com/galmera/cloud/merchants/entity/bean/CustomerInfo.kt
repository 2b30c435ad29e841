/*
 * CustomerInfo holds one customer record and turns it into ordered lists of key/value/label rows,
 * each a MerchantClientDetailsBean, for display. toListItemModel builds a single flat list, while
 * the three V4 methods split the same fields into groups. toListItemModelV4ByBase groups basic
 * info, toListItemModelV4ByBusiness groups business details, and toListItemModelV4ByOther groups
 * creation and assignment records. Both toListItemModel and toListItemModelV4ByBase take the
 * industry value from getIndustryType, which can fall back to parsing JSON held in industryType1.
 * These methods only read fields, but some labels come from App.newInstance().resources, so the
 * application instance must exist before a list is built.
 */
package com.galmera.cloud.merchants.entity.bean

import com.alibaba.android.arouter.utils.TextUtils
import com.google.gson.Gson
import com.td.framework.global.app.App
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.splicing
import com.galmera.cloud.merchants.provider.extend.defaultText
import java.io.Serializable

/**
 * Nullable strings default either to null or to "", and the row builders pass both through the
 * same `?.defaultText() ?: "--"` chain; only a null value reaches the "--" fallback directly.
 */
class CustomerInfo() : BaseParamsInfo, Serializable ,ICustomerFromModel{
    /* 实体属性 */
    var address: String? = null
    var allotCreatorName: String? = null
    var allotTime: String? = null
    var createTime: String? = null
    var creatorName: String? = null
    var customerEasNature: String? = null
    var customerEasNatureDesc: String? = null
    var customerEasType: String? = null
    var customerEasTypeDesc: String? = null
    var customerLevel: Int = 0
    var customerType: String? = null
    var customerTypeDesc: String? = null
    var fieldsConfigJson: List<SubmitCustomListBean>? = null
    var fieldsConfigList: List<FieldsByCustomerBean>? = null
    var id: Int = 0
    var incubatedEnterprises: Int = 0
    var industryLeaderFlag: Int = 0
    var modifier: String? = null
    var modifyTime: String? = null
    /**
     * Unlike the other flags, this one is nullable and starts as null rather than 0.
     */
    var realNameFlag: Int? = null
    var strategicPartners: Int = 0
    var turnCustomerCreator: String? = null
    var turnCustomerDate: String? = null
    var typicalCustomerType: String? = null
    var region: String? = ""
    var city: String? = ""
    var companyLevel: String? = ""
    var companyType: String? = ""
    var description: String? = ""
    var employeeNum: String? = ""
    var enterpriseStageType: String? = ""
    var industryClassification: String? = ""
    var industryClassificationDesc: String? = ""
    var industryType1: String? = ""
    var industryType2: String? = ""
    var industryType3: String? = ""
    var industryType1Desc: String? = ""
    /**
     * -1 serves as the "not set" default for this id and for sourceChannelId below, since 0 may be
     * a real id.
     */
    var intentionalPhaseId: Int = -1
    var intentionalPhaseName: String? = ""
    var channelId:String?=""
    var channelName:String?=""
    var listType: String? = ""
    var listArea:String?=""
    var maketStandingType: String? = ""
    var name: String? = ""
    var otherAddress: String? = ""
    var otherDescription: String? = ""
    var province: String? = ""
    var serviceArea:String?=""
    var serviceAreaDescription: String? = ""
    var sourceChannelId: Int = -1
    var sourceChannelName: String? = ""
    var strategicEmerging: String? = ""
    var strategicEmergingDesc: String? = ""
    /**
     * The default is "--", and the row builders also turn a null or empty value into "--".
     */
    var websiteUrl: String? = "--"
    var customerLevelName: String? = ""
    var repeatValidateSubmit: Long = 1
    /**
     * Defaults to an empty list, so splicing receives no values; the ["--"] substitute in the row
     * builders is used only when the field has been set to null.
     */
    var usedNames: ArrayList<String>? = arrayListOf<String>()


    /**
     * Rows appear in the order they are added. There are 26 rows, or 27 when industryLeaderFlag is
     * exactly 1, and the first argument of each row is its key.
     */
    override fun toListItemModel(): ArrayList<ICustomerItemModel> {
        val list = arrayListOf<ICustomerItemModel>()
        list.add(MerchantClientDetailsBean("name", name?.defaultText() ?: "--", "客户名称"))
        list.add(
            MerchantClientDetailsBean(
                "usedNames",
                splicing("\n", *(usedNames ?: arrayListOf("--")).toTypedArray()),
                "曾用名"
            )
        )// 曾用名
        list.add(MerchantClientDetailsBean("intentionalPhaseName", intentionalPhaseName?.defaultText() ?: "--", "意向阶段"))
        list.add(MerchantClientDetailsBean("sourceChannelName", sourceChannelName?.defaultText() ?: "--", "来源渠道"))
        list.add(MerchantClientDetailsBean("channelName", channelName?.defaultText() ?: "--", "渠道公司"))
        list.add(MerchantClientDetailsBean("customerLevelName", customerLevelName?.defaultText() ?: "--", "客户阶段"))
        list.add(MerchantClientDetailsBean("websiteUrl", if (websiteUrl.isNullOrEmpty()) "--" else websiteUrl!!, "网站地址"))
        list.add(MerchantClientDetailsBean("employeeNum", employeeNum?.defaultText() ?: "--", "在园办公人数"))
        // Only this row uses the TYPE_KEY_VALUE_TEXT_MORE item type; every other row here relies
        // on the constructor's default type.
        list.add(MerchantClientDetailsBean("description", description?.defaultText() ?: "--", "公司简介", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT_MORE))
        list.add(MerchantClientDetailsBean("address", address?.defaultText() ?: "--", "企业地址"))
        list.add(MerchantClientDetailsBean("industryType1Desc", getIndustryType().defaultText(), "行业类别"))
        list.add(
            MerchantClientDetailsBean(
                "industryClassificationDesc",
                industryClassificationDesc?.defaultText() ?: "--",
                "行业标签"
            )
        )
        // Its label is read from the app's string resources instead of a literal, so it needs the
        // App instance.
        list.add(
            MerchantClientDetailsBean(
                "enterpriseStageType", enterpriseStageType?.defaultText()
                    ?: "--", App.newInstance().resources.getString(R.string.enterprise_develop_category)
            )
        )/*企业发展类别*/
        // Only "1" shows 是; null, "" and every other value show 否. toListItemModelV4ByBusiness
        // differs by showing "--" when the value is null or empty.
        list.add(MerchantClientDetailsBean("listType", if (listType == "1") "是" else "否", "上市情况"))
        list.add(MerchantClientDetailsBean("maketStandingType", maketStandingType?.defaultText() ?: "--", "企业市场地位"))
        list.add(MerchantClientDetailsBean("companyType", companyType?.defaultText() ?: "--", "公司类别"))
        list.add(MerchantClientDetailsBean("companyLevel", companyLevel?.defaultText() ?: "--", "公司级别"))
        list.add(MerchantClientDetailsBean("serviceArea",serviceArea?.defaultText() ?: "--","业务覆盖区域"))
        list.add(MerchantClientDetailsBean("serviceAreaDescription", serviceAreaDescription?.defaultText() ?: "--", "区域描述"))
        list.add(MerchantClientDetailsBean("otherAddress", otherAddress?.defaultText() ?: "--", "其他办公地点"))
        list.add(MerchantClientDetailsBean("strategicEmergingDesc", strategicEmergingDesc?.defaultText() ?: "--", "战略新兴"))
        list.add(MerchantClientDetailsBean("otherDescription", otherDescription?.defaultText() ?: "--", "备注"))
        // Only 0 maps to 否; any other value, such as 2, shows 是.
        list.add(MerchantClientDetailsBean("strategicPartners", if (strategicPartners == 0) "否" else "是", "战略合作伙伴"))
        list.add(MerchantClientDetailsBean("industryLeaderFlag",if (industryLeaderFlag == 0) "否" else "是",App.newInstance().resources.getString(R.string.iconic_customer_tag)))
        // The type row is added only when the flag is exactly 1, so a flag of 2 shows 是 with no
        // type row. A null type becomes "" here, not "--".
        if (industryLeaderFlag == 1) {
            list.add(MerchantClientDetailsBean("typicalCustomerType", typicalCustomerType ?: "", "标志性客户类型"))
        }
        // The key is "customerType", but the value comes from customerEasTypeDesc, whereas
        // toListItemModelV4ByBase shows customerTypeDesc.
        list.add(MerchantClientDetailsBean("customerType", customerEasTypeDesc?.defaultText() ?: "--", "客户类型"))
        list.add(MerchantClientDetailsBean("customerEasNature", customerEasNatureDesc?.defaultText() ?: "--", "客户性质"))
        return list
    }

    /**
     * Has no customer name row; it begins with the former names.
     */
    fun  toListItemModelV4ByBase():ArrayList<ICustomerItemModel> {
        val list = arrayListOf<ICustomerItemModel>()
        list.add(MerchantClientDetailsBean("usedNames", splicing("\n", *(usedNames ?: arrayListOf("--")).toTypedArray()), "曾用名"))// 曾用名
        list.add(MerchantClientDetailsBean("intentionalPhaseName", intentionalPhaseName?.defaultText() ?: "--", "意向阶段"))
        // This row alone uses the TYPE_KEY_VALUE_TEXT_TAG item type.
        list.add(MerchantClientDetailsBean("customerLevelName", customerLevelName?.defaultText() ?: "--", "客户阶段", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT_TAG))
        list.add(MerchantClientDetailsBean("sourceChannelName", sourceChannelName?.defaultText() ?: "--", "来源渠道"))
        list.add(MerchantClientDetailsBean("channelName", channelName?.defaultText() ?: "--", "渠道公司"))
        list.add(MerchantClientDetailsBean("industryType1Desc", getIndustryType().defaultText(), "行业类别"))
        list.add(MerchantClientDetailsBean("industryClassificationDesc",industryClassificationDesc?.defaultText() ?: "--","行业标签"))
        // For example, flag 1 with type "A" gives "是(A)", flag 1 with a null type gives "是(--)",
        // and any other flag gives "否".
        list.add(MerchantClientDetailsBean("typicalCustomerType",if (industryLeaderFlag == 1) "是(${typicalCustomerType ?: "--"})" else "否","标志性客户"))
        list.add(MerchantClientDetailsBean("customerTypeDesc",customerTypeDesc?.defaultText() ?: "--","客户类型"))
        // When province is null or empty, the whole row is "--" even if city is set. Otherwise the
        // three parts are joined by spaces, and a null part becomes "--", for example "P C --"
        // when region is null.
        list.add(MerchantClientDetailsBean("country",if (province.isNullOrEmpty()) "--" else "${province?.defaultText() ?: "--"} ${city?.defaultText() ?: "--"} ${region?.defaultText()
            ?: "--"}","客户属地"))
        list.add(MerchantClientDetailsBean("address",address?.defaultText() ?: "--","详细地址"))
        list.add(MerchantClientDetailsBean("description",description?.defaultText() ?: "--","公司简介"))
        return list
    }

    /**
     * Business-detail rows: unlike toListItemModel, this adds listArea and leaves out the industry
     * leader and customer type rows.
     */
    fun toListItemModelV4ByBusiness():ArrayList<ICustomerItemModel>{
        val list = arrayListOf<ICustomerItemModel>()
        list.add(MerchantClientDetailsBean("employeeNum", employeeNum?.defaultText() ?: "--", "在园办公人数"))
        list.add(MerchantClientDetailsBean("websiteUrl", if (websiteUrl.isNullOrEmpty()) "--" else websiteUrl!!, "网站地址"))
        list.add(MerchantClientDetailsBean("enterpriseStageType", enterpriseStageType?.defaultText() ?: "--",App.newInstance().resources.getString(R.string.enterprise_develop_category)))/*企业发展类别*/
        // Three cases: null or empty gives "--", "1" gives 是, and anything else gives 否.
        list.add(MerchantClientDetailsBean("listType",if (listType.isNullOrEmpty()) "--" else if (listType == "1") "是" else "否", "上市情况"))
        list.add(MerchantClientDetailsBean("listArea",listArea?.defaultText() ?: "--","上市地区"))
        list.add(MerchantClientDetailsBean("maketStandingType", maketStandingType?.defaultText() ?: "--", "市场地位"))
        list.add(MerchantClientDetailsBean("companyType", companyType?.defaultText() ?: "--", "公司类别"))
        list.add(MerchantClientDetailsBean("companyLevel", companyLevel?.defaultText() ?: "--", "公司级别"))
        list.add(MerchantClientDetailsBean("strategicPartners", if (strategicPartners == 0) "否" else "是", "战略合作伙伴"))
        list.add(MerchantClientDetailsBean("strategicEmergingDesc", strategicEmergingDesc?.defaultText() ?: "--", "战略新兴"))
        list.add(MerchantClientDetailsBean("serviceArea",serviceArea?.defaultText() ?: "--","业务覆盖区域"))
        list.add(MerchantClientDetailsBean("otherAddress", otherAddress?.defaultText() ?: "--", "其他办公地点"))
        list.add(MerchantClientDetailsBean("serviceAreaDescription", serviceAreaDescription?.defaultText() ?: "--", "区域描述"))
        list.add(MerchantClientDetailsBean("otherDescription", otherDescription?.defaultText() ?: "--", "备注"))

        return list
    }

    /**
     * Record-keeping rows. The keys createTimeShow and strAllotTimeShow differ from the field
     * names createTime and allotTime.
     */
    fun toListItemModelV4ByOther():ArrayList<ICustomerItemModel> {
        val list = arrayListOf<ICustomerItemModel>()
        list.add(MerchantClientDetailsBean("creatorName", creatorName?.defaultText() ?: "--", "创建人"))
        list.add(MerchantClientDetailsBean("createTimeShow", createTime?.defaultText() ?: "--", "创建时间"))
        list.add(MerchantClientDetailsBean("modifier", modifier?.defaultText() ?: "--", "最近修改人"))
        list.add(MerchantClientDetailsBean("modifyTime", modifyTime?.defaultText() ?: "--", "最近修改时间"))
        // Both transfer rows are added only when turnCustomerCreator is non-empty;
        // turnCustomerDate can still show "--" in that case.
        if(!turnCustomerCreator.isNullOrEmpty()){
            list.add(MerchantClientDetailsBean("turnCustomerCreator",turnCustomerCreator?.defaultText() ?: "--", "转客户人"))
            list.add(MerchantClientDetailsBean("turnCustomerDate", turnCustomerDate?.defaultText() ?: "--", "转客户人时间"))
        }
        list.add(MerchantClientDetailsBean("allotCreatorName", allotCreatorName?.defaultText() ?: "--", "分配人"))
        list.add(MerchantClientDetailsBean("strAllotTimeShow", allotTime?.defaultText() ?: "--", "分配时间"))
        return list
    }

    /**
     * Computed on every read from the current province, city and region, joined by "-"; nothing is
     * cached.
     */
    val enterpriseAddress: String get() {
        return splicing("-",province,city,region)
    }

    /**
     * When industryType1Desc is null or empty, this tries to rebuild the label from the JSON in
     * industryType1.
     */
    fun getIndustryType(): String {
        if(TextUtils.isEmpty(industryType1Desc)){
            try {
                val gson = Gson()
                // Gson returns null for a null input string, which skips the let block and falls
                // through to the final return.
                gson.fromJson(industryType1, IndustryCategory::class.java)?.let {
                    // Joins the parent, primary and leaf category names with "-".
                    return splicing("-",it.faName,it.priName,it.name)
                }
            } catch (e: Exception) {
                // Bad JSON is only logged, and the method then falls through to the final return
                // instead of throwing.
                e.printStackTrace()
            }
        }
        // Reached when the description is set or the parse yields nothing. A null description
        // gives "--", but an empty string is returned as "", leaving the caller's defaultText to
        // handle it.
        return industryType1Desc?:"--"
    }
}
