/*
 * Pairs a list of follow records with a list of follow tasks.
 */
package com.galmera.cloud.merchants.provider.entity.bean.task

data class TaskFollowUpV5(
        val recordList: ArrayList<FollowRecord>,
        val taskList: ArrayList<FollowTask>
)
