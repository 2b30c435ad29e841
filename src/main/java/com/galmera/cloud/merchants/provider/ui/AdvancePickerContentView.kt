/*
 * Builds a two-column wheel picker inside a LinearLayout, with numeric strings on the left
 * LoopView and units on the right, and reports the choice through a listener. The init block
 * replaces null or empty lists with defaults before inflating, so both wheels get a non-empty
 * list. The confirm button reads each wheel's current index and value when clicked and passes them
 * to onSure as pairs. The cancel button only calls onCancel. The listener is read at click time,
 * so it can be set after construction.
 */
package com.galmera.cloud.merchants.provider.ui

import android.app.Activity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.ui.wheel.datapicker.LoopView

/**
 * 提前时间选择视图：左列为数值，右列为单位
 */
class AdvancePickerContentView(context: Activity, var data1: List<String>? = null, var data2: List<String>? = null,var listener: OnAdvancePickerDataSelectedListener? = null) : LinearLayout(context) {

    /**
     * Re-exposes the context typed as Activity; the JVM name keeps its getter from clashing with
     * the inherited getContext.
     */
    @get:JvmName("getContext_2")
    var context: Activity = context

    init {

        if (data1 == null || data1.isNullOrEmpty()) {
            data1 = getDefaultData1()
        }
        if (data2 == null || data2.isNullOrEmpty()) {
            data2 = getDefaultData2()
        }

        // attachToRoot is true, so the layout's views become children of this view and the
        // returned view is this view itself.
        val view = LayoutInflater.from(this.context).inflate(com.galmera.cloud.merchants.provider.R.layout.layout_time_picker_content_view, this, true)
        val tvCancel = view.findViewById<TextView>(com.galmera.cloud.merchants.provider.R.id.tv_cancel)
        tvCancel?.setOnDelayClickListener {
            this@AdvancePickerContentView.listener?.onCancel()
        }
        val tvSure = view.findViewById<TextView>(com.galmera.cloud.merchants.provider.R.id.tv_Sure)
        tvSure?.setOnDelayClickListener {
            // The wheels are looked up when the button is clicked, so each pair holds the index
            // and value showing at that moment, e.g. (2, "03") on the default data.
            val loopData  = view.findViewById<LoopView>(com.galmera.cloud.merchants.provider.R.id.loop_data)
            val p1 = Pair<Int, String?>(loopData.currentItem,loopData.currentItemValue)
            val loopUnit  = view.findViewById<LoopView>(com.galmera.cloud.merchants.provider.R.id.loop_unit)
            val p2 = Pair<Int, String?>(loopUnit.currentItem, loopUnit.currentItemValue)
            this@AdvancePickerContentView.listener?.onSure(p1, p2)
        }
        val loopData = view.findViewById<LoopView>(com.galmera.cloud.merchants.provider.R.id.loop_data)
        loopData.setArrayList(data1)
        // Both wheels start on their first entry, "01" and "天" with the defaults.
        loopData.setCurrentItem(0)
        loopData.setNotLoop()
        val loopUnit = view.findViewById<LoopView>(com.galmera.cloud.merchants.provider.R.id.loop_unit)
        loopUnit.setArrayList(data2)
        loopUnit.setCurrentItem(0)
        loopUnit.setNotLoop()
    }

    private fun getDefaultData2(): List<String> {
        return listOf("天", "小时", "分钟")
    }

    private fun getDefaultData1(): List<String> {
        val list = mutableListOf<String>()
        // Single digits are zero-padded, so the list runs "01".."09", then "10".."60", 60 entries
        // in all.
        for (i in 1..60) {
            list.add(if (i < 10) "0$i" else "$i")
        }
        return list
    }

    interface OnAdvancePickerDataSelectedListener {
        fun onCancel()

        fun onSure(data1: Pair<Int, String?>, data2: Pair<Int, String?>)
    }
}
