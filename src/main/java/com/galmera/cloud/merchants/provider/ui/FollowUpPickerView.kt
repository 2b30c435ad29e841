/*
 * Wraps a wheel-style date-and-time picker so that callers receive the chosen Date together with
 * its "yyyy-MM-dd HH:mm" text. The constructor builds the picker with a custom layout. The confirm
 * button there calls returnData, which calls back onTimeSelect, which then passes the result to
 * the lambda set by setOnTimeSelectListener. The earliest selectable moment is computed once while
 * the picker is built, and show moves the wheels back to it each time.
 */
package com.galmera.cloud.merchants.provider.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.contrarywind.view.WheelView
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.provider.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import java.util.Calendar
import java.util.Date

class FollowUpPickerView(context: Context) : OnTimeSelectListener {

    /**
     * First read inside init through setRangDate, so it holds construction time plus five minutes
     * and is not recomputed on later show calls.
     */
    private val startTimer: Calendar by lazy {
        Calendar.getInstance().apply {
            this.add(Calendar.MINUTE, 5)
        }
    }

    private lateinit var pvTime: TimePickerView

    /**
     * Null until setOnTimeSelectListener runs, so a selection confirmed before then is dropped.
     */
    private var listener: ((Date, String) -> Unit)? = null

    private lateinit var root: View

    init {
        pvTime = TimePickerBuilder(context, this)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.lv1TextColor))
                .setTextColorOut(ContextCompat.getColor(context, R.color.lv2TextColor))
                .setRangDate(startTimer, null)
                .setLayoutRes(R.layout.pickerview_time_picker_v3) { v ->
                    root = v
                    val mTrueTv = root.findViewById<TextView>(R.id.mTrueTv)
                    // returnData has to come before dismiss so that onTimeSelect fires with the
                    // wheel values. pvTime is only read on click, after init has assigned it.
                    mTrueTv.setOnDelayClickListener {
                        //返回数据
                        pvTime.returnData()
                        pvTime.dismiss()
                    }
                    val mCancelTv = root.findViewById<TextView>(R.id.mCancelTv)
                    // Cancel closes the picker without returnData, so the listener is not called.
                    mCancelTv.setOnDelayClickListener { pvTime.dismiss() }
                }
                .isCyclic(true)//循环显示
                .setContentTextSize(18)
                .setType(booleanArrayOf(true, true, true, true, true, false))//分别对应年月日时分秒，默认全部显示
                .setLabel("年", "月", "日", "时", "分", "")
                .setLineSpacingMultiplier(1.8f)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                .setDividerColor(ContextCompat.getColor(context, R.color.LineColor))
                .setDividerType(WheelView.DividerType.FILL)//分隔线类型
                .build()
    }

    override fun onTimeSelect(date: Date, v: View?) {
        // HH is the 24-hour clock, so a time of 2:05 PM produces text ending in "14:05".
        listener?.invoke(date, DateUtils.getTimeString(date, "yyyy-MM-dd HH:mm"))
    }


    fun show() {
        // Resets the wheels to the lower bound, so a scroll from an earlier, unconfirmed opening
        // does not carry over.
        pvTime.setDate(startTimer)
        pvTime.show()
    }

    fun dismiss() {
        pvTime.dismiss()
    }

    fun setOnTimeSelectListener(fun0: (Date, String) -> Unit) {
        listener = fun0
    }

}
