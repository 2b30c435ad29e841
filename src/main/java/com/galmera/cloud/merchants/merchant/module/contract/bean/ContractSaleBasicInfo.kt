/*
 * Holds the basic details of one sale contract and implements IDetailInfoResultBean, so it can be
 * passed wherever that type is expected. Every field is a nullable var that starts as null, so any
 * field that is never filled stays null. The one derived value, contractSourceDesc, turns the
 * numeric contractSource into a display label.
 */
package com.galmera.cloud.merchants.merchant.module.contract.bean

import com.galmera.cloud.merchants.merchant.entity.bean.AttachmentBean
import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean

/**
 * @desc: <p>合同基本信息</p>
 */
class ContractSaleBasicInfo : IDetailInfoResultBean {
    var id: Int? = null
    var companyId: Int? = null                  //单位ID
    var subscribeDate: String? = null           //认购时间
    var signDate: String? = null                //合同签订时间
    var projectId: String? = null               //项目ID
    var customerId: Long? = null                //客户ID
    var managerNo: String? = null               //案场经理ID
    var managerName: String? = null             //案场经理名
    var status: Int? = null                     //状态3合同待确认/合同已撤销/8收款已确认/9首付款已认主
    var signDepartment: String? = null          //签约部门
    /**
     * The annotation only makes uses of signatory raise a compiler warning. The field still keeps
     * its own value, and nothing here copies it to or from signatoryName.
     */
    @Deprecated("使用 signatoryName")
    var signatory: String? = null               //签约人
    var signatoryName: String? = null           //签约人名称
    var payTypeId: Int? = null                  //付款方式
    var payTypeName: String? = null             //付款方式
    var contractCode: String? = null            //合同编号
    var contractName: String? = null            //合同名称
    var contractNum: Int? = null                //同笔序号
    var contractTotalPrice: Double? = null           //合同总价
    var receiveAccountNo: String? = null        //收款账号
    var receiveAccountName: String? = null      //收款账户名
    var receiveBank: String? = null             //收款银行
    var lateFeeRatio: Double? = null                 //欠款利息比例
    var saleContractArea: Double? = null             //销售合同面积
    var contractSource: Int? = null             //合同来源1:认购生成 2：新建合同

    var customerName: String? = null            //客户名称
    var createTime: String? = null              //创建时间
    var modifyTime: String? = null              //编辑时间
    var attachs: List<AttachmentBean>? = null            //附件

    /**
     * It has no backing field, so it is recomputed from contractSource on every read.
     */
    val contractSourceDesc: String
        get() {
            // For example, 1 maps to the subscription label and 2 to the new-contract label. A
            // null, or any other number such as 3, falls through to "--".
            return when (contractSource) {
                2 -> "新建合同"
                1 -> "认购生成"
                else -> {
                    "--"
                }
            }
        }
}
