/*
 * Holds one follow-up record's title and content, both empty by default.
 */
package com.galmera.cloud.merchants.entity.bean

class CustomerFollowUpRecord {
    /**
     * 跟进记录标题
     */
    var title: String = ""

    /**
     * 跟进记录内容
     */
    var content: String = ""
}
