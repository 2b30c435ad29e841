/*
 * Gathers Android UI helpers and string utilities. A stateless singleton holds color, click,
 * city-initial, permission, clipboard and interpolation helpers. Top-level extension functions
 * cover the date picker, text watchers, JSON, joining, MD5, visibility, list copying, the
 * RecyclerView bottom check, phone calls and keyboard hiding. Most helpers stand alone:
 * showDatePickerDialog configures its range through setUpperLimit, every splicing variant funnels
 * into String.splicing, and every callPhone variant funnels into Context.callPhone. No mutable
 * state is shared between calls.
 */
package com.galmera.cloud.merchants.provider.extend

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.galmera.cloud.merchants.provider.R
import com.galmera.cloud.merchants.provider.ui.SwitchButtonView
import com.galmera.cloud.merchants.provider.util.VerifyUtil
import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.RxPermissions
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.DateUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Stateless holder; every member works only on its arguments.
 */
object GExtend {

    /**
     * 获取一个随机int数组的颜色列表，日后重置颜色可以调用这个来获取新的颜色列表
     *
     * @return Integer 数型
     */
    fun getColorArray(
        size: Int,
        context: Context? = null,
        @ColorRes vararg defaultColor: Int
    ): Array<Int?> {
        // The lazy message block throws by itself, so a size of 0 or less ends in
        // ArrayIndexOutOfBoundsException rather than the IllegalArgumentException that require
        // would raise.
        require(size > 0) {
            throw ArrayIndexOutOfBoundsException("getColorArray:给老子大于0的size")
        }

        val resultColor = arrayOfNulls<Int>(size)
        for (random in resultColor.indices) {
            resultColor[random] = 0
        }
        // Slots with an index below defaultColor.size take the supplied color in order, and the
        // remaining slots get random colors; for example, size 3 with two ids gives two resolved
        // colors and one random one.
        for (random in resultColor.indices) {
            if (random < defaultColor.size) {
                if (context != null) {
                    try {
                        // If the value is not a color resource, getColor throws and the raw int is
                        // stored instead, so literal ARGB values also work here.
                        resultColor[random] = ContextCompat.getColor(context, defaultColor[random])
                    } catch (e: Exception) {
                        resultColor[random] = defaultColor[random]
                    }

                } else {
                    resultColor[random] = defaultColor[random]
                }
            } else {
                // Each channel is 255 times a random number in [0,1), truncated, so it falls
                // between 0 and 254.
                resultColor[random] = Color.rgb(
                    (255.0 * Math.random()).toInt(),
                    (255.0 * Math.random()).toInt(),
                    (255.0 * Math.random()).toInt()
                )
            }
        }

        return resultColor
    }

    /**
     * view的点击操作，增加阻尼时间
     */
    fun setOnDelayClickListener(view: View, listener: View.OnClickListener) {
        // Goes through the View extension below, so its default 700 ms delay applies.
        view.setOnDelayClickListener {
            listener.onClick(it)
        }
    }

    /**
     * Describe: 获取多音字的拼音
     *
     * Params:
     * 　city 城市名
     *
     * Return:
     * 　字母
     */
    fun getCityPolyphonyChar(city: String?): Char? {
        return if (city != null) {
            // Only these exact strings match, and any other spelling yields null;
            // getCityPolyphonyCharV2 covers the same names with the 市 suffix.
            when (city) {
                "重庆" -> 'C'

                "厦门" -> 'X'

                "长沙" -> 'C'

                else -> null
            }
        } else {
            null
        }
    }

    /**
     * Describe: 获取多音字的拼音(城市名带“市”)
     *
     * Params:
     * 　city 城市名
     *
     * Return:
     * 　字母
     */
    fun getCityPolyphonyCharV2(city: String?): Char? {
        return if (city != null) {
            when (city) {
                "重庆市" -> 'C'

                "厦门市" -> 'X'

                "长沙市" -> 'C'

                else -> null
            }
        } else {
            null
        }
    }

    /**
     * 检查Fragment所在的Activity是否已获得权限
     */
    fun checkRxPermission(fragment: Fragment, permission: String): Boolean {
        // A fragment that is not attached has a null activity, and the non-null cast then throws.
        return RxPermissions(fragment.activity as Activity).isGranted(permission)
    }

    /**
     * Describe: 粘贴板去空格的方法
     */
    fun Fragment.mobileRemoveBlank() {
        // When activity is null, the Context overload finds no clipboard and changes nothing.
        mobileRemoveBlank(activity)
    }

    fun Activity.mobileRemoveBlank() {
        mobileRemoveBlank(this)
    }

    /**
     * 去掉粘贴板内容的空格和"+86"前缀，是手机号时写回粘贴板
     */
    fun mobileRemoveBlank(context: Context?) {
        val cm: ClipboardManager? =
            context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val data = cm?.primaryClip
        // A missing clip or item makes the text the literal "null", which fails the mobile check
        // below; "+86 1xx xxxx xxxx" becomes "+861xxxxxxxxxx", and then the prefix is cut.
        val trim = data?.getItemAt(0)?.text.toString().replace(" ", "").trim()
        val predict = if (trim.startsWith("+86")) trim.substring(3) else trim
        // The clipboard is rewritten only when the stripped text passes VerifyUtil.isMobile;
        // otherwise it is left as it was.
        if (VerifyUtil.isMobile(predict)) cm?.setText(predict)
    }

