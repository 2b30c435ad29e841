/*
 * A base Fragment that lays a grid of up to nine shortcut items over a blurred snapshot of another
 * view. Subclasses supply the item count, the binding and the click handling. show() captures a
 * bitmap of the given view and replaces the displayId container with this fragment. onCreateView
 * blurs that bitmap and binds the slots in use, and onStart slides the items up one after another
 * while rotating the close icon. While either animation runs, isPlay makes item and close clicks
 * do nothing, and dismiss() removes the fragment only while show, set in onCreate and cleared in
 * onDestroy, is true.
 */
package com.galmera.cloud.merchants.module.view.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import jp.wasabeef.blurry.Blurry

abstract class AbsShortcutDialogFragment: Fragment() {

    private val mBlurryRadius = 5
    private val mAnimationInterval = 50L
    private val mAnimationTotalDuration = 600L
    /**
     * Distance in dp that items slide; it is passed through DensityUtils.dp2px before being used
     * as a translation offset.
     */
    private var mSinkingHeight = 370f
    private var rootView: View? = null
    private var mBitmap: Bitmap? = null
    /**
     * Container id for the replace transaction; show() throws while this is still 0.
     */
    var displayId = 0
    private var show = false
    val isShow get() = show
    /**
     * True while the show or dismiss animation is running; the click handlers check it so taps
     * during animation do nothing.
     */
    internal var isPlay = false


    /**
     * Nine slot ids paired by index with iconArray; getItemRange indexes into both arrays, so they
     * must stay the same length.
     */
    internal val textArray = intArrayOf(
            R.id.mShortcutMenuText_0,
            R.id.mShortcutMenuText_1,
            R.id.mShortcutMenuText_2,
            R.id.mShortcutMenuText_3,
            R.id.mShortcutMenuText_4,
            R.id.mShortcutMenuText_5,
            R.id.mShortcutMenuText_6,
            R.id.mShortcutMenuText_7,
            R.id.mShortcutMenuText_8)

    internal val iconArray = intArrayOf(
            R.id.mShortcutMenuIcon_0,
            R.id.mShortcutMenuIcon_1,
            R.id.mShortcutMenuIcon_2,
            R.id.mShortcutMenuIcon_3,
            R.id.mShortcutMenuIcon_4,
            R.id.mShortcutMenuIcon_5,
            R.id.mShortcutMenuIcon_6,
            R.id.mShortcutMenuIcon_7,
            R.id.mShortcutMenuIcon_8)

