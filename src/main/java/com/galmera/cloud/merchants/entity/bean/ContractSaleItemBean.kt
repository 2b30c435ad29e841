package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.bean.customer.IListBean

/**
 * 客户详情合同页的销售合同(一条)
 */
class ContractSaleItemBean : IListBean, BaseDemandBean {
    var id: Int? = null
    var contractName: String? = null
    var customerName: String? = null
    var status: Int? = null //状态
    var saleContractArea: Double? = null //销售面积
    var contractTotalPrice: Double? = null //合同总额
    var signDate: String? = null //签订日期
    var managerName: String? = null
    var headPhoto: String? = null //头像
    var sex: Int? = 1 //性别

    override fun getItemType(): Int {
        return 0
    }
}
