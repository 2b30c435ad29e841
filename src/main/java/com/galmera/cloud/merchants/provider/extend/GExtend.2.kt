package com.galmera.cloud.merchants.provider.extend

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.google.gson.Gson
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.provider.R
import com.galmera.cloud.merchants.provider.ui.SwitchButtonView
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun TextView.showDatePickerDialog(
    current: Long,
    minTime: Long? = null,
    maxTime: Long? = null,
    format: String = DateUtils.FORMAT_1,
    call: ((Long) -> Unit)? = null
) {
    var mTimePicker: TimePickerView? = null
    mTimePicker =
        TimePickerBuilder(context, OnTimeSelectListener { date, _ ->
            text = DateUtils.getTimeString(date.time, format)
            call?.invoke(date.time)
        })
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setOutSideCancelable(true)
            .isCyclic(true)
            .setLabel("", "", "", "时", "分", "秒")
            .isCenterLabel(false)
            .isDialog(false)
            .setUpperLimit(current, minTime, maxTime)
            .setLayoutRes(R.layout.dialog_daate_picker_layout,
                CustomListener {
                    val mDialogConfirm = it.findViewById<View>(R.id.mDialogConfirm)
                    val mDialogCancel = it.findViewById<View>(R.id.mDialogCancel)
                    mDialogConfirm.setOnClickListener {
                        mTimePicker?.returnData()
                        mTimePicker?.dismiss()
                    }
                    mDialogCancel.setOnClickListener {
                        mTimePicker?.dismiss()
                    }

                })
            .build()
    mTimePicker.show()
}

fun TimePickerBuilder.setUpperLimit(currentTime: Long, minTime: Long?, maxTime: Long?): TimePickerBuilder {
    if (minTime != null && minTime <= currentTime) {
        val star = Calendar.getInstance().apply {
            timeInMillis = minTime
        }
        if (maxTime != null && maxTime >= currentTime) {
            val end = Calendar.getInstance().apply {
                timeInMillis = maxTime
            }
            setRangDate(star, end)
        } else {
            setRangDate(star, null)
        }
    }
    val calendar = Calendar.getInstance().apply {
        timeInMillis = currentTime
    }
    setDate(calendar)
    return this
}

fun TextView.addTextChangedListener(
    afterTextChanged: ((Editable) -> Unit)? = null,
    beforeTextChanged: ((CharSequence, start: Int, count: Int, after: Int) -> Unit)? = null,
    onTextChanged: ((CharSequence, start: Int, before: Int, count: Int) -> Unit)? = null,
) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            afterTextChanged?.run {
                this(s)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            beforeTextChanged?.run {
                this(
                    s,
                    start,
                    count,
                    after
                )
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            onTextChanged?.run {
                this(
                    s,
                    start,
                    before,
                    count
                )
            }
        }
    })
}

//绑定EditText设置字数
fun TextView.bingCount(source: EditText, maxCount: Int, originalColor: Int? = null, overflowColor: Int? = null) {
    source.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val length = s.length
            text = "$length/$maxCount"
            if (overflowColor == null || originalColor == null) {
                return
            }
            setTextColor(if (length > maxCount) overflowColor else originalColor)
        }
    })
}

fun SwitchButtonView.setOnStateChangedListener(listener: (Boolean) -> Unit) {
    setOnStateChangedListener(object : SwitchButtonView.OnStateChangedListener {
        override fun toggleToOn(view: SwitchButtonView?) {
            view?.toggleSwitch(true)
            listener.invoke(true)
        }

        override fun toggleToOff(view: SwitchButtonView?) {
            view?.toggleSwitch(false)
            listener.invoke(false)
        }
    })
}

fun <T> T.toJson(): String = Gson().toJson(this)

inline fun<reified T>String.fromJson():T = Gson().run {fromJson(this@fromJson,T::class.java)}

