/*
 * Drives a Lottie animation as a SmartRefreshLayout pull-to-refresh header, split into progress
 * bands. While the user drags, onMoving moves through the first fifth of the animation in step
 * with the pull distance. On release, onStateChanged plays it once from 0.2 to the end. The end
 * listener then restarts it, looping endlessly from 0.6. Returning to the None state resets the
 * minimum to 0 and cancels playback, so the next drag starts from the beginning.
 */
package com.td.framework.ui.refresh

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.internal.InternalAbstract
import com.td.framework.utils.L
import com.galmera.cloud.merchants.provider.R
import kotlinx.android.synthetic.main.merchant_refresh_load_header.view.*

/**
 *     @描述     刷新头部
 */
class KMerchantLoadHeader @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InternalAbstract(context, attrs, defStyleAttr), RefreshHeader {
    // Progress where the drag band ends and the playback after release starts.
    private val refreshStartProgress = 0.2f
    // Lower bound of the endless loop that starts after the first play-through.
    private val loopStartProgress = 0.6f //loading 起始状态

    init {
        // Inflates the header layout into this view; av_loading below is read from it.
        View.inflate(context, R.layout.merchant_refresh_load_header, this)

        av_loading.addAnimatorListener(
            object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                    L.i("===========", "onAnimationRepeat")
                }

                // Fires after the single play started on release; switching to infinite repeat
                // here makes the loop run between 0.6 and the end.
                override fun onAnimationEnd(animation: Animator) {
                    L.i("===========", "onAnimationEnd")
                    (av_loading as LottieAnimationView).apply {
                        setMinProgress(loopStartProgress)
                        repeatCount = LottieDrawable.INFINITE
                        playAnimation()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    L.i("===========", "onAnimationCancel")
                }

                override fun onAnimationStart(animation: Animator) {
                    L.i("===========", "onAnimationStart")
                }

            }
        )
    }


    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight)
        //offset / height > 1
        var percent = offset * 1.0f / height
        // Clamps over-pulls so progress never passes the drag band.
        percent = if (percent > 1) {
            1f
        } else {
            percent
        }
        (av_loading as LottieAnimationView).apply {
            // Maps the clamped pull ratio into 0..0.2, e.g. offset 60 of height 120 gives 0.5, so
            // progress 0.1.
            progress = percent * refreshStartProgress
        }
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        super.onStateChanged(refreshLayout, oldState, newState)
        L.i("", "==============name:${newState.name}")
        when (newState) {
            RefreshState.RefreshReleased -> {
                (av_loading as LottieAnimationView).apply {
                    setMinProgress(refreshStartProgress)
                    // Zero repeats so the play ends once and onAnimationEnd can start the loop.
                    repeatCount = 0
                    playAnimation()
                }
            }

            RefreshState.None -> {
                (av_loading as LottieAnimationView).apply {
                    setMinProgress(0f)
                    repeatCount = 0
                    cancelAnimation()
                }
            }

            else -> {
            }
        }
    }
}
