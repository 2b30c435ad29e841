/*
 * Describes a lease order inside a process: building, room, customer, contract, lease dates and
 * period, plus two cost objects and an optional list of rent periods. It links a
 * CooperateBusinessOrderCost as orderCost and CooperateBusinessOrderPeriod entries as periodList.
 * Most properties have private setters. Only contractAccessory, contractCost, contractName,
 * contractType and pieceNum can be written from outside.
 */
package com.galmera.cloud.merchants.entity.process

import com.galmera.cloud.merchants.entity.vo.BaseEntity
import com.galmera.cloud.merchants.entity.vo.CooperateBusinessContractCost

//订单信息
class LeaseOrderInfoBean : BaseEntity() {

    var buildingName:String? = null                                     //楼宇名称
        private set
    var contractAccessory:String? = null                                //合同文件 IDs
    /**
     * Unlike orderCost, this is publicly settable, so code can attach contract costs after the
     * bean exists.
     */
    var contractCost:CooperateBusinessContractCost? = null               //合同费用信息
    var contractName:String? = null                                     //合同名称
    var contractType:String? = null                                     //合同类型
    var contractTypeName:String? = null                                     //合同类型名称
        private set
    var customerId:Long? = null                                         //客户ID
        private set
    var customerName:String? = null                                     //客户名字
        private set
    /**
     * This is a Float here, whereas DueChargesBusinessData keeps leaseArea as a String.
     */
    var leaseArea:Float? = null                                         //租赁面积
        private set
    /**
     * Dates are Long values here but Strings in DueChargesBusinessData, so moving data between the
     * two needs conversion.
     */
    var leaseEndDate:Long? = null                                       //租期-结束时间
        private set
    var payPeriodTypeName:String? = null                                //租期周期类型名称
        private set
    var leasePeriod:String? = null                                      //存在返回参数，存在不一致的问题，参考leasePeriodShow
        private set
    var leasePeriodShow:String? = null                                  //租期
        private set
    var leaseStartDate:Long? = null                                     //租期-起始时间
        private set
    var orderCost:CooperateBusinessOrderCost? = null                    //订单费用
        private set
    /**
     * Each period carries its own unit price, so one order can hold several prices across its
     * term.
     */
    var periodList:ArrayList<CooperateBusinessOrderPeriod>? = null      //租期返回参数，变更合同和续租合同会有此字段
        private set
    var pieceNum:String? = null                                         //车位数
    var processorName:String? = null                                    //经办人姓名
        private set
    var processInstanceId:String? = null                                //流程Id
        private set
    var projectName:String? = null                                      //项目名称
        private set
    var rentChargeType:Int? = null                                      //租费类型（1、按面积 2、年费 3、月费 4、按车位）
        private set
    var rentIncreaseFlag:Int? = null                                    //租金递增标识
        private set
    var roomCode:String? = null                                         //房间编码
        private set
}
