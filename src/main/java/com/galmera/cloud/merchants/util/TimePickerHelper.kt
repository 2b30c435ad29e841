/*
 * Builds a date picker that writes the chosen date into a TextView, formatted with
 * DateUtils.FORMAT_1. It shows only year, month and day columns and opens on the current date.
 * Picks are limited to the range from 1 January 2014 up to the moment of the call.
 */
package com.galmera.cloud.merchants.util

import android.graphics.Color
import android.widget.TextView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.td.framework.utils.DateUtils

import java.util.Calendar

object TimePickerHelper {
    /**
     * 选择器
     * 选择时间绑定到textview
     */
    fun initTimePicker(tv: TextView): TimePickerView {
        // Used both as the starting date and as the upper bound, so future dates cannot be chosen.
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Months in Calendar start at 0, so 0 is January; the hour, minute and second keep the
        // current time.
        startDate.set(2014, 0, 1)

        // setType's six flags run from year to second, so only the first three columns show;
        // labels are given for all six, and isCyclic makes the columns wrap around.
        val view = TimePickerBuilder(
            tv.context,
            OnTimeSelectListener { date, _ ->
                tv.text = DateUtils.getTimeString(date, DateUtils.FORMAT_1)
            })
            .setCancelText("取消")
            .setSubmitText("确定")
            .setContentTextSize(18)
            .setTitleSize(20)
            .setOutSideCancelable(true)
            .isCyclic(true)
            .setSubmitColor(Color.parseColor("#333333"))
            .setCancelColor(Color.parseColor("#333333"))
            .setTitleBgColor(Color.parseColor("#f5f5f5"))
            .setBgColor(Color.parseColor("#ffffff"))
            .setTextColorCenter(Color.parseColor("#333333"))
            .setTextColorOut(Color.parseColor("#c7c7c7"))
            .setDate(selectedDate)
            .setRangDate(startDate, selectedDate)
            .setType(
                booleanArrayOf(true, true, true, false, false, false)
            )
            .setLabel(
                "年", "月", "日", "时", "分", "秒"
            )
            .isCenterLabel(false)
            .setDividerColor(Color.parseColor("#cccccc"))
            .setTextXOffset(-30, 0, 30, 0, 0, 0)
            .setLineSpacingMultiplier(1.8f)
            .build()

        // The view is only built here, and the caller has to show it.
        return view
    }
}
