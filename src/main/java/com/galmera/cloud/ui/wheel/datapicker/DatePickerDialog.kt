/*
 * Builds a bottom-sheet date picker from three LoopView wheels: a non-cyclic year wheel over
 * MIN_YEAR..MAX_YEAR, plus cyclic month and day wheels. The Builder collects the callback and an
 * optional preselection. create then assembles the views, has the year and month wheels rebuild
 * the day list, and configures the window. Indexes become a date only on finish; cancelling by
 * button, back key or outside touch reports onCancel.
 */
package com.galmera.cloud.ui.wheel.datapicker

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.galmera.cloud.candy.ui.R
import java.util.Calendar

/**
 * title: 日期选择对话框
 * Three wheels (year, month, day) at the bottom of the screen; the day wheel follows the length of
 * the chosen month. Finish reports [year, month, day] (month and day from 1).
 */
class DatePickerDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    interface OnDateSelectedListener {
        fun onDateSelected(dates: IntArray)
        fun onCancel()
    }

    class Builder(private val context: Context) {
        private var callback: OnDateSelectedListener? = null
        /**
         * Null means create takes that field from today's date instead.
         */
        private var selectYear: Int? = null
        private var selectMonth: Int? = null
        private var selectDay: Int? = null

        fun setOnDateSelectedListener(listener: OnDateSelectedListener): Builder {
            callback = listener
            return this
        }

        /** year - 1 */
        fun setSelectYear(year: Int): Builder {
            selectYear = year
            return this
        }

        /** month - 1 (0 is January) */
        fun setSelectMonth(month: Int): Builder {
            selectMonth = month
            return this
        }

        /** day - 1 */
        fun setSelectDay(day: Int): Builder {
            selectDay = day
            return this
        }

        fun create(): DatePickerDialog {
            val dialog = DatePickerDialog(context, R.style.Theme_Light_NoTitle_Dialog)
            val now = Calendar.getInstance()
            val years = (MIN_YEAR..MAX_YEAR).map { it.toString() }
            val months = (1..12).map { it.toString() }
            val loopYear = LoopView(context).apply {
                setArrayList(years)
                // The year index is the selected year + 1 - MIN_YEAR. setSelectYear(2023) shows
                // 2024, and the fallback of this year minus one shows this year.
                setCurrentItem((selectYear ?: (now.get(Calendar.YEAR) - 1)) + 1 - MIN_YEAR)
                setNotLoop()
            }
            val loopMonth = LoopView(context).apply {
                setArrayList(months)
                // Month items run "1".."12", so a 0-based month index maps straight onto them.
                setCurrentItem(selectMonth ?: now.get(Calendar.MONTH))
            }
            val loopDay = LoopView(context)
            fun days(): List<String> {
                val c = Calendar.getInstance()
                // clear drops the current time fields, so only the date set next decides the month
                // length. For example, index 124 with month index 1 is February 2024, which has 29
                // days.
                c.clear()
                c.set(MIN_YEAR + loopYear.currentItem, loopMonth.currentItem, 1)
                return (1..c.getActualMaximum(Calendar.DAY_OF_MONTH)).map { it.toString() }
            }
            loopDay.setArrayList(days())
            // setCurrentItem clamps to the list, so a day past the month's end shows the last day.
            loopDay.setCurrentItem(selectDay ?: (now.get(Calendar.DAY_OF_MONTH) - 1))
            val refreshDays = object : LoopListener {
                // Runs only when the year or month wheel settles on a new index. The day index is
                // kept and clamped, so 31 March moved to February 2023 becomes 28.
                override fun onItemSelect(item: Int) {
                    val day = loopDay.currentItem
                    loopDay.setArrayList(days())
                    loopDay.setCurrentItem(day)
                }
            }
            loopYear.setListener(refreshDays)
            loopMonth.setListener(refreshDays)

            val root = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(Color.WHITE)
            }
            val bar = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            val density = context.resources.displayMetrics.density
            fun button(text: String) = TextView(context).apply {
                this.text = text
                textSize = 15f
                setTextColor(0xFF0081FF.toInt())
                val pad = (16 * density).toInt()
                setPadding(pad, pad, pad, pad)
            }
            val cancel = button("取消")
            val finish = button("完成")
            // Equal weights split the bar in half, and the finish label is pushed to the end of
            // its half.
            bar.addView(cancel, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            finish.gravity = Gravity.END
            bar.addView(finish, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            root.addView(bar)
            val wheels = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            listOf(loopYear, loopMonth, loopDay).forEach {
                wheels.addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
            root.addView(wheels)

            cancel.setOnClickListener {
                // dismiss does not run the OnCancelListener set below, so onCancel is reported
                // once, here.
                dialog.dismiss()
                callback?.onCancel()
            }
            finish.setOnClickListener {
                dialog.dismiss()
                // For example, indexes 124, 1 and 28 give [2024, 2, 29].
                callback?.onDateSelected(intArrayOf(
                    MIN_YEAR + loopYear.currentItem, loopMonth.currentItem + 1, loopDay.currentItem + 1))
            }

            val window = dialog.window!!
            // Zero decor padding and a MATCH_PARENT width let the sheet span the full screen width
            // at the bottom.
            window.decorView.setPadding(0, 0, 0, 0)
            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.Animation_Bottom_Rising)
            dialog.setContentView(root)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)
            // The back key and outside touches cancel the dialog, and they reach the callback
            // through this listener.
            dialog.setOnCancelListener { callback?.onCancel() }
            return dialog
        }
    }

    companion object {
        private const val MIN_YEAR = 1900
        private const val MAX_YEAR = 2100
    }
}