    /**
     * Describe: 传递进来一个初始值和末尾值,以及当前progress得出当前值返回
     *
     * Params:
     * [startAnimator]<- 动画开始值
     * [endAnimator]<- 动画结束值
     * [scrollProgress]<- 当前进度
     *
     * Return:
     * 返回一个初始值和末尾值之间的值
     */
    fun getDisparityByProgress(startAnimator: Double, endAnimator: Double, scrollProgress: Float): Double {
        // The result moves from end back toward start as progress grows: start 0, end 100 and
        // progress 0.25 give 75, while start 100, end 0 and progress 0.25 give 25. Progress 0, or
        // equal bounds, return end, and progress is not clamped to 0..1.
        var t = endAnimator
        if (scrollProgress != 0f) {
            if (endAnimator > startAnimator) {
                t -= (endAnimator - startAnimator) * scrollProgress
            } else if (startAnimator > endAnimator) {
                t += (startAnimator - endAnimator) * scrollProgress
            }
        }
        return t
    }

    fun getDisparityByProgress(startAnimator: Float, endAnimator: Float, scrollProgress: Float): Float {
        var t = endAnimator
        if (scrollProgress != 0f) {
            if (endAnimator > startAnimator) {
                t -= (endAnimator - startAnimator) * scrollProgress
            } else if (startAnimator > endAnimator) {
                t += (startAnimator - endAnimator) * scrollProgress
            }
        }
        return t
    }

    /**
     * The product is truncated before the shift: start 0, end 10 and progress 0.33 give 10 - 3 =
     * 7.
     */
    fun getDisparityByProgress(startAnimator: Int, endAnimator: Int, scrollProgress: Float): Int {
        var t = endAnimator
        if (scrollProgress != 0f) {
            if (endAnimator > startAnimator) {
                t -= ((endAnimator - startAnimator) * scrollProgress).toInt()
            } else if (startAnimator > endAnimator) {
                t += ((startAnimator - endAnimator) * scrollProgress).toInt()
            }
        }
        return t
    }

}

/**
 * Shows a cyclic year/month/day picker in the custom layout. Confirming writes the chosen date to
 * this TextView in the given format and passes its millis to call.
 */
fun TextView.showDatePickerDialog(
    current: Long,
    minTime: Long? = null,
    maxTime: Long? = null,
    format: String = DateUtils.FORMAT_1,
    call: ((Long) -> Unit)? = null
) {
    // Declared before the builder so the button closures can reach the picker; those closures run
    // only after build has assigned it.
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
                        // returnData fires the OnTimeSelectListener, which sets the text and calls
                        // back; cancel only dismisses, so the text stays unchanged.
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
    // A range is set only when at least one bound is given; a missing bound goes to setRangDate as
    // null.
    if (minTime != null || maxTime != null) {
        val star = minTime?.let {
            Calendar.getInstance().apply { timeInMillis = it }
        }
        val end = maxTime?.let {
            Calendar.getInstance().apply { timeInMillis = it }
        }
        setRangDate(star, end)
    }
    // The initial selection is always currentTime, read in the default time zone.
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
    // Each callback is optional; a null one makes that event do nothing.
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
    // The counter refreshes only on edits, so any text already in source is not counted until the
    // first change.
    source.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Counts UTF-16 chars, so an emoji outside the basic plane adds 2.
            val length = s.length
            text = "$length/$maxCount"
            // Recoloring happens only when both colors are given.
            if (overflowColor == null || originalColor == null) {
                return
            }
            // Only a length strictly above the limit counts as overflow: with maxCount 10, 10
            // chars keep the original color, and 11 show "11/10" in the overflow color.
            setTextColor(if (length > maxCount) overflowColor else originalColor)
        }
    })
}

