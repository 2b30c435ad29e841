package com.galmera.cloud.merchants.merchant.module.contract.param

import com.galmera.cloud.merchants.entity.param.customer.IListParam
import com.galmera.cloud.merchants.merchant.module.common.param.IListPageParam

/**
 * @desc: <p> 租售合同列表参数 </p>
 */
class ContractSaleListParam : IListPageParam() {
    /**
     * Fixed at 6 for this list; the lease list param uses 5.
     */
    override var type = IListParam.TYPE_CONTRACT_SALE
    var status: Int? = null  //判断是已签约还是待回填 3已签约 4待回填
    var sortType: Int? = null   //合同排序方式 0:按签约时间 1:按网签时间 2:按提交时间
    var signDateStart: String? = null   //签约时间起始
    var signDateEnd: String? = null     //签约时间结束
    var managerNos: String? = null      //案场经理id
    /**
     * Ints here, while ContractSaleBasicInfo keeps customerId as a Long.
     */
    var customerIds: IntArray? = null   //客户id
    var projectId: String? = null       //项目ID
    var payModelId: Int? = null         //计价方式
    var valuationType: Int? = null              //付款方式'1公积金贷款，2', '商业贷款 3', '公积金/商业组合贷款', '4全款',
    var contractSource: Int? = null             //合同来源1:认购生成 2：新建合同
    var sessionAndSql: String? = null       //内容搜索
}
