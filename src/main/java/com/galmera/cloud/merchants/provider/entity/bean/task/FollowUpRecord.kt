/*
 * Pairs an optional title and content, both nullable and defaulting to null.
 */
package com.galmera.cloud.merchants.provider.entity.bean.task

data class FollowUpRecord(
    var title: String? = null,
    var content: String? = null
)
