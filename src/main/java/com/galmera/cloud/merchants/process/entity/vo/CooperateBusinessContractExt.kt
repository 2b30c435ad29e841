/*
 * Holds the process record of a contract's early cut-off request against a bill: the overdue
 * notice type, time, count and operator, who created it and when, the applicant's reason, the
 * cut-off date and the process status.
 */
package com.galmera.cloud.merchants.process.entity.vo

@Deprecated("无引用")
class CooperateBusinessContractExt : BaseEntity() {
    /**
     * 流程id
     */
    var processId: String? = null
        /**
         * This setter is private, like every setter here, so Kotlin code outside the class can
         * read these values but not assign them.
         */
        private set

    /**
     * 合同id
     */
    var contractId: Long? = null
        private set

    /**
     * 账单id
     */
    var businessBillId: Long? = null
        private set

    /**
     * 逾期通知类型
     */
    var pressNoticeType: Int? = null
        private set

    /**
     * 逾期通知时间
     */
    var pressNoticeTime: Long? = null
        private set

    /**
     * 逾期通知次数
     */
    var expireNoticeNum: Int? = null
        private set

    /**
     * 逾期催告 操作人姓名
     */
    var pressNoticeOperatorName: String? = null
        private set

    /**
     * 逾期催告 操作人员编号
     */
    var pressNoticeOperatorNo: String? = null
        private set

    /**
     * 创建人id
     */
    var creator: String? = null
        private set

    /**
     * 创建时间
     */
    var createTime: Long? = null
        private set

    /**
     * 流程状态
     * 缺省0，执行中-1, 审核中-2， 审核成功-4，审核已驳回-3，审核拒绝-5, 取消申请-6
     */
    var processStatus: Int? = null
        /**
         * The status codes do not follow step order: 3 is rejected for revision, 4 is success and
         * 5 is refusal. Compare codes by equality, not by range.
         */
        private set
    /**
     * 申请提前截租事由
     */
    var applyReason: String? = null
        private set
    /**
     * 截租日期
     */
    var plainTime: Long? = null
        private set
}
