/*
 * Declares list-view callbacks for refreshed data, appended data and no-more-data.
 */
package com.td.framework.mvp.view

interface BaseListView<in T> : BaseView {

    fun refreshData(infos: List<T>?)
    fun loadMoresData(infos: List<T>?)
    fun noMoreData()
}
