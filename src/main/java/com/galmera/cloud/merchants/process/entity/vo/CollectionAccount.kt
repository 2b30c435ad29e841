package com.galmera.cloud.merchants.process.entity.vo

/**
 * @description 商户管理-收款账户信息类
 */
@Deprecated(message = "无引用")
class CollectionAccount : BaseEntity() {
    /**
     * 开户行
     */
    var openingBank: String? = null

    /**
     * 账号
     */
    var bankAccount: String?= null

    /**
     * 户名
     */
    var accountName: String? = null

    /**
     * 备注名
     */
    var remarkName: String? = null

    /**
     * 是否为默认账户
     */
    var isDefault: Int? = null

    /**
     * 录入时间
     */
    var modifyTime: Long? = null

    /**
     * 录入人
     */
    var modifier: String? = null

}
