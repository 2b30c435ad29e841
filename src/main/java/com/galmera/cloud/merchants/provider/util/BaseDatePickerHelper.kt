/*
 * Shows a year-month-day picker and passes the chosen Date to a callback. Both showTimePicker
 * overloads build a TimePickerView from the shared builder in the companion object the first time
 * they run. They store it in pvTime and only call show on later calls. The overload that takes a
 * string first tries to move the initial selection to the date it parses.
 */
package com.galmera.cloud.merchants.provider.util

import android.content.Context
import android.view.ViewGroup
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.td.framework.expand.getColorCompat
import com.galmera.cloud.merchants.provider.R
import java.util.Calendar
import java.util.Date

/**
 * 描述　: 日期时间选择
 */
class BaseDatePickerHelper {

    /**
     * Cached picker shared by both overloads; it stays null until the first show call builds it,
     * and that same instance is shown afterwards.
     */
    private var pvTime: TimePickerView? = null

    /**
     * 时间选择器
     */
    fun showTimePicker(mContext: Context, view: ViewGroup, result: (Date) -> Unit) {
        // Starts at the current date and time; when no picker is cached yet, this becomes the
        // initial selection.
        val selectedDate = Calendar.getInstance()
        if (pvTime == null) {
            pvTime = getDefaultTimePickerBuilder(mContext, selectedDate, result)
                .setDecorView(view).build()
        }
        pvTime?.show()
    }

    /**
     * 时间选择器
     */
    fun showTimePicker(
        mContext: Context,
        defaultDate: String,
        view: ViewGroup,
        result: (Date) -> Unit
    ) {
        val selectedDate = Calendar.getInstance()
        // Only strings containing a dash are parsed, as year, month and day parts. Any failure,
        // such as fewer than three parts or a non-numeric part, is swallowed and leaves the
        // current date selected.
        if (defaultDate.contains("-")) {
            try {
                val list = defaultDate.split("-")
                // Calendar 的月份从 0 开始
                selectedDate.set(list[0].toInt(), list[1].toInt() - 1, list[2].toInt())
            } catch (e: Exception) {
            }

        }
        if (pvTime == null) {
            pvTime = getDefaultTimePickerBuilder(mContext, selectedDate, result)
                .setDecorView(view).build()
        }
        pvTime?.show()
    }

    /**
     * Shared defaults: only the year, month and day columns are shown because the hour, minute and
     * second flags are false. The wheels scroll cyclically, a tap outside cancels, and the picked
     * Date goes straight to result.
     */
    companion object {
        // 时间选择器基础设置
        fun getDefaultTimePickerBuilder(
            mContext: Context,
            selectedDate: Calendar,
            result: (Date) -> Unit
        ): TimePickerBuilder = TimePickerBuilder(
            mContext,
            OnTimeSelectListener { date, _ ->
                result(date)
            })
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setCancelText("取消")
            .setSubmitText("确定")
            .setContentTextSize(18)
            .setTitleSize(20)
            .setOutSideCancelable(true)
            // 是否循环滚动
            .isCyclic(true)
            .setSubmitColor(mContext.getColorCompat(R.color.mainColor))
            .setCancelColor(mContext.getColorCompat(R.color.mainColor))
            //默认选中的时间
            .setDate(selectedDate)
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(false)
            // 是否显示为对话框样式
            .isDialog(false)
    }

}
