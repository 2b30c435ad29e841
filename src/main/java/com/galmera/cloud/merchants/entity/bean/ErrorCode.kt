package com.galmera.cloud.merchants.entity.bean

/**
 * Each value should stay distinct, since code that compares against two constants sharing a number
 * could not tell them apart.
 */
object ErrorCode {
    /**
     * 签名验证通过
     */
    val CHECK_SUCCESS: Int = 4250

    /**
     * 已经存在订单 客户不能转/改行业
     */
    val HAVE_ORDER_FORM: Int = 4251

    /**
     * 已经存在合同 客户不能转/改行业
     */
    val HAVE_CONTRACT: Int = 4252

    /**
     * 已经存在保留期 不能操作
     */
    val HAVE_RESERVED: Int = 4253

    /**
     * 重复客户
     */
    val REPEAT_CUSTOMERS: Int = 60101

    /**
     * 疑似重复客户
     */
    val SIMILAR_CUSTOMERS: Int = 60102

    /**
     * 签名验证失败
     */
    val SIGNATURE_VERIFICATION_FAILED: Int = 412

    /**
     *  行业客户不能随意变更行业标签 接口提示错误 errorCode
     */
    val ERROR_INDUSTRY_TAG_CHANGE: Int = 60405
    /**
     *  行业客户不能随意变更 行业类型 接口提示错误 errorCode
     */
    val ERROR_INDUSTRY__TYPE_CHANGE: Int = 60408

    /**
     *  行业客户 行业类型和行业标签只能作用下一级  合法错误
     */
    val ERROR_INDUSTRY_TAG_TYPE_CHANGE: Int = 60409
    /**
     * 仅用作判断其他错误
     */
    val ERROR_INDUSTR_OTHER = -1
    /**
     * 商海转入 审批没有通过
     */
    val ERROR_LIMIT_TURN_CUSTOMER = 201

}
