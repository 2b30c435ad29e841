/*
 * Groups follow-up entries into followed, overdue and unfollowed lists.
 */
package com.galmera.cloud.merchants.provider.entity.bean.task

class TaskFollowUpV4(
    val followedList: List<Followed>,
    val overdueList: List<Followed>,
    val unfollowedList: List<Followed>
)