    /**
     * position is relative to the first slot in use, starting at 0, not the slot index.
     */
    abstract fun bindView(tv:TextView,iv:ImageView,position:Int)
    abstract fun getDataCount():Int
    /**
     * 返回 true 关闭 fragment
     */
    abstract fun OnClickItem(position: Int):Boolean

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_shortcut_dialog, container, false)
        // toBlurry only has something to draw if show() captured mBitmap before the fragment was
        // created.
        val view = rootView!!.findViewById<View>(R.id.mBlurDrawIv) as ImageView
        toBlurry(view)

        val itemRange = getItemRange()

        for (i in textArray.indices) {
            val tv = rootView!!.findViewById<TextView>(textArray[i])
            val iv = rootView!!.findViewById<ImageView>(iconArray[i])
            // Slots outside the range are set to gone, so only the slots holding data appear.
            val contains = itemRange.contains(i)
            tv.visibilityOrGone(contains)
            iv.visibilityOrGone(contains)

            if (contains){
                // Example: with 2 items the range is 6..7, so slot 6 binds position 0 and slot 7
                // binds position 1.
                bindView(tv,iv,i - itemRange.first)
                // When OnClickItem returns true, dismiss() removes the fragment at once without
                // the reverse animation.
                val listener: (View) -> Unit = {
                    if (!isPlay && OnClickItem(i - itemRange.first)){
                        dismiss()
                    }
                }
                tv.setOnDelayClickListener { listener(it) }
                iv.setOnDelayClickListener { listener(it) }
            }
        }

        // The close view plays the reverse animation, which calls dismiss() itself when it
        // finishes.
        rootView!!.findViewById<View>(R.id.mShortcutMenuCloseView).setOnDelayClickListener {
            if (!isPlay){
                startDismissAnimation()
            }
        }

        // Swallows clicks on the background
        rootView!!.setOnDelayClickListener {
        }

        return rootView
    }


    fun show(view: View?, fragmentManager: FragmentManager) {
        if (!show) {
            if (displayId == 0) {
                throw InstantiationError()
            } else {
                // The bitmap must be taken before the transaction, because onCreateView reads it.
                getCacheBitmap(view)
                replace(fragmentManager)
            }
        }
    }


    fun dismiss() {
        if (show) {
            remove()
        }
    }


    private fun getCacheBitmap(view: View?) {
        if (view != null) {
            view.isDrawingCacheEnabled = true
            // Destroying the old cache forces drawingCache to be rebuilt from the view's current
            // content.
            view.destroyDrawingCache()
            view.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_LOW
            // A copy is kept so that it outlives the view's cache; onDestroy recycles it.
            mBitmap = view.drawingCache?.let { it.copy(it.config, false) }
        }
    }


    private fun getItemRange() : IntRange {
        val dataCount = getDataCount()
        // Picks the first slot from the count. For example, 2 gives start 6 and slots 6..7; 5
        // gives start 3 and slots 3..7; 8 gives 0..7; 12 is capped to 0..8. A count of 0 gives 6
        // until 6, an empty range.
        val start =  (if (dataCount in 4..6) 3 else {
            if (dataCount <= 3){
                6
            }else{
               0
            }
        })

        return start until minOf(dataCount + start,textArray.size)
    }

    private fun replace(fragmentManager: FragmentManager) {
        fragmentManager.beginTransaction().replace(displayId, this).commit()
    }

    private fun remove() {
        // With no fragment manager attached, the safe calls make this do nothing.
        fragmentManager?.beginTransaction()?.remove(this)?.commit()
    }


    private fun toBlurry(mBlurDrawIv: ImageView) {
        // Without a captured bitmap the blur image view stays empty.
        if (mBitmap != null) {
            Blurry.with(context)
                    .radius(mBlurryRadius)
                    .sampling(11)
                    .async()
                    .animate(200)
                    .from(mBitmap)
                    .into(mBlurDrawIv)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setting show here makes show() ignore repeat calls and lets dismiss() act once the
        // fragment exists.
        show = true
        Log.i("===========", "onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        show = false
        Log.i("===========", "onDestroy")
        if (mBitmap != null) {
            mBitmap!!.recycle()
            mBitmap = null
        }
    }

    override fun onStart() {
        super.onStart()
        startShowAnimation()
    }


    /**
     * 初始化开启动画
     */
    private fun startShowAnimation() {
        isPlay = true
        val sinkingHeight = DensityUtils.dp2px(activity, mSinkingHeight).toFloat()

        val itemRange = getItemRange()

        // Slots are hidden first, so each one appears only when its own slide starts.
        val function = { id:Int -> findViewById(id)?.visibility = View.INVISIBLE }

        val count = itemRange.count()
        // An empty range emits nothing, so no animation end would clear isPlay; it is cleared here
        // instead.
        if (count == 0) {
            isPlay = false
        }

        itemRange.forEach {
            textArray.getOrNull(it)?.let(function)
            iconArray.getOrNull(it)?.let(function)
        }


        findViewById(R.id.mShortcutMenuCloseIv)?.let {
            // Posting waits for layout so that width and height are measured; shr(1) halves them
            // to rotate about the centre.
            it.post {
                val pivotY = it.height.shr(1).toFloat()
                val pivotX = it.width.shr(1).toFloat()
                val animation =  RotateAnimation(0f, 45f, pivotX, pivotY)
                initConfig(animation)
                it.startAnimation(animation)
            }
        }

        // The interval emits 0, 1, 2… every 50 ms, limited to count. For example, 3 items start at
        // 0, 50 and 100 ms, and the last one ends at about 700 ms.
        Observable.interval(0, mAnimationInterval, TimeUnit.MILLISECONDS).take(
                count.toLong()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            val i = (it + itemRange.first).toInt()
            val animation = TranslateAnimation(
                    0f, 0f, sinkingHeight, 0f)
            initConfig(animation)
            // All slides last the same time and start in order, so the last slot finishes last and
            // its end clears isPlay.
            if (i == itemRange.last){
                animation.setAnimationListener(OnEndAnimation {
                    isPlay = false
                })
            }

            val tv = findViewById(textArray[i])
            val iv = findViewById(iconArray[i])

            tv?.startAnimation(animation)
            tv?.visibility = View.VISIBLE
            iv?.startAnimation(animation)
            iv?.visibility = View.VISIBLE
        }
    }


    /**
     * 初始化结束动画
     */
    private fun startDismissAnimation() {
        isPlay = true
        val sinkingHeight = DensityUtils.dp2px(activity, mSinkingHeight).toFloat()

        val itemRange = getItemRange()
        findViewById(R.id.mShortcutMenuCloseIv)?.let {
            // No post is needed here because the icon is already laid out by the time the close
            // view is tapped.
            val pivotY = it.height.shr(1).toFloat()
            val pivotX = it.width.shr(1).toFloat()
            val animation =  RotateAnimation(45f, 0f, pivotX, pivotY)
            initConfig(animation)
            it.startAnimation(animation)
        }

        // With no items, no animation end would call dismiss(), so the fragment is removed right
        // away.
        if (itemRange.isEmpty()) {
            dismiss()
            isPlay = false
        }
        Observable.interval(0, mAnimationInterval, TimeUnit.MILLISECONDS)
                .take(itemRange.count().toLong()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                    // Reverse order: emission 0 animates the last slot, and the first slot starts
                    // last.
                    val i = (itemRange.last - it).toInt()
                    val animation = TranslateAnimation(
                            0f, 0f, 0f, sinkingHeight)
                    val tv = findViewById(textArray[i])
                    val iv = findViewById(iconArray[i])
                    initConfig(animation)
                    animation.setAnimationListener(OnEndAnimation {
                        tv?.visibility = View.INVISIBLE
                        iv?.visibility = View.INVISIBLE
                        // The first slot's end is the final callback, so that is where the
                        // fragment is removed and isPlay cleared.
                        if (i == itemRange.first){
                            dismiss()
                            isPlay = false
                        }
                    })

                    tv?.startAnimation(animation)
                    iv?.startAnimation(animation)
                }
    }


    /**
     * 统一初始化动画配置
     */
    internal fun initConfig(animation: Animation) {
        // fillAfter keeps the end state, so the close icon stays turned 45° and hidden items stay
        // off-screen after their slide.
        animation.duration = mAnimationTotalDuration
        animation.interpolator = AnticipateOvershootInterpolator()
        animation.fillAfter = true
    }

    /**
     * Adapter that forwards only the end callback to the lambda.
     */
    private class OnEndAnimation(val fun0:(Animation)->Unit) : Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation) {}

        override fun onAnimationEnd(animation: Animation) {
            fun0.invoke(animation)
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    /**
     * Returns null until onCreateView has inflated rootView.
     */
    internal fun findViewById(id :Int):View?{
        return rootView?.findViewById<View>(id)
    }

}
