package com.galmera.cloud.merchants.entity.vo

/**
 * Every field starts as null and cannot be assigned outside this class.
 */
class ResourceChange : BaseEntity() {

    /**
     * 变更名称
     */
    var changeName: String? = null
        private set

    /**
     * 变更类型 1-房源 2-合同
     */
    var changeType: Int? = null
        private set

    /**
     * 是否实测 0-否 1-是
     */
    var isActual: Int? = null
        private set
}
