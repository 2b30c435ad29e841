/*
 * One change entry holding an item and its date as nullable strings.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.entity.bean

/**
 * @description: 企业变更列表fragment中，历次变更list的bean
 */
class EnterpriseChangeBean {

    var changeItem: String? = null /** 变更事项 */
    var changeDate: String? = null /** 日期 */
}
