/*
 * Holds a contract's dunning and approval record: the linked bill and contract ids, reminder
 * count, approval process id and status, reminder channel and operator, notice and earliest due
 * times, plus creator details.
 */
package com.galmera.cloud.merchants.entity.vo

class CooperateBusinessContractExt : BaseEntity() {
  /**
   * 租金测算费用表Id
   */
  var businessBillId: Long? = null
    /**
     * The private setter lets only code inside this class assign the property, and every property
     * below follows the same rule.
     */
    private set
  /**
   * 合同id
   */
  var contractId: Long? = null
    private set
  /**
   * 催款次数
   */
  var expireNoticeNum: Int? = null
    private set
  /**
   * 审批流Id
   */
  var processId: String? = null
    private set
  /**
   * 流转状态
   */
  var processStatus: Int? = null
    private set
  /**
   * 申请原因
   */
  var applyReason: String? = null
    private set
  /**
   * 催款类型:1短信，2微信，3电话
   */
  var pressNoticeType: Int? = null
    private set
  /**
   * 催款操作人工号
   */
  var pressNoticeOperatorNo: String? = null
    private set
  /**
   * 催款操作人
   */
  var pressNoticeOperatorName: String? = null
    private set
  /**
   * 催款通知时间
   */
  var pressNoticeTime: Long? = null
    private set
  /**
   * 到期明细(最早)时间
   */
  var plainTime: Long? = null
    private set
  /**
   * 创建人
   */
  var creator: String? = null
    private set
  /**
   * 创建时间
   */
  var createTime: Long? = null
    private set
}
