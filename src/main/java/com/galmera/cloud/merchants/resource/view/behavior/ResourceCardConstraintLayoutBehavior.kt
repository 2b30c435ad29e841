/*
 * Animates a rounded card as the RecyclerView it follows moves. At progress 0 the card sits 196dp
 * down, inset 16dp on each side, with its full height and corner radius. At progress 1 it is at
 * the top, spans the full parent width, is 80dp tall and has square corners. Geometry is captured
 * once on the first callback. After that, each change in the dependency's y recomputes position,
 * size, guidelines and the inner fade from getPercent.
 */
package com.galmera.cloud.merchants.resource.view.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.provider.ui.ShadowAngleConstraintLayout
import com.galmera.cloud.merchants.resource.R

/**
 * 描述：资源卡片Behavior
 */
class ResourceCardConstraintLayoutBehavior(context: Context, attrs: AttributeSet) :
    ResourceBaseBehavior<ShadowAngleConstraintLayout>(context, attrs) {

    private var mMaxY = 0
    private var mDiffWith = 0f
    private var mDiffHeight = 0f
    private var mRadius = 0f
    private var mMargin = 0
    private var mViewWidth = 0f
    private var mViewHeight = 0f
    private var mGuideTop = 0
    private var mGuideStart = 0
    private var mGuideDiffTop = 0
    private var mGuideDiffStart = 0
    private var preY = 0f
    private var isFirstTime = true

    override fun onDependentViewChanged(
        parent: CoordinatorLayout, child: ShadowAngleConstraintLayout, dependency: View
    ): Boolean {
        // mMaxY doubles as the not-yet-initialised flag. The child's height is read here, so the
        // card must already be laid out when the first callback arrives.
        if (mMaxY == 0) {
            mMaxY = DensityUtils.dp2px(parent.context, 196f)
            mMargin = DensityUtils.dp2px(parent.context, 16f)
            mViewHeight = child.height.toFloat()
            mViewWidth = (parent.width - mMargin * 2).toFloat()
            mDiffHeight = mViewHeight - DensityUtils.dp2px(parent.context, 80f)
            mDiffWith = (mMargin * 2).toFloat()
            mRadius = child.getRadius()
            mGuideTop = DensityUtils.dp2px(parent.context, 15f)
            mGuideStart = DensityUtils.dp2px(parent.context, 15f)
            mGuideDiffTop = DensityUtils.dp2px(parent.context, 17f)
            mGuideDiffStart = DensityUtils.dp2px(parent.context, 39f)
        }
        val percent = getPercent(dependency)
        // Skips all work while the dependency's y is unchanged, except on the very first call, so
        // the starting state is always applied once.
        if ((dependency.y != preY || isFirstTime)) {
            isFirstTime = false
            preY = dependency.y
            child.y = (mMaxY - mMaxY * percent)
            child.setRadius(mRadius - mRadius * percent)
            val mGuidelineStart = child.findViewById<Guideline>(R.id.guideline_start)
            val mGuidelineTop = child.findViewById<Guideline>(R.id.guideline_top)
            val mConstraintLayout = child.findViewById<View>(R.id.mConstraintLayout)
            mGuidelineStart.setGuidelineBegin((mGuideStart + mGuideDiffStart * percent).toInt())
            mGuidelineTop.setGuidelineBegin((mGuideTop + mGuideDiffTop * percent).toInt())
            // The inner content fades twice as fast as the card moves and reaches alpha 0 at
            // progress 0.5.
            mConstraintLayout.alpha = (1 - 2 * percent)
            val lp = child.layoutParams as ViewGroup.MarginLayoutParams
            val diffX = mDiffWith * percent
            val diffY = mDiffHeight * percent
            lp.width = (mViewWidth + diffX).toInt()
            lp.height = (mViewHeight - diffY).toInt()
            child.layoutParams = lp
            try {
                // Keeps the card horizontally centred. With 16dp margins and progress 0.5, diffX
                // is 16dp, the width is the parent width less 16dp, and x is 8dp.
                child.x = ((mDiffWith - diffX) * 0.5f)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
        // Reached only when nothing moved; the base Behavior returns false here.
        return super.onDependentViewChanged(parent, child, dependency)
    }
}
