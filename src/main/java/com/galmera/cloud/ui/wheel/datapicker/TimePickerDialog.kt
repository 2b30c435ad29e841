/*
 * Shows a dialog anchored to the bottom of the screen with three LoopView wheels: one of two
 * period labels, an hour label from 01 to 12, and a minute label of 00 or 30. It reports the
 * chosen labels through OnTimeSelectedListener. Builder collects the three starting positions and
 * the listener; create() inflates the layout, fills each wheel, wires the cancel and finish
 * buttons and sizes the window. Builder and dialog share one Params instance holding the listener
 * and the three wheels, which currDateValues reads when finish is tapped. The values passed back
 * are the displayed labels with their suffixes, not numbers.
 */
package com.galmera.cloud.ui.wheel.datapicker

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import com.galmera.cloud.candy.ui.R

import java.util.Arrays

/**
 * title: 时间选择对话框
 *
 */
class TimePickerDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    private var params: Params? = null

    private fun setParams(params: Params) {
        this.params = params
    }


    interface OnTimeSelectedListener {
        fun onTimeSelected(dates: Array<String>)
        fun onCancel()
    }

    private class Params {
        val shadow: Boolean = true
        val canCancel: Boolean = true
        var callback: OnTimeSelectedListener? = null
        var loopDuration: LoopView? = null
        var loopHour: LoopView? = null
        var loopMinute: LoopView? = null
    }

    class Builder(private val context: Context) {
        private var params = Params()

        private var selectDurationPosition: Int = 0
        private var selectHourPosition: Int = 0
        private var selectMinutePosition: Int = 0

        /**
         * The order is always period, hour, minute, whatever the wheels' order in the layout; each
         * entry is the label text, so callers must strip suffixes to get numbers.
         */
        private val currDateValues: Array<String>
            get() {
                val currDuration = params.loopDuration!!.currentItemValue
                val currHour = params.loopHour!!.currentItemValue
                val currMinute = params.loopMinute!!.currentItemValue
                return arrayOf(currDuration, currHour, currMinute)
            }

        /**
         * Positions index the label lists built in create(): 0–1 for period, 0–11 for hour, 0–1
         * for minute; hour position 0 shows 01.
         */
        fun setSelectDurationPosition(durationPosition: Int): Builder {
            selectDurationPosition = durationPosition
            return this
        }

        fun setSelectHourPosition(hourPosition: Int): Builder {
            selectHourPosition = hourPosition
            return this
        }

        fun setSelectMinutePosition(minutePosition: Int): Builder {
            selectMinutePosition = minutePosition
            return this
        }

        fun setOnTimeSelectedListener(onTimeSelectedListener: OnTimeSelectedListener): Builder {
            params.callback = onTimeSelectedListener
            return this
        }

        fun create(): TimePickerDialog {
            val dialog = TimePickerDialog(
                    context,
                    if (params.shadow)
                        R.style.Theme_Light_NoTitle_Dialog
                    else
                        R.style.Theme_Light_NoTitle_NoShadow_Dialog)
            val view = LayoutInflater.from(context).inflate(R.layout.layout_picker_time, null)
            view.findViewById<View>(R.id.tv_cancel).setOnClickListener {
                dialog.dismiss()
                params.callback!!.onCancel()
            }

            val loopMinute = view.findViewById<View>(R.id.loop_minute) as LoopView
            val minutes = arrayListOf("00分","30分")
            loopMinute.setArrayList(minutes)
            loopMinute.setCurrentItem(selectMinutePosition)
            loopMinute.setNotLoop()


            val loopDuration = view.findViewById<View>(R.id.loop_time_duration) as LoopView
            val duration = arrayListOf("上午", "下午")
            loopDuration.setArrayList(duration)
            loopDuration.setCurrentItem(selectDurationPosition)
            loopDuration.setNotLoop()

            val loopHour = view.findViewById<View>(R.id.loop_hour) as LoopView
            val hours = arrayListOf("01时","02时","03时","04时","05时","06时","07时","08时","09时","10时","11时","12时")
            loopHour.setArrayList(hours)
            loopHour.setCurrentItem(selectHourPosition)
            loopHour.setNotLoop()
            // Reads the wheels through params when the tap happens; they are assigned near the end
            // of create(), before the dialog is returned.
            view.findViewById<View>(R.id.tx_finish).setOnClickListener {
                dialog.dismiss()
                params.callback!!.onTimeSelected(currDateValues)
            }


            val window = dialog.window
            // Zero decor padding plus MATCH_PARENT width lets the panel span the full screen width
            // at the bottom.
            window!!.decorView.setPadding(0, 0, 0, 0)
            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.Animation_Bottom_Rising)
            dialog.setContentView(view)
            dialog.setCanceledOnTouchOutside(params.canCancel)
            dialog.setCancelable(params.canCancel)
            // Fires on back press or outside touch only; the cancel button calls dismiss() and
            // reports onCancel itself.
            dialog.setOnCancelListener { params.callback?.onCancel() }
            params.loopDuration = loopDuration
            params.loopHour = loopHour
            params.loopMinute = loopMinute
            dialog.setParams(params)
            return dialog
        }

        // Builds count consecutive numbers from startNum, zero-padded to two digits
        @Suppress("UNCHECKED_CAST")
        private fun paddedRange(startNum: Int, count: Int): List<String> {
            // arrayOfNulls<String> already creates a String array at runtime, so the cast only
            // changes the nullability type; the loop overwrites every slot before the list is
            // returned.
            val timeValues = arrayOfNulls<String>(count) as Array<String>
            val end = startNum + count
            var num = startNum
            while (num < end) {
                // Index num - startNum maps the range onto 0..count-1; e.g. startNum 8 and count 4
                // give 08, 09, 10, 11.
                timeValues[num - startNum] = (if (num < 10) "0" else "") + num
                num++
            }
            // Arrays.asList wraps the array in a fixed-size list, so add or remove on the result
            // throws; count 0 yields an empty list.
            return Arrays.asList<String>(*timeValues)
        }


    }

}
