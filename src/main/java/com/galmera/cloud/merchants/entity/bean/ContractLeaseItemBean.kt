/*
 * Represents one lease contract row with mutable, nullable fields and maps its numeric status to a
 * display label.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.bean.customer.IListBean

import java.math.BigDecimal

class ContractLeaseItemBean:IListBean,BaseDemandBean {
    var companyId: Int? = null
    var contractNo: String? = null
    var projectId: Int? = null
    var contractName: String? = null
    var totalAmount: BigDecimal? = null
    var processorName: String? = null
    var status: Int? = null
    var headPhoto: String? = null
    var sex: Int? = null
    var modifyTime: String? = null
    var leaseStartDate: String? = null
    var leaseEndDate: String? = null
    var leaseArea: Double? = null
    var leasePeriod: String? =null
    var leasePeriodShow: String? =null
    var id:Int? = null
    var customerId: Int? = null
    var signDate: String? = null
    var customerName: String? = null
    var processorNo: String? = null
    var processorImg: String? = null

    /**
     * Every contract returns item type 0 through IListBean, whatever its status.
     */
    override fun getItemType(): Int {
      return 0
    }

    /**
     * Looks up status in a fixed table, for example 21 gives "驳回待处理" and 50 gives "已生成合同"; a null
     * status or an unlisted code such as 10 falls through to "其他".
     */
    fun getLabel(): String {
        when(status){
            0 -> return "停用"
            1 -> return "新建"
            20 -> return "审核中"
            21 -> return "驳回待处理"
            30 -> return "已通过"
            40 -> return "未通过"
            41 -> return "作废申请中"
            42 -> return "已作废"
            50 -> return "已生成合同"
            51 -> return "已取消合同"
        }
        return "其他"
    }
}
