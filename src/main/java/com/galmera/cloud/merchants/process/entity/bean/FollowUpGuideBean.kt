/*
 * Mutable name and URL pair; both start as empty strings.
 */
package com.galmera.cloud.merchants.process.entity.bean

class FollowUpGuideBean {
    var name: String = ""
    var url: String = ""
}
