/*
 * Shows a year-month-day picker inside a given container and hands the confirmed date to a
 * callback. The picker is built on the first call and cached, so later calls just show it again
 * with the first call's container, callback and date range.
 */
package com.galmera.cloud.merchants.process.global.helper

import android.content.Context
import android.view.ViewGroup
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.galmera.cloud.merchants.process.R
import java.util.Calendar
import java.util.Date

/**
 *
 * Function: 搜索日期帮助类
 *
 */
class SearchDatePickeHelper {

    private var pvTime: TimePickerView? = null

    fun showTimePicker(mContext: Context, view: ViewGroup, result: (Date) -> Unit) {

        val selectedDate = Calendar.getInstance()

        val startDate = Calendar.getInstance()
        startDate.set(2013, 1, 1)

        // The range ends at the time the picker is built, so later days can't be picked while it
        // stays cached.
        val endDate = Calendar.getInstance()

        // 可选起始日期（Calendar 月份从 0 起算，此处为 2013-2-1），如果久远的没必要可以调这里面数值
        if (pvTime == null) {
            // The type array enables only the year, month and day wheels, so the hour, minute and
            // second labels go unused.
            pvTime = TimePickerBuilder(mContext, OnTimeSelectListener { date, _ -> result(date) })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(18)
                .setTitleSize(20)
                .setDecorView(view)
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setSubmitColor(mContext.resources.getColor(R.color.mainColor))//确定按钮文字颜色
                .setCancelColor(mContext.resources.getColor(R.color.mainColor))//取消按钮文字颜色
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build()
        }

        pvTime?.show()
    }

}
