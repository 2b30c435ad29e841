/*
 * Shows a dashboard list in which each ComponentVO becomes one chart row, picked by its component
 * code. getItemViewType turns a code such as "A12" into view type 12 by dropping its first
 * character. onCreateViewHolder turns that number back into a code and asks
 * EngineControlConsoleReportHelper for the matching view. convert copies the adapter's public
 * filter fields onto the item, hands the item to the row's BaseEngineControlChartView, and wires
 * its tip icons and filter labels to post EventBus events. The public fields hold the current
 * selection for every chart, and changing one only reaches a row when that row is bound again.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.report.module.chart.entity.param.PopupSelectEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.PopupTextEvent
import com.galmera.cloud.merchants.ui.renderer.BaseEngineControlChartView

import org.greenrobot.eventbus.EventBus

/**
 * Function: 经营看板适配器
 */
class EngineControlConsoleReportAdapter(datas: MutableList<ComponentVO>?) : BaseQuickAdapter<ComponentVO, BaseViewHolder>(datas) {
    /**
     * Given unchanged to addViewWithData on every bind. It stays null until the owner sets it, so
     * set it before the list is first bound.
     */
    var fragmentManager: FragmentManager? = null
    //带入'逾期到期提醒'的项目ids
    var yearExpiredProjectIds: String? = null
    //带入'客户转化'的项目ids
    var customerTransformProjectIds: String? = null
    //带入'租赁到期提醒'的项目ids
    var leaseExpireProjectIds: String? = null
    //带入'待收租金'的项目ids
    var overdueProjectIds: String? = null
    //带入'资管财务'的项目ids
    var financeProjectIds: String? = null
    //带入'销售成交'的项目ids
    var saleSignProjectIds: String? = null
    //带入'招商成交'的项目ids
    var tradeSignProjectIds: String? = null
    //带入'客户来源'的项目ids
    var clientSourceProjectIds: String? = null
    //带入'客户业态'的项目ids
    var clientIndustryProjectIds: String? = null
    //带入'资源售卖'的项目ids
    var resourceSellingProjectIds: String? = null
    //带入'蓄客分析'的项目ids
    var stockpileAnalyseProjectIds: String? = null
    //带入'客户带看'的项目ids
    var clientReturnProjectIds: String? = null
    //带入'重要客户'的项目ids
    var importanceClientProjectIds: String? = null
    //带入'客户跟进'的项目ids
    var clientFollowProjectIds: String? = null
    //带入'客户回收'的项目ids
    var clientRecycleProjectIds: String? = null
    //客户来源：筛选的状态id，结构：状态,1=累计,2=本年,3=本月
    var clientSourceChannelId = 1
    /**
     * Label shown with clientSourceChannelId, so the two change together; the defaults pair 1 with
     * "累计".
     */
    var clientSourceChannelText = "累计"
    //客户来源-客户来源->全部合同id
    var allContractId: String = "all"
    /**
     * Label paired with allContractId; its default "全部合同" matches the "all" id.
     */
    var allPopContractText: String = "全部合同"
    //客户来源-客户来源->全部项目text
    var clientSourceChannelAllProjectText: String = "全部项目"
    //客户来源-客户业态->全部项目
    var clientIndustryAllProjectText: String = "全部项目"
    //客户来源-客户来源->弹窗选中的text标志
    var clientSourceTextSelect: Boolean = false
    //客户来源-客户业态->弹窗选中的text标志
    var clientIndustryTextSelect: Boolean = false
    //客户来源-客户来源->本年签约合同数->租金pop选中text标志
    var leaseSignedTextSelect: String = "all"
    //客户带看、客户跟进、客户回收业态
    var activitiesId: Int = -1
    /**
     * Label paired with activitiesId; -1 with "全部业态" is the unselected, all-types default.
     */
    var activitiesText: String = "全部业态"
    //转租签约：1累计 2本年 3本月
    var leaseSignedId = 1
    /**
     * Label paired with leaseSignedId; the default 1 matches "累计".
     */
    var leaseSignedText = "累计"
    //代理签约业态
    var saleActivitiesId: Int = -1
    /**
     * Label paired with saleActivitiesId; -1 with "全部业态" is the default.
     */
    var saleActivitiesText = "全部业态"
    //代理签约：1累计 2本年 3本月
    var saleSignedId = 1
    /**
     * Label paired with saleSignedId; the default 1 matches "累计".
     */
    var saleSignedText = "累计"
    /**
     * Kept apart from saleSignedId, with its own default of 2, and copied to the item unchanged.
     */
    var saleSignedType = 2
    //资金应收
    var financeId: Int = 1
    /**
     * Label paired with financeId; the default 1 matches "累计".
     */
    var financeText: String = "累计"
    /**
     * Held apart from financeId, though both start at 1; each is copied to the item on its own.
     */
    var financeType: Int = 1 //资金应收：1累计  2本年  3本月
    //逾期欠款
    var overdueType: Int = 1 //逾期欠款：1累计  2本年  3本月
    //租金到期提醒：1累计 2未来三个月 3过去三个月 4全部
    var leaseExpireId = 2
    /**
     * Label paired with leaseExpireId; the default 2 matches "未来三个月" in the code list above.
     */
    var leaseExpireText = "未来三个月"
    //客户转化：客户转化：客户转化：1累计 2本年 3本月 ,默认:-1，表示当前项目
    var customerTransformId = -1
    /**
     * The id starts at -1 but the label starts at "累计", so the pair does not read as one code list
     * entry until a selection is made.
     */
    var customerTransformText: String = "累计"
    //企期到期提醒：1累计 2未来三个月 3过去三个月 4全部
    var yearExpiredType: Int = 1
    //企期到期提醒：全部业态
    var yearExpiredId: Int = -1
    /**
     * This text is paired with yearExpiredId -1 as the default "全部业态" selection.
     */
    var yearExpiredText: String = "全部业态"
    //蓄客分析：1本日 2本周  3本月 4自定义时间段
    var stockpileAnalyseId: Int = 1 //蓄客分析：1本日 2本周  3本月 4自定义时间段
    /**
     * Label paired with stockpileAnalyseId; the default 1 matches "本日".
     */
    var stockpileAnalyseText: String = "本日"
    //客户带看：1本日 2本周  3本月 4月度
    var clientReturnId: Int = 1 //客户带看：1本日 2本周  3本月 4月度
    /**
     * Label paired with clientReturnId; the default 1 matches "本日".
     */
    var clientReturnText: String = "本日"
    //客户跟进：客户跟进选择的日期文案,默认空字符串
    var clientFollowText: String = ""
    //意向阶段：意向阶段选中的阶段---> list的position
    var intentionalPhasePosition = 0 //意向阶段选中的阶段---> list的position
    //意向阶段：意向阶段list
    var intentionalPhaseList: MutableList<String>? = null


