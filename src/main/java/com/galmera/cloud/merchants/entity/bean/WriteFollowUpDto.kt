/*
 * Mutable serializable follow-up data where every field defaults to null, except isClue, which
 * defaults to false.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

data class WriteFollowUpDto (
    var id: Int? = null,
    var name: String? = null,
    var taskType: Int? = null,
    var wayId: String? = null,
    var wayDesc: String? = null,
    var completeId: Int? = null,
    var isClue: Boolean = false
): Serializable
