package com.galmera.cloud.merchants.provider.entity.bean.task

import java.io.Serializable

/**
 * A way of following up (visit, call, ...) configured for the project.
 */
class FollowWays : Serializable {
    var id: Long = 0
    var name: String = ""
}
