/*
 * Mutable title and content pair, each defaulting to an empty string.
 */
package com.galmera.cloud.merchants.process.entity.bean

class FollowUpRecord {
    var content: String = ""
    var title: String = ""
}
