/*
 * Base for report cards that inflate a subclass layout, write a ComponentVO's titles into it and
 * then place a chart fragment into a container inside that layout. addViewWithData only stores the
 * component and FragmentManager. initView does the binding, either at once when the view is
 * attached and not yet bound, or later from onAttachedToWindow. Subclasses supply the layout id,
 * the container id and the title binding. They may override getFragment to supply a different
 * fragment or none.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.report.module.chart.view.fragment.CommonChartFragment

abstract class BaseChartView : FrameLayout {

    private val view: View
    private var mComponentVO: ComponentVO? = null
    protected var mFragmentManager: FragmentManager? = null
    /**
     * True from attach until initView runs. Only in that window does addViewWithData bind at once;
     * at other times the stored data waits for the next attach.
     */
    private var isCreated = false
    private var mFragmentCaches: Fragment? = null

    constructor(context: Context) : super(context) {
        // setViewResId runs during the superclass constructor, so overrides must return a constant
        // rather than read subclass fields. With attachToRoot true, inflate returns this
        // FrameLayout, so view is the card itself.
        view = LayoutInflater.from(context).inflate(setViewResId(), this, true)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isCreated = true
        // Every attach rebinds from the stored data, so a card that is detached and reattached
        // gets a fresh fragment in its container.
        if (mFragmentManager != null || mComponentVO != null) {
            initView(mComponentVO, mFragmentManager)
        }
    }

    fun addViewWithData(componentVO: ComponentVO?, fragmentManager: FragmentManager?) {
        mFragmentManager = fragmentManager
        mComponentVO = componentVO
        if (isCreated) {
            initView(componentVO, fragmentManager)
        }
    }

    protected abstract fun setViewResId(): Int

    private fun initView(componentVO: ComponentVO?, fragmentManager: FragmentManager?) {
        componentVO?.let {
            initViewWithData(view, it)
        }
        fragmentManager?.let {
            val fragment = getFragment(
                componentVO?.resourceId ?: "",
                componentVO?.projectIds,
                componentVO?.projectName,
                componentVO?.stockpileAnalyseMainId,
                componentVO?.clientReturnMainId,
                componentVO?.intentionalPhaseMainList,
                componentVO?.intentionalPhaseMainPosition,
                componentVO?.clientFollowMainText,
                componentVO?.mainPosition,
            )
            fragmentManager(setFragmentResId(), fragment, it)
        }
        // Clearing the flag means that a later addViewWithData only stores its data until the next
        // attach.
        isCreated = false
    }


    protected abstract fun setFragmentResId(): Int

    /**
     * 描述：填充数据
     */
    abstract fun initViewWithData(view: View, componentVO: ComponentVO)

    /**
     * 描述：装填fragment
     */
    protected open fun getFragment(
        resourceId: String,
        projectIds: String?,
        projectName: String?,
        stockpileAnalyseMainId: Int?,
        clientReturnMainId: Int?,
        intentionalPhaseMainList: List<String>?,
        intentionalPhaseMainPosition: Int?,
        clientFollowMainText: String?,
        mainPosition: Int? = 0,
    ): Fragment?{
        mFragmentCaches = CommonChartFragment.newInstance(resourceId, projectIds, projectName)
        (mFragmentCaches as CommonChartFragment).let {
            it.mStockpileAnalyseMainParam.timeScope = stockpileAnalyseMainId
            it.mClientReturnMainParam.timeScope = clientReturnMainId
            it.mClientFollowMainParam.intentionalPhase = clientFollowMainText
            it.intentionalPhaseMainPosition = intentionalPhaseMainPosition
            it.intentionalPhaseMainList = intentionalPhaseMainList?.toMutableList()
            it.mPosition = mainPosition
        }
        return mFragmentCaches
    }

    private fun fragmentManager(resid: Int, fragment: Fragment?, fragmentManager: FragmentManager) {
        fragment?.let{
            val beginTransaction = fragmentManager.beginTransaction()
            beginTransaction.apply {
                // A newly created fragment has id 0, so it goes into the subclass container resid.
                // A fragment that already sits in a container stays in that container.
                replace(if (fragment.id != 0) fragment.id else resid, fragment)
                commitAllowingStateLoss()
            }
            // commitAllowingStateLoss still commits after the host has saved its state. Executing
            // at once means the fragment is attached by the time this returns.
            fragmentManager.executePendingTransactions()
        }
    }


}
