/*
 * Turns an EnterpriseQueryDetailBean's registration fields into one BUSINESS_INFO list item titled
 * 工商信息. The constructor copies fields only when data is non-null. It always marks the item as both
 * head and end, so the item forms a segment by itself.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.IEnterpriseQueryModel
import com.galmera.cloud.merchants.provider.extend.splicing

class EnterpriseQueryBusinessInfo(data: EnterpriseQueryDetailBean? = null) : IEnterpriseQueryModel  {
    /**
     * 统一社会信用代码
     */
    var creditNo: String? = null

    /**
     * 拥有域
     */
    var domains: String? = null

    /**
     * 经营范围
     */
    var scope: String? = null

    /**
     * 企业地址
     */
    var address: String? = null

    /**
     * 营业期限
     */
    var businessTerm: String? = null

    /**
     * 核准日期
     */
    var checkDate: String? = null

    /**
     * 登记机关
     */
    var belonOrg: String? = null

    override var isSegmentHead: Boolean = false
    override var isSegmentEnd: Boolean = false
    init {
        data?.let {
            creditNo = it.creditNo
            // Joins all domain strings with "," through splicing, which receives the array spread
            // as varargs.
            domains = splicing(",", *it.domains)
            scope = it.scope
            address = it.address
            // A null end becomes empty text. For example, termStart "2001" and termEnd null give
            // "2001到", and both null give "到".
            businessTerm = "${it.termStart ?: ""}到${it.termEnd ?: ""}"
            checkDate = it.checkDate
            belonOrg = it.belonOrg
        }
        // These flags are set outside the let, so a null data still yields a one-item segment.
        isSegmentHead = true
        isSegmentEnd = true
    }

    override fun getItemType() = IEnterpriseQueryModel.BUSINESS_INFO
    override val titleString: String
        get() = "工商信息"
}
