/*
 * Title and content pair; title defaults to an empty string, content to null, and equality
 * compares both values.
 */
package com.galmera.cloud.merchants.merchant.entity.param

data class FollowUpRecord (
    var title :String ?="",
    var content :String ?=null
)
