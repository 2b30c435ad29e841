/*
 * Generic page wrapper: paging counters plus one ArrayList of items of type T.
 */
package com.galmera.cloud.merchants.provider.entity.bean.task

data class TaskPage<T>(
        var index: Int,
        var num: Int,
        var size: Int,
        var total: Int,
        var totalRecord: Int,
        var data: ArrayList<T>
)
