/*
 * Animates a unit card the same way as the resource card: it moves up from 196dp, widens by 32dp,
 * shrinks to 80dp tall and loses its corner radius as the followed RecyclerView's progress rises.
 * It also fades a warning layout alongside the inner content and shrinks a top spacer view as they
 * fade. Geometry is captured on the first callback, or again after resetInitValue clears it.
 * Updates run only when the dependency's y changes.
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

class UnitCardConstraintLayoutBehavior(var context: Context, attrs: AttributeSet) :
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

    /**
     * Spacer height in pixels at full content alpha.
     */
    private val BASE_VIEW_HEIGHT = DensityUtils.dp2px(context, 30f)

    override fun onDependentViewChanged(
        parent: CoordinatorLayout, child: ShadowAngleConstraintLayout, dependency: View
    ): Boolean {
        // mMaxY is the initialisation flag. The child's current height and radius become the
        // starting values, so the card must be measured before this runs.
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
        // Redoes the layout only when the dependency actually moved, or on the first call.
        if (dependency.y != preY || isFirstTime) {
            isFirstTime = false
            preY = dependency.y
            child.y = (mMaxY - mMaxY * percent)
            child.setRadius(mRadius - mRadius * percent)
            // 修改约束布局
            val mGuidelineStart = child.findViewById<Guideline>(R.id.guideline_start)
            val mGuidelineTop = child.findViewById<Guideline>(R.id.guideline_top)
            val mConstraintLayout = child.findViewById<View>(R.id.mConstraintLayout)
            val mLayoutWarning = child.findViewById<View>(R.id.mLayoutWarning)
            val topBaseView = child.findViewById<View>(R.id.top_base_view)
            mGuidelineTop.setGuidelineBegin((mGuideTop + mGuideDiffTop * percent).toInt())
            mGuidelineStart.setGuidelineBegin((mGuideStart + mGuideDiffStart * percent).toInt())
            mConstraintLayout.alpha = 1 - 2 * percent
            // The warning layout follows the content's fade, reaching alpha 0 at progress 0.5.
            mLayoutWarning.alpha = mConstraintLayout.alpha
            // The spacer shrinks with the fade, so alpha 0.5 gives 15dp; coerceAtLeast keeps it at
            // least 1px. The existing params object is changed in place.
            topBaseView.layoutParams.height =
                1f.coerceAtLeast(BASE_VIEW_HEIGHT * mConstraintLayout.alpha).toInt()
            val lp = child.layoutParams as ViewGroup.MarginLayoutParams
            val diffX = mDiffWith * percent
            val diffY = mDiffHeight * percent
            lp.width = (mViewWidth + diffX).toInt()
            lp.height = (mViewHeight - diffY).toInt()
            child.layoutParams = lp
            try {
                // Centres the card within the width it no longer fills: at progress 0 x is 16dp,
                // at progress 1 x is 0.
                child.x = ((mDiffWith - diffX) * 0.5f)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Returns the base result, false, even after updating the card, unlike the resource card
        // behavior, which returns true.
        return super.onDependentViewChanged(parent, child, dependency)
    }

    /**
     * Makes the next callback recapture height, radius and parent width. isFirstTime and preY are
     * left untouched, so nothing is re-applied until the dependency's y changes.
     */
    fun resetInitValue(){
        mMaxY = 0
    }
}
