/*
 * Manages the floor-resource screen's miscellaneous widgets inside a supplied root view: the
 * authorization state, the sale/lease switch icon, the above-ground and underground floor tabs,
 * and a slide animation for the top button. setNewData copies both floor lists into private lists
 * and writes the tab titles with their counts. It then calls changeGround, which restyles both
 * tabs and shows the indicator only under the selected one. isUpLayer is the shared selection
 * state read by setNewData, changeGround, getMultiItemEntityList and isUpLayerSelect. setSale
 * changes nothing until setAuthorized(true) has made the switch button visible.
 */
package com.galmera.cloud.merchants.resource.view.fragment

import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.merchants.entity.bean.ResourceLayerBean
import com.galmera.cloud.merchants.provider.ui.TextFontView
import com.galmera.cloud.merchants.resource.R
import com.td.framework.utils.DensityUtils

/**
 * @Description （楼层资源 - 杂项事件处理）
 */
class ResourceMainSundryHelper(val root: View) {

    /**
     * The unauthorized notice shows only when not authorized, and the switch and screen buttons
     * show only when authorized; each lookup uses a null-safe call, so a missing view is skipped.
     */
    fun setAuthorized(isAuthorized: Boolean) {
        root.findViewById<LinearLayout>(R.id.mUnauthorizedView)?.visibilityOrGone(!isAuthorized)
        root.findViewById<ImageView>(R.id.mSwitchBtn)?.visibilityOrGone(isAuthorized)
        root.findViewById<ImageView>(R.id.mScreenBtn)?.visibilityOrGone(isAuthorized)
    }

    fun setSale(sale: Boolean) {
        val mSwitchBtn = root.findViewById<ImageView>(R.id.mSwitchBtn) ?: return
        // While the button is hidden, for example after setAuthorized(false), the call returns
        // early and the button keeps its previous image.
        if (mSwitchBtn.visibility != View.VISIBLE) return

        mSwitchBtn.setImageResource(if (sale) R.mipmap.resource_btn_swich_sale else R.mipmap.resource_btn_swich_lease)
    }

    /**
     * getMultiItemEntityList returns these same list instances, so a caller holding one sees it
     * cleared and refilled in place by setNewData.
     */
    private val mAboveGround = ArrayList<MultiItemEntity>()
    private val mUnderGround = ArrayList<MultiItemEntity>()

    fun setNewData(data: Pair<ResourceLayerBean, ResourceLayerBean>) {
        // Clears the target list, copies newData in when present, and makes the tab visible with
        // title plus count: 3 items give the title followed by "(3层)", while null data leaves the
        // list empty and falls back to "(0层)".
        fun <T> setNewData(
            list: ArrayList<T>,
            newData: MutableList<out T>?,
            view: TextView,
            title: String
        ) {
            list.clear()
            var count: String? = null
            if (newData != null) {
                list.addAll(newData)
                count = "(${newData.size}层)"
            }
            view.visibilityOrGone(true)
            view.text = "$title${count ?: "(0层)"}"
        }
        setNewData(mAboveGround, data.first.subItems, root.findViewById<TextFontView>(R.id.mAboveGround), "地上")
        setNewData(mUnderGround, data.second.subItems, root.findViewById<TextFontView>(R.id.mUnderGround), "地下")
        // If the underground tab was selected but there is no underground data, selection falls
        // back to above ground; the reverse case is not switched.
        if (!isUpLayer && mUnderGround.isEmpty()) {
            isUpLayer = true
        }
        // The whole floor selector group is hidden only when both lists are empty.
        root.findViewById<Group>(R.id.mSelectFloorGroup).visibilityOrGone(mAboveGround.isNotEmpty() || mUnderGround.isNotEmpty())
        changeGround(isUpLayer)
    }

    //是否为地上
    private var isUpLayer = true
    /**
     * Stores the selection and restyles both tabs: the selected tab gets 18sp in lv1TextColor with
     * its indicator shown, and the other gets 14sp in color_788 with its indicator gone.
     */
    fun changeGround(isUp: Boolean) {
        isUpLayer = isUp
        setSelect(root.findViewById<TextFontView>(R.id.mAboveGround), root.findViewById(R.id.mAboveIndexView), isUpLayer)
        setSelect(root.findViewById<TextFontView>(R.id.mUnderGround), root.findViewById(R.id.mUnderIndexView), !isUpLayer)
    }

    //获取当前数据
    fun getMultiItemEntityList(isUp: Boolean = isUpLayer) = if (isUp) mAboveGround else mUnderGround

    private fun setSelect(textView: TextFontView, child: View, isSelect: Boolean) {
        if (isSelect) {
            setStyle(textView, 18f, R.color.lv1TextColor)
            setChildVisibility(textView, child, View.VISIBLE)
        } else {
            setStyle(textView, 14f, R.color.color_788)
            setChildVisibility(textView, child, View.GONE)
        }
    }

    //是否选择 地上
    fun isUpLayerSelect() = isUpLayer

    private fun setStyle(textView: TextFontView, sp: Float, colorRes: Int) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
        textView.setTextColor(ContextCompat.getColor(textView.context, colorRes))
    }

    private fun setChildVisibility(textView: TextFontView, child: View, visib: Int) {
        // The indicator is shown only when its tab text is itself visible and the tab is selected,
        // so a hidden tab never shows an indicator.
        child.visibilityOrGone(textView.visibility == View.VISIBLE && visib == View.VISIBLE)
    }

    /**
     * Remembers the last requested state, so repeated calls with the same value return early
     * without restarting the animation.
     */
    private var isTopButtonDisplay = false
    fun setTopButtonDisplay(isShow: Boolean) {
        if (isTopButtonDisplay == isShow) return
        isTopButtonDisplay = isShow
        // The slide distance is 100dp in pixels: showing moves from +100dp down to 0, and hiding
        // moves from 0 to +100dp.
        val buttonHeight = DensityUtils.dp2px(root.context, 100f).toFloat()
        val startYValue = if (isShow) buttonHeight else 0f
        val endYValue = if (isShow) 0f else buttonHeight
        val animation = TranslateAnimation(0f, 0f, startYValue, endYValue)
        animation.duration = 600
        animation.interpolator = AnticipateOvershootInterpolator()
        // fillAfter keeps the final translation after the animation ends, so the button stays at
        // its end offset.
        animation.fillAfter = true
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            // When hiding, the button is set gone only after it has slid out; when showing,
            // onAnimationStart makes it visible first so the slide-in can be seen.
            override fun onAnimationEnd(animation: Animation?) {
                if (!isShow) {
                    root.findViewById<ImageView>(R.id.mImageTop).visibilityOrGone(isShow)
                }
            }

            override fun onAnimationStart(animation: Animation?) {
                if (isShow) {
                    root.findViewById<ImageView>(R.id.mImageTop).visibilityOrGone(isShow)
                }
            }
        })
        root.findViewById<ImageView>(R.id.mImageTop).startAnimation(animation)
    }

}