    /**
     * Makes one of three kinds of holder, chosen by the type that getItemViewType gave.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder: BaseViewHolder
        // Type -1 gets an empty view. Types 819 and 273 use the base adapter's own view creation.
        // Every other type gets a view built from its component code.
        if (viewType == -1) {
            // A blank View for rows whose code could not be read; convert returns early for this
            // type, so nothing tries to find widgets in it.
            holder = BaseViewHolder(View(parent.context))
        } else if (viewType == BaseQuickAdapter.FOOTER_VIEW ||
                viewType == BaseQuickAdapter.HEADER_VIEW) {
            // Header and footer holders are left to BaseQuickAdapter so they keep its own layouts.
            holder = super.onCreateViewHolder(parent, viewType)
        } else {
            // Turns the number back into a code by putting "A" in front, so type 12 asks for the
            // view of code "A12". The layout params give the row the full list width and let its
            // height follow its content.
            holder = BaseViewHolder(EngineControlConsoleReportHelper.getViewByCode(parent.context, "${"A"}${viewType}")?.apply {
                layoutParams= ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
        }
        // Whichever branch ran, the holder comes back from this single return.
        return holder
    }

    /**
     * Binds one row. It first looks up every known widget, then skips type -1, copies the
     * adapter's state onto the item, builds the chart, and last sets click listeners.
     */
    override fun convert(helper: BaseViewHolder?, item: ComponentVO?) {
        // Each chart layout has only some of these ids. The lookups that find nothing are skipped
        // by the ?. calls on the listeners below.
        val mIVResourceSelling = helper?.getView<ImageView>(R.id.mIVResourceSelling)//资源售卖中的问号图标
        val mClientSourceChannel = helper?.getView<ImageView>(R.id.mClientSourceChannel)//客户来源中的问号图标
        val mClientIndustry = helper?.getView<ImageView>(R.id.mClientIndustry)//客户业态中的问号图标
        val mLeaseSigned = helper?.getView<ImageView>(R.id.mLeaseSigned)//转租签约中的问号图标
        val mSellSigned = helper?.getView<ImageView>(R.id.mSellSigned)//代理签约中的问号图标
        val mFinanceReceivable = helper?.getView<ImageView>(R.id.mFinanceReceivable)//资金应收中的问号图标
        val mOverdueDebt = helper?.getView<ImageView>(R.id.mOverdueDebt)//逾期欠款中的问号图标
        val mIVLeaseExpire = helper?.getView<ImageView>(R.id.mIVLeaseExpire)//租金到期提醒中的问号图标
        val mIVCustomerTransform = helper?.getView<ImageView>(R.id.mIVCustomerTransform)//客户转化中的问号图标
        val mYearExpired = helper?.getView<ImageView>(R.id.mYearExpired)//企期到期提醒中的问号图标
        val mStockpileAnalyse = helper?.getView<ImageView>(R.id.mStockpileAnalyse)//蓄客分析中的问号图标
        val mClientReturn = helper?.getView<ImageView>(R.id.mClientReturn)//客户带看中的问号图标
        val mImportanceClient = helper?.getView<ImageView>(R.id.mImportanceClient)//重要客户中的问号图标
        val mClientFollow = helper?.getView<ImageView>(R.id.mClientFollow)//客户跟进中的问号图标
        val mClientRecycle = helper?.getView<ImageView>(R.id.mClientRecycle)//客户回收中的问号图标

        // Filter labels that open a selection popup; like the icons, most rows have only a few of
        // them.
        val mClientSourceChannelTv = helper?.getView<TextView>(R.id.mClientSourceChannelTv)//客户来源-累计
        val clientSourceChannelAllProject = helper?.getView<TextView>(R.id.clientSourceChannelAllProject)//客户来源-全部项目
        val clientIndustryAllProject = helper?.getView<TextView>(R.id.clientIndustryAllProject)//客户业态-全部项目
        val allActivities = helper?.getView<TextView>(R.id.allActivities)//全部业态
        val monthly = helper?.getView<TextView>(R.id.monthly)//转租签约业态-累计
        val signedStatActivities = helper?.getView<TextView>(R.id.signedStatActivities)//代理签约业态-累计
        val signedStatMonth = helper?.getView<TextView>(R.id.signedStatMonth)//代理签约累计
        val financeMonth = helper?.getView<TextView>(R.id.financeMonth)//资金应收累计
        val tvLeaseExpire = helper?.getView<TextView>(R.id.tvLeaseExpire)// 租金到期提醒中的 累计
        val tvCustomerTransform = helper?.getView<TextView>(R.id.tvCustomerTransform)// 客户转化中的 累计
        val tvYearExpired = helper?.getView<TextView>(R.id.tvYearExpired)// 逾期到期提醒中的 累计
        val tvAllContract = helper?.getView<TextView>(R.id.tvAllContract)// 客户来源本年的 本日
        val mStockpileAnalyseTv = helper?.getView<TextView>(R.id.mStockpileAnalyseTv)// 蓄客分析 的 本日
        val mClientReturnTv = helper?.getView<TextView>(R.id.mClientReturnTv)// 客户带看 的 本日

        //未识别的组件类型不做绑定
        if (helper?.itemViewType == -1) return

        // The item is how the chart view gets its data, so these project ids must be copied before
        // addViewWithData reads them. They are copied again on every bind, so the latest values
        // always win.
        item?.yearExpiredProjectIds = yearExpiredProjectIds
        item?.customerTransformProjectIds = customerTransformProjectIds
        item?.leaseExpireProjectIds = leaseExpireProjectIds
        item?.overdueProjectIds = overdueProjectIds
        item?.financeProjectIds = financeProjectIds
        item?.saleSignProjectIds = saleSignProjectIds
        item?.tradeSignProjectIds = tradeSignProjectIds
        item?.clientSourceProjectIds = clientSourceProjectIds
        item?.clientIndustryProjectIds = clientIndustryProjectIds
        item?.resourceSellingProjectIds = resourceSellingProjectIds
        item?.stockpileAnalyseProjectIds = stockpileAnalyseProjectIds
        item?.clientReturnProjectIds = clientReturnProjectIds
        item?.importanceClientProjectIds = importanceClientProjectIds
        item?.clientFollowProjectIds = clientFollowProjectIds
        item?.clientRecycleProjectIds = clientRecycleProjectIds

        // Same copy for the time-range, business-type and label selections, so a changed field
        // shows up once notify causes a rebind.
        item?.clientSourceChannelId = clientSourceChannelId
        item?.clientSourceChannelText = clientSourceChannelText//客户来源是  累计
        item?.allContractId = allContractId
        item?.allPopContractText = allPopContractText//客户来源是  累计-客户来源是  全部合同
        item?.clientSourceChannelAllProjectText = clientSourceChannelAllProjectText//客户来源是  累计-客户来源是  全部项目
        item?.clientIndustryAllProjectText = clientIndustryAllProjectText//客户来源是  累计-客户业态-全部项目
        item?.clientSourceTextSelect = clientSourceTextSelect//客户来源是  累计-客户来源是  全部项目的弹窗影藏与消失
        item?.clientIndustryTextSelect = clientIndustryTextSelect//客户来源是  累计-客户业态-全部项目的弹窗影藏与消失
        item?.leaseSignedTextSelect = leaseSignedTextSelect//客户来源是  累计-本年合同签约数-租金 的弹窗影藏与消失
        item?.activitiesId = activitiesId//全部业态的状态值 --->id
        item?.activitiesText = activitiesText//全部业态的状态文案 --->
        item?.leaseSignedId = leaseSignedId
        item?.leaseSignedText = leaseSignedText//转租签约的业态文案 --->累计
        item?.saleActivitiesId = saleActivitiesId//代理签约的业态类型 --->id
        item?.saleActivitiesText = saleActivitiesText//代理签约的业态文案 --->全部业态
        item?.saleSignedId = saleSignedId
        item?.saleSignedText = saleSignedText//代理签约的时间文案 --->累计
        item?.saleSignedType = saleSignedType
        item?.financeId = financeId
        item?.financeText = financeText//资金应收的文案 --->累计
        item?.financeType = financeType//资金应收选择 累计:1  本年:2  本月:3
        item?.overdueType = overdueType//逾期欠款：1累计  2本年  3本月
        item?.leaseExpireId = leaseExpireId
        item?.leaseExpireText = leaseExpireText//租金到期提醒的时间
        item?.customerTransformId = customerTransformId//客户转化：客户转化：1累计 2本年 3本月
        item?.customerTransformText = customerTransformText//客户转化的文案：累计
        item?.yearExpiredType = yearExpiredType//逾期到期提醒：1累计 2未来三个月 3过去三个月 4全部
        item?.yearExpiredId = yearExpiredId//逾期到期提醒：业态
        item?.yearExpiredText = yearExpiredText//逾期到期提醒的：全部业态
        item?.stockpileAnalyseId = stockpileAnalyseId//蓄客分析：1本日 2本周  3本月 4自定义时间段
        item?.stockpileAnalyseText = stockpileAnalyseText//蓄客分析文案 本日
        item?.clientReturnId = clientReturnId//客户带看的：1本日 2本周  3本月
        item?.clientReturnText = clientReturnText//客户带看文案:本日
        item?.clientFollowText = clientFollowText
        item?.intentionalPhasePosition = intentionalPhasePosition//客户回收意向阶段选中的阶段---> list的position
        item?.intentionalPhaseList = intentionalPhaseList//客户回收意向阶段的列表

        // The row's adapter position is stored on the item before the chart is built. This
        // position counts header rows, unlike the index used in getItemViewType.
        item?.position = helper?.adapterPosition!!
        (helper!!.itemView as BaseEngineControlChartView).addViewWithData(item, fragmentManager)

        //资源售卖->售卖箱Tip事件
        mIVResourceSelling?.setOnClickListener(object : View.OnClickListener {
            // setOnClickListener replaces any earlier listener. A recycled row therefore always
            // captures the item it is showing now, not the one it showed before.
            override fun onClick(view: View) {
                // The icon itself is the popup anchor. If item or its tip is null, toString on the
                // nullable value gives the text "null".
                EventBus.getDefault().post(PopupTextEvent(mIVResourceSelling as View, item?.tip.toString()))
            }
        })

        //客户来源->累计Tip事件
        mClientSourceChannel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Uses the same tip field as every other icon; only the anchor view differs
                // between these listeners.
                EventBus.getDefault().post(PopupTextEvent(mClientSourceChannel as View, item?.tip.toString()))
            }
        })

        //客户业态->Tip事件
        mClientIndustry?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The tip text is read at click time from the captured item, so it reflects any
                // tip change made after binding.
                EventBus.getDefault().post(PopupTextEvent(mClientIndustry as View, item?.tip.toString()))
            }
        })

        //转租签约->Tip事件
        mLeaseSigned?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                EventBus.getDefault().post(PopupTextEvent(mLeaseSigned as View, item?.tip.toString()))
            }
        })

        //销售签约->Tip事件
        mSellSigned?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                EventBus.getDefault().post(PopupTextEvent(mSellSigned as View, item?.tip.toString()))
            }
        })

        //资金应收->Tip事件
        mFinanceReceivable?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                EventBus.getDefault().post(PopupTextEvent(mFinanceReceivable as View, item?.tip.toString()))
            }
        })

        //逾期欠款->Tip事件
        mOverdueDebt?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                EventBus.getDefault().post(PopupTextEvent(mOverdueDebt as View, item?.tip.toString()))
            }
        })

        //租金到期提醒->Tip事件
        mIVLeaseExpire?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                EventBus.getDefault().post(PopupTextEvent(mIVLeaseExpire as View, item?.tip.toString()))
            }
        })

        //客户转化->Tip事件
        mIVCustomerTransform?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Same pattern as the icons above: the anchor is this icon and the text is
                // item.tip.
                EventBus.getDefault().post(PopupTextEvent(mIVCustomerTransform as View, item?.tip.toString()))
            }
        })

        //企期到期提醒->Tip事件
        mYearExpired?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                EventBus.getDefault().post(PopupTextEvent(mYearExpired as View, item?.tip.toString()))
            }
        })
        //蓄客分析->Tip事件
        mStockpileAnalyse?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                EventBus.getDefault().post(PopupTextEvent(mStockpileAnalyse as View, item?.tip.toString()))
            }
        })

        //客户带看->Tip事件
        mClientReturn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                EventBus.getDefault().post(PopupTextEvent(mClientReturn as View, item?.tip.toString()))
            }
        })

        //重要客户->Tip事件
        mImportanceClient?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                EventBus.getDefault().post(PopupTextEvent(mImportanceClient as View, item?.tip.toString()))
            }
        })

        //客户跟进->Tip事件
        mClientFollow?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Only rows whose layout has this icon get the listener; other rows leave the
                // variable null.
                EventBus.getDefault().post(PopupTextEvent(mClientFollow as View, item?.tip.toString()))
            }
        })

        //客户回收->Tip事件
        mClientRecycle?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                EventBus.getDefault().post(PopupTextEvent(mClientRecycle as View, item?.tip.toString()))
            }
        })

        //客户来源->累计 点击带出弹窗
        mClientSourceChannelTv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // adapterPosition is read when the click happens, not when the row is bound. The
                // event therefore carries the row's current position even after items move, and !!
                // throws if helper is null.
                EventBus.getDefault().post(PopupSelectEvent(mClientSourceChannelTv as View, helper?.adapterPosition!!))
            }
        })

        //客户来源->全部项目 点击带出弹窗
        clientSourceChannelAllProject?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Only the anchor view and the row position go into the event here. The popup kind
                // must be told apart by which label view was passed.
                EventBus.getDefault().post(PopupSelectEvent(clientSourceChannelAllProject as View, helper?.adapterPosition!!))
            }
        })

        //客户业态->全部项目 点击带出弹窗
        clientIndustryAllProject?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                EventBus.getDefault().post(PopupSelectEvent(clientIndustryAllProject as View, helper?.adapterPosition!!))
            }
        })

        //客户带看->全部业态 点击带出弹窗
        allActivities?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // This one label is shared by the customer visit, follow-up and recycle charts,
                // whose choice all lands in activitiesId and activitiesText.
                EventBus.getDefault().post(PopupSelectEvent(allActivities as View, helper?.adapterPosition!!))
            }
        })

        //转租签约->累计 点击带出弹窗
        monthly?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Opens the lease-sign range popup; the chosen value is expected back in
                // leaseSignedId and leaseSignedText before the next bind.
                EventBus.getDefault().post(PopupSelectEvent(monthly as View, helper?.adapterPosition!!))
            }
        })

        //销售签约->代理签约 点击带出弹窗
        signedStatActivities?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                EventBus.getDefault().post(PopupSelectEvent(signedStatActivities as View, helper?.adapterPosition!!))
            }
        })

        //销售签约->累计 点击带出弹窗
        signedStatMonth?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                EventBus.getDefault().post(PopupSelectEvent(signedStatMonth as View, helper?.adapterPosition!!))
            }
        })

        //资金应收累计 点击带出弹窗
        financeMonth?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Opens the finance range popup; financeId, financeText and financeType are all
                // copied to the item on the next bind.
                EventBus.getDefault().post(PopupSelectEvent(financeMonth as View, helper?.adapterPosition!!))
            }
        })

        //租金到期提醒 点击带出弹窗
        tvLeaseExpire?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                EventBus.getDefault().post(PopupSelectEvent(tvLeaseExpire as View, helper?.adapterPosition!!))
            }
        })

        //客户转化 点击带出弹窗
        tvCustomerTransform?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                EventBus.getDefault().post(PopupSelectEvent(tvCustomerTransform as View, helper?.adapterPosition!!))
            }
        })

        //企期到期提醒 点击带出弹窗
        tvYearExpired?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                EventBus.getDefault().post(PopupSelectEvent(tvYearExpired as View, helper?.adapterPosition!!))
            }
        })

        //客户来源本年的 全部合同 的本日 点击带出弹窗
        tvAllContract?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The anchor is the all-contracts label of the client source chart, which pairs
                // with allContractId and allPopContractText.
                EventBus.getDefault().post(PopupSelectEvent(tvAllContract as View, helper?.adapterPosition!!))
            }
        })

        //蓄客分析的本日 点击带出弹窗
        mStockpileAnalyseTv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                EventBus.getDefault().post(PopupSelectEvent(mStockpileAnalyseTv as View, helper?.adapterPosition!!))
            }
        })

        //客户带看的本日 点击带出弹窗
        mClientReturnTv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Last of the popup labels; its range is carried back through clientReturnId and
                // clientReturnText.
                EventBus.getDefault().post(PopupSelectEvent(mClientReturnTv as View, helper?.adapterPosition!!))
            }
        })
    }

    /**
     * 重写父类，自定义ItemView的viewType
     */
    override fun getItemViewType(position: Int): Int {
        // Header and footer types from the base class are kept, and every other row gets a number
        // taken from its component code.
        var viewType = super.getItemViewType(position)
        if (viewType != BaseQuickAdapter.FOOTER_VIEW && viewType != BaseQuickAdapter.HEADER_VIEW) {
            // Subtracting headerLayoutCount turns the adapter position into a data index. The code
            // drops its first character and the rest is parsed, so "A12" gives 12. A null list,
            // item or code falls back to -1, and a rest that is not a number makes toInt throw.
            viewType = mData?.get(position - headerLayoutCount)?.run {
                code?.substring(1, code!!.length)?.toInt()
            } ?: -1
        }
        // The number returned here is the viewType that onCreateViewHolder receives, so both
        // methods must keep the same "A" prefix.
        return viewType
    }
}
