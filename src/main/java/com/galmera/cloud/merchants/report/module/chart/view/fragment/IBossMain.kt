/*
 * Host contract that toggles a project display and returns a BDMapFragment and a RecyclerView.
 */
package com.galmera.cloud.merchants.report.module.chart.view.fragment

import androidx.recyclerview.widget.RecyclerView

interface IBossMain {
    fun showProject(isShow: Boolean)
    fun getBDMapRecyclerView(): RecyclerView
    fun getBDMapFragment(): BDMapFragment
}
