/*
 * Declares a RecyclerView item animator that only inherits DefaultItemAnimator's behaviour.
 */
package com.galmera.cloud.merchants.report.module.chart.view.decoration

import androidx.recyclerview.widget.DefaultItemAnimator

class BDMapDefaultItemAnimator : DefaultItemAnimator()
