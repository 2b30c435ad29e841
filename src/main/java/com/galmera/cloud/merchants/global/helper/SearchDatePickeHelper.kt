/*
 * Shows a year-month-day picker inside a given view group and passes the confirmed Date to a
 * callback. The picker is built once and cached in this helper.
 */
package com.galmera.cloud.merchants.global.helper

import android.content.Context
import android.view.ViewGroup

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.galmera.cloud.merchants.process.R

import java.util.Calendar
import java.util.Date

class SearchDatePickeHelper {
    private var pvTime: TimePickerView? = null
    fun showTimePicker(
        mContext: Context, view: ViewGroup, result: (Date) -> Unit
    ) {//时间选择器
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calendar months count from zero, so the month argument 1 selects the second month of
        // that year.
        startDate.set(2013, 1, 1)
        val endDate = Calendar.getInstance()
        // Builds only when nothing is cached, so the context, container and result lambda from
        // later calls are ignored.
        if (pvTime == null) {
            // The type array turns on only the year, month and day columns, and the range ends at
            // the moment of the first call.
            pvTime = TimePickerBuilder(mContext, OnTimeSelectListener { date, _ ->
                result(date)
            })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(18)
                .setTitleSize(20)
                .setDecorView(view)
                .setOutSideCancelable(true)
                .isCyclic(false) //循环滚动
                .setSubmitColor(mContext.resources.getColor(R.color.mainColor))
                .setCancelColor(mContext.resources.getColor(R.color.mainColor))
                .setDate(selectedDate).setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build()
        }
        if (pvTime != null) {
            pvTime!!.show()
        }
    }

}