fun String.splicing(vararg string: String): String {
    val split = StringBuffer()
    string.forEach {
        if (!TextUtils.isEmpty(it)) {
            if (!TextUtils.isEmpty(split)) {
                split.append(this)
            }
            split.append(it)
        }
    }
    return split.toString()
}

fun String?.substringStart(length: Int = 4) :String{
    return if (this != null && this.length > length) substring(0 until length) else this ?: ""
}

/**
 * 获取MD5加密值
 *
 * @param slat   盐值
 * @return MD5加密后的密文        如果为null,不添加盐值,使用原始密码来得到密文
 */
fun String?.toMd5(slat: String? = null): String {
    return try {
        val sb = StringBuffer()
        if (!this.isNullOrEmpty()) {
            val string = if (slat.isNullOrBlank()) this else {
                "$this$slat"
            }
            val digest = MessageDigest.getInstance("MD5")
            digest?.run {
                var i: Int
                update(string.toByteArray())
                val md5Bytes: ByteArray = digest()
                for (b in md5Bytes) {
                    //涉及到一个byte类型和int类型的转换,一个byte就是两个16进制的数
                    i = b.toInt()
                    if (i < 0) {
                        //转换为正整数
                        i += 256
                    }
                    val hexString = Integer.toHexString(i)
                    if (hexString.length == 1) {
                        //如果出现一个的情况，补齐，保持加密一致性
                        sb.append(0)
                    }
                    sb.append(hexString)
                }
            }
        }
        sb.toString()
    } catch (e: Exception) {
        ""
    }
}

fun String?.defaultText(defaultFormat: String = "--") = if (isNullOrEmpty()) defaultFormat else this

fun String?.isNullStr2Convert() = if (this == "null") "" else this

fun View.setOnDelayClickListener(delay: Long = 700L, listener: ((view:View) -> Unit)?){
    listener?.run {
        setDelayOnClickListener(delay) {
            listener(it)
        }
    }
}

fun View.setOnDelayClickListener(delay: Long = 700L, listener: View.OnClickListener?){
    setDelayOnClickListener(delay) {
        listener?.onClick(it)
    }
}

fun String?.isIn(vararg resourceIds:String):Boolean{
    if (this.isNullOrEmpty()) return false
    resourceIds.forEach {
        if (this==it) return true
    }
    return false
}

fun <T> T?.isIn(vararg resourceIds:T):Boolean{
    if (this==null) return false
    resourceIds.forEach {
        if (this==it) return true
    }
    return false
}

fun View.visibilityOrGone(isVisibility:Boolean,fun0:((view:View?)->Unit)? = null){
    if (isVisibility) {
        visibility = View.VISIBLE
        fun0?.invoke(this)
    }else{
        visibility = View.GONE
    }
}

fun String.getDate():String{
    try {
        if (isNotEmpty()&&contains("T")&&endsWith("Z")) {
            val gmt = replace("Z" ," UTC");
            return DateUtils.getTimeString(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z",
                Locale.CHINA).parse(gmt), "yyyy-MM-dd")
        }
    } catch (e: Exception) {
    }
    return this;
}

fun <T>List<T>.deepCopy(): List<T> =
    with(ByteArrayOutputStream()) {
        ObjectOutputStream(this).writeObject(this@deepCopy)
        ObjectInputStream(ByteArrayInputStream(toByteArray())).readObject() as List<T>
    }

fun RecyclerView.isBottom(): Boolean {
    val linearLayoutManager = layoutManager as LinearLayoutManager?
        ?: throw NullPointerException()
    val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
    val visibleItemCount = linearLayoutManager.childCount
    val totalItemCount = linearLayoutManager.itemCount
    return (visibleItemCount > 0 //item count can be zero if it is not initialized yet
            && lastVisibleItemPosition == totalItemCount - 1 //the last available item has just been shown
            && scrollState == RecyclerView.SCROLL_STATE_IDLE) //scrolling has stopped
}