fun SwitchButtonView.setOnStateChangedListener(listener: (Boolean) -> Unit) {
    setOnStateChangedListener(object : SwitchButtonView.OnStateChangedListener {
        // The view is switched before the listener hears the new state; a null view skips the
        // toggle but still notifies.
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

/**
 * A new Gson instance is created on each call.
 */
fun <T> T.toJson(): String = Gson().toJson(this)

inline fun<reified T>String.fromJson():T = Gson().run {fromJson(this@fromJson,T::class.java)}

/**
 * The receiver is the separator. Empty items are dropped, and the separator is written only once
 * something is already in the buffer, so "-".splicing("A", "", "B") gives "A-B".
 */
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

/**
 * The same joining with the separator given first; null and empty parts are skipped,
 * e.g. splicing("-", "A", null, "3") gives "A-3".
 */
@JvmName("splicingWith")
fun splicing(separator: String, vararg string: String?): String =
    separator.splicing(*string.filterNotNull().toTypedArray())

/**
 * Joins the non-empty items of the list with the separator; a null list gives "".
 */
fun splicingList(separator: String, list: List<String>?): String =
    separator.splicing(*(list ?: emptyList()).toTypedArray())

fun String?.substringStart(length: Int = 4) :String{
    // Keeps the first length chars only when the string is longer: "abcdef" gives "abcd", "abcd"
    // stays unchanged, and null gives "".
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
        // A null or empty receiver skips hashing and returns "".
        if (!this.isNullOrEmpty()) {
            // A blank salt is ignored; otherwise the salt is appended after the text before
            // hashing.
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
                    // toInt sign-extends, so byte -1 becomes -1, then 255, which prints as "ff".
                    if (i < 0) {
                        //转换为正整数
                        i += 256
                    }
                    val hexString = Integer.toHexString(i)
                    // Values below 16 give a single hex digit (10 gives "a"), so padding to "0a"
                    // keeps the output at 32 lowercase chars.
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

/**
 * Only null or "" fall back; a blank string such as " " is returned as it is.
 */
fun String?.defaultText(defaultFormat: String = "--") = if (isNullOrEmpty()) defaultFormat else this

/**
 * Only the literal text "null" becomes ""; a real null stays null.
 */
fun String?.isNullStr2Convert() = if (this == "null") "" else this

fun View.setOnDelayClickListener(delay: Long = 700L, listener: ((view:View) -> Unit)?){
    // A null listener installs nothing, so any click listener already on the view is kept.
    listener?.run {
        setDelayOnClickListener(delay) {
            listener(this)
        }
    }
}

fun View.setOnDelayClickListener(delay: Long = 700L, listener: View.OnClickListener?){
    // Unlike the lambda overload, this always installs a listener, and with null the click just
    // does nothing.
    setDelayOnClickListener(delay) {
        listener?.onClick(this)
    }
}

fun String?.isIn(vararg resourceIds:String):Boolean{
    // Null or empty never matches, even when "" is in the list.
    if (this.isNullOrEmpty()) return false
    resourceIds.forEach {
        if (this==it) return true
    }
    return false
}

fun <T> T?.isIn(vararg resourceIds:T):Boolean{
    // A null receiver is false even if null is among the candidates; matching uses ==.
    if (this==null) return false
    resourceIds.forEach {
        if (this==it) return true
    }
    return false
}

/** `value isIn arrayOf(...)` */
@JvmName("isInArray")
infix fun <T> T?.isIn(resourceIds: Array<out T>): Boolean = isIn(*resourceIds)

fun View.visibilityOrGone(isVisibility:Boolean,fun0:((view:View?)->Unit)? = null){
    // fun0 runs only when the view is shown; hiding uses GONE, so the view takes no layout space.
    if (isVisibility) {
        visibility = View.VISIBLE
        fun0?.invoke(this)
    }else{
        visibility = View.GONE
    }
}

fun String.getDate():String{
    try {
        // Only strings that look like timestamps with millis ending in Z are parsed; anything
        // else, or a failed parse, returns the input unchanged.
        if (isNotEmpty()&&contains("T")&&endsWith("Z")) {
            // Every Z is replaced, turning the trailing zone into text that the Z pattern below
            // reads as a zone name.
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
        // Round-trips through Java serialization, so the list and all its elements must be
        // Serializable or writeObject throws.
        ObjectOutputStream(this).writeObject(this@deepCopy)
        ObjectInputStream(ByteArrayInputStream(toByteArray())).readObject() as List<T>
    }

fun RecyclerView.isBottom(): Boolean {
    // A missing layout manager throws NullPointerException, and a manager that is not linear fails
    // the cast.
    val linearLayoutManager = layoutManager as LinearLayoutManager?
        ?: throw NullPointerException()
    val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
    val visibleItemCount = linearLayoutManager.childCount
    val totalItemCount = linearLayoutManager.itemCount
    return (visibleItemCount > 0 //item count can be zero if it is not initialized yet
            && lastVisibleItemPosition == totalItemCount - 1 //the last available item has just been shown
            && scrollState == RecyclerView.SCROLL_STATE_IDLE) //scrolling has stopped
}

/**
 * 拨打电话(需已获得 CALL_PHONE 权限)
 */
@JvmName("callPhoneOf")
fun Context.callPhone(mobile: String?) {
    // A null number dials an empty "tel:" URI; NEW_TASK lets a non-Activity context start the
    // call.
    startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:${mobile ?: ""}")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

fun Fragment.callPhone(mobile: String?) {
    // A detached fragment has no activity, so nothing happens.
    activity?.callPhone(mobile)
}

fun callPhone(context: Context, mobile: String?) = context.callPhone(mobile)

/**
 * 收起软键盘
 */
fun Activity.hideSoftKeyboard() {
    // Falls back to the decor view when nothing has focus, so a window token is always available.
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(view.windowToken, 0)
}
