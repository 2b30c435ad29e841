/*
 * Extends the form row with numeric entry rules and date picking. Its init runs after the
 * parent's, so the content view is already bound. When that view is an EditText, three styled
 * attributes give it a digits-only key listener, an optional watcher that trims decimals, and a
 * length filter. The getters parse the current text and either fall back to a default or throw,
 * and the date helpers forward to a picker extension on the content view.
 */
package com.galmera.cloud.merchants.assistant.view.ui

import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.widget.EditText
import com.galmera.cloud.merchants.provider.extend.addTextChangedListener
import com.galmera.cloud.merchants.provider.extend.showDatePickerDialog
import com.galmera.cloud.merchants.resource.R
import java.util.Calendar

class AssistantItemController @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractItemController(context, attrs, defStyleAttr) {

    var decimalLimited: Int = 3 //小数点限制
    var maxLength: Int = 12
    var inputType: Int = 1 //1.小数类型 其他整数类型

    init {
        val mTypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.AssistantItemController)
        decimalLimited = mTypedArray.getInt(
            R.styleable.AssistantItemController_decimalLimited,
            decimalLimited
        )
        maxLength = mTypedArray.getInt(R.styleable.AssistantItemController_maxLimited, maxLength)
        inputType = mTypedArray.getInt(R.styleable.AssistantItemController_in_Type, inputType)
        mTypedArray.recycle()
        val contentView = getContentView()
        if (contentView is EditText) {
            // Signs are never accepted. A decimal point is accepted only when inputType is 1.
            contentView.keyListener = DigitsKeyListener(false, inputType == 1)
            if (inputType==1){
                contentView.addTextChangedListener(afterTextChanged = {
                    if (it.contains(".")) {
                        // The point and the digits after it are capped at decimalLimited
                        // characters together: with 3, typing 1.2345 is cut to 1.23.
                        val start: Int = it.indexOf(".") + decimalLimited
                        if (start < it.length) it.delete(start, it.length)
                    }
                })
            }
            contentView.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }

    }

    fun getContentTextToDouble(msg: String = "", default: Double = 0.0): Double {
        // Empty or unparsable text yields default when msg is empty. A non-empty msg turns the
        // same case into a NullPointerException carrying it.
        return getContentString().toDoubleOrNull() ?: if (TextUtils.isEmpty(msg)) default else throw NullPointerException(
            msg
        )
    }

    fun getContentTextToInt(msg: String = "", default: Int = 0): Int {
        return getContentString().toIntOrNull() ?: if (TextUtils.isEmpty(msg)) default else throw NullPointerException(
            msg
        )
    }

    fun showDatePickerDialog(
        current: Long, minTime: Long? = null, call: ((time: Long) -> Unit)
    ) {
        // With a minimum given, the upper bound is that minimum plus 20 years. With none, both
        // bounds stay null.
        var maxTime: Long? = null
        if (minTime != null) {
            val mCalendar = Calendar.getInstance()
            mCalendar.timeInMillis = minTime
            mCalendar.add(Calendar.YEAR, 20)
            maxTime = mCalendar.time.time
        }
        getContentView()?.showDatePickerDialog(current, minTime, maxTime, call = call)
    }

    fun showDatePickerDialog(
       current: Long, minTime: Long, maxTime:Long, call: ((time: Long) -> Unit)
    ) {
        getContentView()?.showDatePickerDialog(
            current,
            minTime,
            maxTime,
            call = call
        )
    }
}
