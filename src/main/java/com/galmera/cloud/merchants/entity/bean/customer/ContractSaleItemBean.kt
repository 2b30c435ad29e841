package com.galmera.cloud.merchants.entity.bean.customer

import com.galmera.cloud.merchants.entity.bean.BaseDemandBean
import java.io.Serializable

/**
 * 销售合同列表项
 */
class ContractSaleItemBean : Serializable, IListBean, BaseDemandBean {
         var id: Int? = null
         var contractName: String? = null
         var customerName: String? = null
         var status: Int? = null //状态
         var saleContractArea: Double? = null //销售面积
         var contractTotalPrice: Double? = null //合同总额
         var signDate: String? = null //签订日期
         var managerName: String? = null
         var managerNoName: String? = null
         var processorImg: String? = null
         var headPhoto: String? = null //头像
         var sex: Int? = 1 //性别

    /** The same item type as the lease contract rows. */
    override fun getItemType(): Int = 0
}
