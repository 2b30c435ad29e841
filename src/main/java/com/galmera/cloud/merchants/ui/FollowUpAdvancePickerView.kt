/*
 * Wraps an OptionsPickerView for choosing an advance time: a number from 01 to 60 in the first
 * column and a unit label in the second. The confirm button in the custom layout calls returnData,
 * which makes the picker call back onOptionsSelect. That method maps the selected indices to the
 * number as an Int, the displayed unit label and its matching short code. It passes these to the
 * lambda registered with setOnOptionsSelectListener.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.view.View
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

class FollowUpAdvancePickerView(context: Context) : OnOptionsSelectListener {
    // 显示提前时间
    private val mAdvanceValues by lazy {
        ArrayList<String>().also {
            for (i in 1..60)
                // Values below 10 get a leading zero, so 5 is shown as "05"; onOptionsSelect
                // parses it back with toInt, giving 5.
                it.add(if (i < 10) "0$i" else "$i")
        }
    }
    // 显示提前时间类型
    private val mAdvanceDesc by lazy { arrayListOf("天", "小时", "分钟") }
    // 隐藏提前时间类型
    private val mAdvanceDescValues by lazy { arrayListOf("d", "h", "m") }
    private lateinit var pvAdvance: OptionsPickerView<String>

    // 接口
    private var listener: ((Int, String, String) -> Unit)? = null

    init {
        pvAdvance = OptionsPickerBuilder(context, this)
            .setLayoutRes(R.layout.pickerview_custom_options) { v ->
                v.findViewById<TextView>(R.id.mTrueTv).setOnDelayClickListener {
                    pvAdvance.returnData()
                    pvAdvance.dismiss()
                }
                v.findViewById<TextView>(R.id.mCancelTv).setOnDelayClickListener {
                    pvAdvance.dismiss()
                }
            }
            .build()
        // The unit column shares its index with mAdvanceDescValues, so index 1 yields "小时" and
        // "h". There is no third column, and the selection starts at "01" with the first unit.
        pvAdvance.setNPicker(mAdvanceValues, mAdvanceDesc, null)
        pvAdvance.setSelectOptions(0, 0)
    }

    /**
     * 带有坐标位置的当前选中的选项
     */
    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
        listener?.invoke(mAdvanceValues[options1].toInt(),
            mAdvanceDesc[options2],
            mAdvanceDescValues[options2])
    }

    /**
     * 展示
     */
    fun show() {
        pvAdvance.show()
    }

    /**
     * 隐藏
     */
    fun dismiss() {
        pvAdvance.dismiss()
    }

    fun setOnOptionsSelectListener(fun0: (Int, String, String) -> Unit) {
        this.listener = fun0
    }

}
