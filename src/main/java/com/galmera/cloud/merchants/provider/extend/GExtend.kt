package com.galmera.cloud.merchants.provider.extend

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.tbruyelle.rxpermissions2.RxPermissions
import com.galmera.cloud.merchants.provider.util.VerifyUtil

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
        require(size > 0) {
            // The throw runs inside the message lambda, so a size of 0 or less raises
            // ArrayIndexOutOfBoundsException, not IllegalArgumentException.
            throw ArrayIndexOutOfBoundsException("getColorArray:给老子大于0的size")
        }

        val resultColor = arrayOfNulls<Int>(size)
        for (random in resultColor.indices) {
            resultColor[random] = 0
        }
        for (random in resultColor.indices) {
            if (random < defaultColor.size) {
                if (context != null) {
                    try {
                        resultColor[random] = ContextCompat.getColor(context, defaultColor[random])
                    } catch (e: Exception) {
                        // If the value is not a resolvable color resource, it is used as a raw
                        // color int.
                        resultColor[random] = defaultColor[random]
                    }

                } else {
                    resultColor[random] = defaultColor[random]
                }
            } else {
                // Each channel falls in 0..254, because 255 * random() is always below 255.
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
            // Only exact names ending in "市" match. Bare names are handled by
            // getCityPolyphonyChar.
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
    fun Fragment.checkRxPermission(permission: String): Boolean {
        // The fragment must be attached; a null activity fails the cast.
        return RxPermissions(activity as Activity).isGranted(permission)
    }

    /**
     * Describe: 粘贴板去空格的方法
     */
    fun Fragment.mobileRemoveBlank() {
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
        // A missing clip or item becomes the literal text "null" here, not an empty string.
        val trim = data?.getItemAt(0)?.text.toString().replace(" ", "").trim()
        // The prefix is cut after spaces are removed, so "+86 138 0000 0000" becomes
        // "13800000000".
        val predict = if (trim.startsWith("+86")) trim.substring(3) else trim
        // The clipboard is rewritten only when the cleaned text passes the mobile check. Otherwise
        // it is left untouched.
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
        // Progress runs from end toward start: 0 returns endAnimator, 1 returns startAnimator. For
        // start 0, end 100 and progress 0.25 the result is 100 - 25 = 75. Equal ends return
        // endAnimator unchanged.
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

    fun getDisparityByProgress(startAnimator: Int, endAnimator: Int, scrollProgress: Float): Int {
        var t = endAnimator
        if (scrollProgress != 0f) {
            if (endAnimator > startAnimator) {
                // The step is truncated toward zero, so for start 0, end 10 and progress 0.25 the
                // 2.5 step becomes 2 and the result is 8.
                t -= ((endAnimator - startAnimator) * scrollProgress).toInt()
            } else if (startAnimator > endAnimator) {
                t += ((startAnimator - endAnimator) * scrollProgress).toInt()
            }
        }
        return t
    }

}
