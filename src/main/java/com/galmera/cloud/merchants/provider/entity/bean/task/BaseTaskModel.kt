/*
 * Adapts a paged task response to ListDataModel, so list code reads its items and total from the
 * nested TaskPage.
 */
package com.galmera.cloud.merchants.provider.entity.bean.task

import com.td.framework.model.bean.ListDataModel

/**
 *  <p>
 *    Paged task list response
 *  </p>
 */
class BaseTaskModel<T> : ListDataModel<T> {

    var code: Int = 0

    var message: String = ""

    var data: TaskPage<T>? = null

    override fun getList(): MutableList<T> {
        // Returns a new empty list when either the outer data or its inner list is null.
        return data?.data ?: ArrayList()
    }

    override fun getMaxPage(): Int = data?.total ?: 0
}
