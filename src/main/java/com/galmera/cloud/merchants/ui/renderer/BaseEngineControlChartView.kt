/*
 * Hosts a chart fragment inside a custom FrameLayout and feeds it the settings held in a
 * ComponentVO. The layout from setViewResId() is inflated into the view during construction. Data
 * arrive through addViewWithData, are kept in fields, and are applied either at once or when the
 * view is next attached to a window. Applying them runs initViewWithData on the inflated layout.
 * Then getFragment copies the ComponentVO values into a new CommonEngineControlChartFragment's
 * parameter objects, and that fragment is swapped into the container from setFragmentResId() with
 * a transaction that runs synchronously.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.report.module.chart.view.fragment.CommonEngineControlChartFragment

/**
 * Subclasses supply the layout id, the container id and the data binding, and may override
 * getFragment to build a different fragment.
 */
abstract class BaseEngineControlChartView(context: Context) : FrameLayout(context) {

    /**
     * Initialised during base-class construction, so setViewResId() runs before any subclass
     * property initialisers and must not depend on them. With attachToRoot set to true, inflate
     * returns the root, so this field holds this FrameLayout itself with the inflated layout as
     * its child.
     */
    private val view: View = LayoutInflater.from(context).inflate(setViewResId(), this, true)
    /**
     * Kept so that a manager passed before attach can still be used when onAttachedToWindow
     * renders; protected so subclasses can reach it.
     */
    protected var mFragmentManager: FragmentManager? = null
    /**
     * Holds the most recent fragment built by getFragment; each call overwrites it.
     */
    private var mFragmentCaches: Fragment? = null
    /**
     * True from attach until the next initView; it tells addViewWithData whether it may render
     * immediately.
     */
    private var isCreated = false
    private var mComponentVO: ComponentVO? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isCreated = true
        // Values stored by an addViewWithData call made before attach are applied here; with
        // neither value set there is nothing to render.
        if (mFragmentManager != null || mComponentVO != null)
            initView(mComponentVO, mFragmentManager)
    }

    fun addViewWithData(componentVO: ComponentVO?, fragmentManager: FragmentManager?) {
        this.mFragmentManager = fragmentManager
        this.mComponentVO = componentVO
        // Before attach, or after an initView has already run and reset isCreated, the values are
        // only stored and wait for the next onAttachedToWindow.
        if (isCreated) initView(componentVO, fragmentManager)
    }

    private fun initView(componentVO: ComponentVO?, fragmentManager: FragmentManager?) {
        // Binding and fragment placement are independent: a null fragmentManager still lets
        // initViewWithData fill the layout, and a null componentVO still places a fragment built
        // from defaults.
        if (componentVO != null) initViewWithData(view, componentVO)
        if (fragmentManager != null) {
            // getFragment takes a non-null resourceId, so a missing one is replaced here rather
            // than passed on as null.
            val resourceId = componentVO?.resourceId ?: ""
            val yearExpiredProjectIds = componentVO?.yearExpiredProjectIds
            val customerTransformProjectIds = componentVO?.customerTransformProjectIds
            val leaseExpireProjectIds = componentVO?.leaseExpireProjectIds
            val overdueProjectIds = componentVO?.overdueProjectIds
            val financeProjectIds = componentVO?.financeProjectIds
            val saleSignProjectIds = componentVO?.saleSignProjectIds
            val tradeSignProjectIds = componentVO?.tradeSignProjectIds
            val clientSourceProjectIds = componentVO?.clientSourceProjectIds
            val clientIndustryProjectIds = componentVO?.clientIndustryProjectIds
            val resourceSellingProjectIds = componentVO?.resourceSellingProjectIds
            val stockpileAnalyseProjectIds = componentVO?.stockpileAnalyseProjectIds
            val clientReturnProjectIds = componentVO?.clientReturnProjectIds
            val importanceClientProjectIds = componentVO?.importanceClientProjectIds
            val clientFollowProjectIds = componentVO?.clientFollowProjectIds
            val clientRecycleProjectIds = componentVO?.clientRecycleProjectIds
            val projectName = componentVO?.projectName
            val clientSourceChannelId = componentVO?.clientSourceChannelId
            val clientSourceTextSelect = componentVO?.clientSourceTextSelect
            val clientIndustryTextSelect = componentVO?.clientIndustryTextSelect
            // The ComponentVO property activitiesId is carried forward under the name
            // tradeSignedId and, in getFragment, becomes the trade-sign useType.
            val tradeSignedId = componentVO?.activitiesId
            val leaseSignedId = componentVO?.leaseSignedId
            val saleActivitiesId = componentVO?.saleActivitiesId
            val saleSignedId = componentVO?.saleSignedId
            // A null componentVO gives ComponentVO's own defaults for this and the arguments below.
            val vo = componentVO ?: ComponentVO()
            val saleSignedType = vo.saleSignedType
            val fragment = getFragment(
                resourceId,
                yearExpiredProjectIds,
                customerTransformProjectIds,
                leaseExpireProjectIds,
                overdueProjectIds,
                financeProjectIds,
                saleSignProjectIds,
                tradeSignProjectIds,
                clientSourceProjectIds,
                clientIndustryProjectIds,
                resourceSellingProjectIds,
                stockpileAnalyseProjectIds,
                clientReturnProjectIds,
                importanceClientProjectIds,
                clientFollowProjectIds,
                clientRecycleProjectIds,
                projectName,
                clientSourceChannelId,
                clientSourceTextSelect,
                clientIndustryTextSelect,
                tradeSignedId,
                leaseSignedId,
                saleActivitiesId,
                saleSignedId,
                saleSignedType,
                vo.financeId,
                vo.financeType,
                vo.overdueType,
                vo.leaseExpireId,
                vo.customerTransformId,
                vo.yearExpiredType,
                vo.yearExpiredId,
                vo.leaseSignedTextSelect,
                vo.allContractId,
                vo.stockpileAnalyseId,
                vo.clientReturnId,
                vo.clientFollowText,
                vo.intentionalPhasePosition,
                vo.intentionalPhaseList,
                vo.position,

                )
            // The fragment may be null if an override returns none, in which case
            // fragmentManager() places nothing.
            fragmentManager(setFragmentResId(), fragment, fragmentManager)
        }
        // Reset so that a later addViewWithData only stores values and does not render again until
        // the view is reattached.
        isCreated = false
    }

    /**
     * Open so subclasses can supply their own fragment; the nullable result lets an override
     * return none. Arguments after saleSignedId are non-null because initView reads them from a
     * ComponentVO that is never null.
     */
    protected open fun getFragment(
        resourceId: String,


        yearExpiredProjectIds: String?,
        customerTransformProjectIds: String?,
        leaseExpireProjectIds: String?,
        overdueProjectIds: String?,
        financeProjectIds: String?,
        saleSignProjectIds: String?,
        tradeSignProjectIds: String?,
        clientSourceProjectIds: String?,
        clientIndustryProjectIds: String?,
        resourceSellingProjectIds: String?,
        stockpileAnalyseProjectIds: String?,
        clientReturnProjectIds: String?,
        importanceClientProjectIds: String?,
        clientFollowProjectIds: String?,
        clientRecycleProjectIds: String?,
        projectName: String?,
        clientSourceChannelId: Int?,
        clientSourceTextSelect: Boolean?,
        clientIndustryTextSelect: Boolean?,
        activitiesId: Int?,
        leaseSignedId: Int?,
        saleActivitiesId: Int?,
        saleSignedId: Int?,
        saleSignedType: Int,

        financeId: Int,
        financeType: Int,
        overdueType: Int,
        leaseExpireId: Int,
        customerTransformId: Int,
        yearExpiredType: Int,
        yearExpiredId: Int,
        leaseSignedTextSelect: String,
        allContractId: String,

        stockpileAnalyseId: Int,
        clientReturnId: Int,
        clientFollowText: String,
        intentionalPhasePosition: Int,
        intentionalPhaseList: List<String>?,
        position: Int = 0
    ): Fragment? {
        // Only resourceId and projectName go through newInstance; every other value is written
        // afterwards onto the new instance's public parameter objects. Names do not always match
        // their targets. For example, activitiesId fills mTradeSignParam.useType, leaseSignedId
        // its timeScope and leaseSignedTextSelect its contractBusinessType. clientSourceTextSelect
        // becomes mSourceChannelParam.isDeal, clientSourceChannelId its section, and allContractId
        // becomes mYearExpiredParam.contractBusinessType.
        mFragmentCaches = CommonEngineControlChartFragment.newInstance(resourceId, projectName)
        (mFragmentCaches as CommonEngineControlChartFragment).mResourceSellingParam.projectId = resourceSellingProjectIds

        (mFragmentCaches as CommonEngineControlChartFragment).mSourceChannelParam.projectId =
            clientSourceProjectIds
        (mFragmentCaches as CommonEngineControlChartFragment).mSourceChannelParam.isDeal =
            clientSourceTextSelect
        (mFragmentCaches as CommonEngineControlChartFragment).mSourceChannelParam.section =
            clientSourceChannelId


        (mFragmentCaches as CommonEngineControlChartFragment).mIndustryCustomerParam.projectId =
            clientIndustryProjectIds
        (mFragmentCaches as CommonEngineControlChartFragment).mIndustryCustomerParam.isDeal =
            clientIndustryTextSelect


        (mFragmentCaches as CommonEngineControlChartFragment).mTradeSignParam.useType =
            activitiesId
        (mFragmentCaches as CommonEngineControlChartFragment).mTradeSignParam.timeScope =
            leaseSignedId
        (mFragmentCaches as CommonEngineControlChartFragment).mTradeSignParam.contractBusinessType =
            leaseSignedTextSelect
        (mFragmentCaches as CommonEngineControlChartFragment).mTradeSignParam.projectId =
            tradeSignProjectIds


        (mFragmentCaches as CommonEngineControlChartFragment).mSaleSignParam.projectId =
            saleSignProjectIds
        (mFragmentCaches as CommonEngineControlChartFragment).mSaleSignParam.useType =
            saleActivitiesId
        (mFragmentCaches as CommonEngineControlChartFragment).mSaleSignParam.timeScope =
            saleSignedId
        (mFragmentCaches as CommonEngineControlChartFragment).mSaleSignParam.signType =
            saleSignedType

        (mFragmentCaches as CommonEngineControlChartFragment).mFinanceBillParam.projectId =
            financeProjectIds
        (mFragmentCaches as CommonEngineControlChartFragment).mFinanceBillParam.timeScope =
            financeId
        (mFragmentCaches as CommonEngineControlChartFragment).mFinanceBillParam.businessType =
            financeType

        (mFragmentCaches as CommonEngineControlChartFragment).mOverdueParam.projectId =
            overdueProjectIds
        (mFragmentCaches as CommonEngineControlChartFragment).mOverdueParam.businessType =
            overdueType

        (mFragmentCaches as CommonEngineControlChartFragment).mLeaseExpireParam.projectId =
            leaseExpireProjectIds
        (mFragmentCaches as CommonEngineControlChartFragment).mLeaseExpireParam.timeScope =
            leaseExpireId

        (mFragmentCaches as CommonEngineControlChartFragment).mCustomerTransformParam.projectId =
            customerTransformProjectIds
        (mFragmentCaches as CommonEngineControlChartFragment).mCustomerTransformParam.timeScope =
            customerTransformId

        (mFragmentCaches as CommonEngineControlChartFragment).mYearExpiredParam.projectId =
            yearExpiredProjectIds
        (mFragmentCaches as CommonEngineControlChartFragment).mYearExpiredParam.indexType =
            yearExpiredType
        (mFragmentCaches as CommonEngineControlChartFragment).mYearExpiredParam.contractBusinessType =
            allContractId
        (mFragmentCaches as CommonEngineControlChartFragment).mYearExpiredParam.useType =
            yearExpiredId


        (mFragmentCaches as CommonEngineControlChartFragment).mStockpileAnalyseParam.projectId =
            stockpileAnalyseProjectIds
        (mFragmentCaches as CommonEngineControlChartFragment).mStockpileAnalyseParam.timeScope =
            stockpileAnalyseId
        (mFragmentCaches as CommonEngineControlChartFragment).mClientReturnParam.projectId =
            clientReturnProjectIds
        (mFragmentCaches as CommonEngineControlChartFragment).mClientReturnParam.timeScope =
            clientReturnId
        (mFragmentCaches as CommonEngineControlChartFragment).mImportanceClientParam.projectId =
            importanceClientProjectIds
        (mFragmentCaches as CommonEngineControlChartFragment).mClientFollowParam.projectId =
            clientFollowProjectIds
        (mFragmentCaches as CommonEngineControlChartFragment).mClientFollowParam.intentionalPhase =
            clientFollowText
        (mFragmentCaches as CommonEngineControlChartFragment).mClientRecycleParam.projectIds =
            clientRecycleProjectIds

        (mFragmentCaches as CommonEngineControlChartFragment).intentionalPhasePosition =
            intentionalPhasePosition
        (mFragmentCaches as CommonEngineControlChartFragment).intentionalPhaseList =
            intentionalPhaseList


        (mFragmentCaches as CommonEngineControlChartFragment).mPosition =
            position

        // Returns the freshly built instance through the cache field, so the caller and
        // mFragmentCaches refer to the same fragment.
        return mFragmentCaches
    }


    /**
     * Called only with a non-null ComponentVO and always before the fragment transaction; it
     * receives the inflated root held in view.
     */
    abstract fun initViewWithData(view: View, componentVO: ComponentVO)
    /**
     * Called from the view field's initializer, so it runs while the base class is still being
     * constructed.
     */
    protected abstract fun setViewResId(): Int
    /**
     * Id of the container view that receives the chart fragment when the fragment has no id of its
     * own.
     */
    protected abstract fun setFragmentResId(): Int
    private fun fragmentManager(containerResId: Int, fragment: Fragment?, fragmentManager: FragmentManager) {
        if (fragment != null) {
            val fragmentTransaction = fragmentManager.beginTransaction()
            // A fragment not yet added has id 0, so a fresh instance from getFragment goes into
            // the setFragmentResId() container. A nonzero id is the container the fragment already
            // sits in, and that container is reused.
            fragmentTransaction.replace(if (fragment.id != 0) fragment.id else containerResId, fragment)
            // commitAllowingStateLoss lets the commit go through even after the host's state has
            // been saved; executePendingTransactions then runs it at once, so the fragment is in
            // place when initView returns.
            fragmentTransaction.commitAllowingStateLoss()
            fragmentManager.executePendingTransactions()
        }
    }


}
