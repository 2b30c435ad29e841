package com.galmera.cloud.merchants.merchant.module.contract.param

import com.galmera.cloud.merchants.entity.param.customer.IListParam
import com.galmera.cloud.merchants.merchant.module.common.param.IListPageParam

/**
 * @desc: <p> 租赁合同列表参数 </p>
 */
class ContractLeaseListParam : IListPageParam() {
    /**
     * Fixed at 5 here, while the sale list param sets 6 for the same inherited field.
     */
    override var type = IListParam.TYPE_CONTRACT_RENT
    /**
     * A String here, though the sale list param declares status as Int.
     */
    var status: String? = null  //合同状态 2:合同锁定 3:已签约 4:租约终止 0:服务约取消
    var sortType: Int? = null   //合同排序方式 0:按签约时间 1:按网签时间 2:按提交时间
    var signDateStart: String? = null   //认购时间起始
    var signDateEnd: String? = null     //认购时间结束
    var projectId: String? = null       //项目ID
    var leasePeriod: String? = null     //租赁期限	租赁期限 1 月/ 3 季/ 6 半年/12 年
    var leaseStartDate: String? = null     //租赁开始时间
    var leaseEndDate: String? = null     //租赁结束时间
    var leaseCalcuType: Int? = null      //计价方式1:比例租赁2:固定租金
    var contractType: Int? = null   //合同分类列表  1公寓 2商铺 3丙类物业 4车位 5甲乙类物业（已删除） 6生活配套(已删除)
    var contractBusinessType: String? = null   //（租赁合同）合同业务类型 ， 新签租约 12,续签租约 13，业态调整 8，租赁其它补充协议 5
    var enterStatus: Int? = null   //是否已有未结束的能源合同.1:是 0：否
    var alterStatus: Int? = null   //是否有业态调整单
    /**
     * Holds several codes from the same set as contractType; its elements may be null.
     */
    var contractTypes: Array<Int?>? = null    //合同分类列表  1公寓 2商铺 3丙类物业 4车位 5甲乙类物业（已删除） 6生活配套(已删除)

}
