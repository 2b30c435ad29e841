/*
 * Turns a company's business-registration fields into display rows for a customer detail screen,
 * one MerchantClientDetailsBean per field. Each row carries the field's key, the shown value, a
 * Chinese label, null, false and a row type. Null fields show "--", and the two time fields also
 * show "--" when empty and otherwise go through getDate.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.provider.extend.defaultText

/**
 * 类描述（描述当前的类的主要职责与功能）：  工商信息实体类
 */
class BusinessCirclesInfoBean(
        val registeredTime: String?,
        val registeredCapital: String?,
        val corporateState: String?,
        val businessLicense: String?,
        val organizationCode: String?,
        val unifiedCreditCode: String?,
        val companyType: String?,
        val taxpayerType: String?,
        val industry: String?,
        val businessTerm: String?,
        val approvalTime: String?,
        val registrationAuthority: String?,
        val englishName: String?,
        val registeredAddress: String?,
        val businessScope: String?
) : ICustomerFromModel {
    /**
     * Rows come out in a fixed fifteen-item order, one per constructor field, so anything reading
     * the list by position depends on this order. A new list is built on every call.
     */
    override fun toListItemModel(): ArrayList<ICustomerItemModel> {
        return arrayListOf<ICustomerItemModel>().apply {
            // isNullOrEmpty lets the compiler treat registeredTime as non-null in the else branch,
            // so getDate only runs on a non-empty string. approvalTime below follows the same
            // rule.
            add(MerchantClientDetailsBean("registeredTime", if (registeredTime.isNullOrEmpty()) "--" else registeredTime.getDate(), "注册时间", null, false, ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
            // For this and the other non-time fields, only null becomes "--" here. An empty string
            // is passed on to defaultText, which decides what is shown.
            add(MerchantClientDetailsBean("registeredCapital", registeredCapital?.defaultText() ?: "--", "注册资本", null, false, ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
            add(MerchantClientDetailsBean("corporateState", corporateState?.defaultText() ?: "--", "公司状态", null, false, ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
            add(MerchantClientDetailsBean("businessLicense", businessLicense?.defaultText() ?: "--", "工商注册号", null, false, ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
            add(MerchantClientDetailsBean("organizationCode", organizationCode?.defaultText() ?: "--", "组织机构代码", null, false, ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
            add(MerchantClientDetailsBean("unifiedCreditCode", unifiedCreditCode?.defaultText() ?: "--", "统一信用代码", null, false, ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
            add(MerchantClientDetailsBean("companyType", companyType?.defaultText() ?: "--", "公司类型", null, false, ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
            add(MerchantClientDetailsBean("taxpayerType", taxpayerType?.defaultText() ?: "--", "纳税人识别号", null, false, ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
            add(MerchantClientDetailsBean("industry", industry?.defaultText() ?: "--", "行业", null, false, ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
            add(MerchantClientDetailsBean("businessTerm", businessTerm?.defaultText() ?: "--", "营业期限", null, false, ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
            add(MerchantClientDetailsBean("approvalTime", if (approvalTime.isNullOrEmpty()) "--" else approvalTime.getDate(), "核准时间", null, false, ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
            add(MerchantClientDetailsBean("registrationAuthority", registrationAuthority?.defaultText() ?: "--", "登记机关", null, false, ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
            add(MerchantClientDetailsBean("englishName", englishName?.defaultText() ?: "--", "英文名称", null, false, ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
            add(MerchantClientDetailsBean("registeredAddress", registeredAddress?.defaultText() ?: "--", "注册地址", null, false, ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
            // Business scope is the only row using TYPE_KEY_VALUE_TEXT_MORE instead of
            // TYPE_KEY_VALUE_TEXT.
            add(MerchantClientDetailsBean("businessScope", businessScope?.defaultText() ?: "--", "经营范围", null, false, ICustomerItemModel.TYPE_KEY_VALUE_TEXT_MORE))
        }
    }
}
