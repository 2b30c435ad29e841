/*
 * Shows the detail of one workflow task, either to-do or done, as a row of tabs over a pager of
 * fragments built from a form that the server describes. onCreate copies the task from the intent
 * into mParam, sets a bracketed process-type label and asks the presenter for data; the presenter
 * answers through getSuccess or getFail. getSuccess walks the form's field list and appends
 * matching entries to titles and fragments: the approval-info field becomes an approval fragment
 * fed with a parameter map, and every other group becomes a list fragment. initView then binds the
 * pager and tabs, so both lists must be filled, in pairs, before it runs.
 */
package com.galmera.cloud.merchants.process.module.upcoming.sale.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.gson.internal.LinkedTreeMap
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.getColorCompat
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.tablayout.TabLayout
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.ActConfigActinstFormField
import com.galmera.cloud.merchants.process.entity.bean.DynamicBusinessDetail
import com.galmera.cloud.merchants.process.entity.param.SaleSubscribeBacklogParam
import com.galmera.cloud.merchants.process.module.upcoming.order.view.activity.ViewTheProcessV3Activity
import com.galmera.cloud.merchants.process.module.upcoming.sale.presenter.SaleSubscribeBacklogPresenter
import com.galmera.cloud.merchants.process.module.upcoming.sale.view.fragment.WorkFlowApprovalCommonFragment
import com.galmera.cloud.merchants.process.module.upcoming.sale.view.fragment.WorkFlowCommonListFragment
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.bean.UpcomingDto
import com.galmera.cloud.merchants.provider.extend.deepCopy
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.global.MerchantsConstant
import com.galmera.cloud.merchants.provider.global.ProcessType
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import kotlinx.android.synthetic.main.activity_work_flow_common_detail.*

class WorkFlowCommonDetailActivity : AppMvpBaseActivity<SaleSubscribeBacklogPresenter>(), GetContract.View<DynamicBusinessDetail> {
    // Assigned only from the intent's UpcomingDto; getSuccess compares it to pick the processId
    // source and the reject-and-submit flag.
    private lateinit var processTypeName: String
    // titles and fragments are parallel lists: the tab at index i is labelled titles[i] and shows
    // fragments[i], so every append to one is paired with an append to the other.
    private val titles by lazy { mutableListOf<String>() }
    private val fragments by lazy { mutableListOf<Fragment>() }
    // Request sent by the presenter on the first load and on retry; its taskStatus also decides
    // done-only behaviour in the tabs and fragments.
    private val mParam by lazy { SaleSubscribeBacklogParam() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_work_flow_common_detail))
        // The loading state lasts until getSuccess shows content, or until a missing task or
        // getFail shows the retry view.
        showLoading()
        // The cast is to a nullable type, so a missing extra gives null and leads to the retry
        // branch.
        val upcomingDto = intent.getSerializableExtra("intent_data_key") as UpcomingDto?
        mParam.taskStatus = intent.getIntExtra("intent_data_key2", 0)
        if (upcomingDto != null) {
            mParam.taskId = upcomingDto.taskId
            mParam.objectId = "${upcomingDto.businessId}"
            mParam.businessType = upcomingDto.businessType
            mParam.processId = upcomingDto.processId
            processTypeName = upcomingDto.processType
            // Maps the process key to a label wrapped by the bracket_s format; the same label is
            // later passed to the process record screen. Two different keys share the rent
            // reduction label.
            when (upcomingDto.processType) {
                ProcessType.SALE_CONTRACT_APPROVAL_PROCESS.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.sale_approval))
                }
                ProcessType.SALE_PRICE_STANDARD_APPROVAL_PROCESS.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.sale_housing_resource_price))
                }
                ProcessType.SALE_ORDER_APPROVAL_PROCESS.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.sale_order))
                }
                MerchantsConstant.PROCESS_ORDER -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.rent_order))
                }
                MerchantsConstant.PROCESS_CONTRACT -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.rent_approval))
                }
                ProcessType.PUBLIC_COOPERATE_BUSINESS_ORDER_CHECK_PROCESS.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.property_order))
                }
                ProcessType.PUBLIC_COOPERATE_BUSINESS_CONTRACT_CHECK_PROCESS.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.property_approval))
                }
                ProcessType.COOPERATE_BUSINESS_CONTRACT_CHECK_TRANSFER.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.rent_make_over_approval))
                }
                MerchantsConstant.PROCESS_TERMINATION_AGREEMENT -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.abort_protocol))
                }
                ProcessType.COOPERATE_BUSINESS_CONTRACT_CHECK_REDUCTION_RENT.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.rent_reduction_approval))
                }
                ProcessType.OLD_LEASE_SHRINK_COOPERATE.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.rent_reduction_approval))
                }
                MerchantsConstant.PROCESS_LATE_FEE_DEDUCTION -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.delay_money_recrease))
                }
                MerchantsConstant.ORDER_OBSOLETE_AUDIT -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.order_obsolete_audit))
                }
                MerchantsConstant.CONTRACT_OBSOLETE_AUDIT -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.contract_obsolete_audit))
                }
                MerchantsConstant.PROCESS_LEASE_CONTRACT_OUTGOING_PROCESS -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.lease_contract_throw_a_lease))
                }
                MerchantsConstant.LEASE_EDIT_PRICE -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.lease_edit_house_price))
                }
                MerchantsConstant.PROCESS_LEASE_CONTRACT_ENTER_PROCESS -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.contract_enter_process))
                }
                MerchantsConstant.RENT_NEW_HOUSE_PRICE -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.rent_new_house_price))
                }
                ProcessType.POWER_OFF_NOTICE_PROCESS.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.power_cut_notify))
                }
                MerchantsConstant.PROCESS_HOUSING_EDIT_PROCESS -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.housing_edit_approval))
                }
                ProcessType.FLOOR_EDIT_AUDIT.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.floor_edit))
                }
                ProcessType.STAGE_EDIT_AUDIT.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.stage_edit))
                }
                ProcessType.BUILDING_EDIT_AUDIT.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.building_edit))
                }
                ProcessType.PROJECT_EDIT_AUDIT.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.project_edit))
                }
                ProcessType.BUSINESS_CHANGE.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.business_change))
                }
                ProcessType.HOUSE_RESERVE_AUDIT.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.house_reserve))
                }
                ProcessType.SHRINK_RENT.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.audit_order))
                }
                ProcessType.AREA_COMPENSATION.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.area_compensation))
                }
                ProcessType.AREA_COMPENSATION_BATCH.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.area_compensation_batch))
                }
                ProcessType.SALE_CONTRACT_DISCARD_PROCESS.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.sale_contract_discard))
                }
                ProcessType.SALE_ORDER_CHANGE_APPROVAL_PROCESS.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.sale_order_change))
                }
                ProcessType.SALE_ORDER_DISCARD_PROCESS.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.sale_order_discard))
                }
                ProcessType.BUILDING_INFO_IMPORT_UPDATE.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.building_info_import_update))
                }
                ProcessType.SHRINK_RENT_SPIT.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.shrink_rent_spit))
                }
                ProcessType.SALE_PRICE_IMPORT_UPDATE.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.sale_price_import_update))
                }
                ProcessType.RENT_PRICE_IMPORT_UPDATE.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.rent_price_import_update))
                }
                ProcessType.FINANCE_MITIGATE.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.finance_mitigate_audit))
                }
                ProcessType.RERENT_CONTRACT.processDefKey -> {
                    mTextProcessType.text =
                        getString(R.string.bracket_s, getString(R.string.rerent_contract))
                }
                else -> {
                    // Unlisted process keys get an empty label, so the record screen also receives
                    // an empty string.
                    mTextProcessType.text =""
                }
            }
            mTextProcessTitle.text = upcomingDto.processName
            mTextTitle.text = if (mParam.taskStatus == SaleSubscribeBacklogParam.TODO) {
                "${getString(R.string.todo_detail)}"
            } else {
                "${getString(R.string.have_done_detail)}"
            }
            // The request is made only when a task was passed in; p is nullable, so no request is
            // sent while no presenter exists.
            p?.getData(mParam)
            // The click reads mTextProcessType.text at click time and forwards it with the task to
            // the record screen.
            mTextApprovalRecord.setOnDelayClickListener {
                AnkoInternals.internalStartActivity(
                    this,
                    ViewTheProcessV3Activity::class.java,
                    arrayOf(
                        "intent_data_key" to upcomingDto,
                        "intent_data_key2" to mTextProcessType.text
                    )
                )
                // The transition animation is applied right after the start call.
                JumpAnimUtils.jumpTo(this)
            }
        } else {
            // Without a task no request is made; a retry then sends mParam holding only
            // taskStatus.
            showRetry()
        }
    }

    // Binds the pager to fragments and builds the tabs from titles. It must run after getSuccess
    // has filled both lists, because the adapter's count and the tab count come from them.
    private fun initView() {
        // The adapter reads fragments by position at the time the pager asks, so the list must not
        // change length while the pager shows it.
        mViewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }
        setTabView()
        // Posted so that it runs after layout, when the custom tab views have measured heights.
        // The strip only grows, to its tallest tab: with a 40px strip and tabs measuring 36px and
        // 52px the height becomes 52px.
        mTabLayout.post {
            var maxTextHeight = mTabLayout.height
            repeat(titles.size) {
                val tabView: View? = mTabLayout.getTabAt(it)?.customView
                if (tabView != null) {
                    maxTextHeight = maxTextHeight.coerceAtLeast(
                        tabView.measuredHeight
                    )
                }
            }
            // The layout is requested only when the height actually changed.
            if (maxTextHeight != mTabLayout.height) {
                mTabLayout.layoutParams.height = maxTextHeight
                mTabLayout.requestLayout()
            }
        }

    }

    // Adds one custom tab per title, then links tab selection and pager paging in both directions.
    private fun setTabView() {
        repeat(titles.size) {
            val tab = mTabLayout.newTab()
            // The title is compared with the localized audit_info string; that tab uses a layout
            // with a star marker.
            val inflate = if (titles[it] != getString(R.string.audit_info)) {
                layoutInflater.inflate(R.layout.item_sale_detail_tab, null)
            } else {
                layoutInflater.inflate(R.layout.item_sale_detail_tab_specific, null)
            }

            // The star marker is hidden for the audit-info tab when the task is already done.
            if (titles[it] == getString(R.string.audit_info) && mParam.taskStatus == SaleSubscribeBacklogParam.DONE) {
                inflate.findViewById<TextView>(R.id.mTextStar).visibility = View.GONE
            }

            inflate.findViewById<TextView>(R.id.tv_tab_name).run {
                // The selection listener is added only after all tabs exist, so the first tab's
                // starting colour is set here instead.
                if (it == 0) setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.mainColor
                    )
                )
                text = titles[it]
            }
            tab.customView = inflate
            mTabLayout.addTab(tab)
        }
        // Selecting a tab moves the pager and colours the tab text with the main colour;
        // unselecting turns it gray.
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mViewPager.currentItem = tab.position
                tab.customView?.findViewById<TextView>(R.id.tv_tab_name)
                    ?.setTextColor(getColorCompat(R.color.mainColor))
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

                tab.customView?.findViewById<TextView>(R.id.tv_tab_name)
                    ?.setTextColor(getColorCompat(R.color.gray_666666))
            }

        })

        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // A swipe selects the matching tab, and the tab listener then sets the pager to the
            // page it is already on.
            override fun onPageSelected(position: Int) {
                mTabLayout.getTabAt(position)?.select()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        // A limit equal to the tab count keeps every page's fragment view alive while swiping
        // between tabs.
        mViewPager.offscreenPageLimit = titles.size
    }


    // Rebuilds titles and fragments from the form description. businessMap gathers values from the
    // groups read earlier, and the approval-info field copies them into parameterMap, so only
    // groups that come before that field feed its parameters. For example, a radio field rent_type
    // with default "2" in an earlier group makes parameterMap["rent_type"] equal to 2 when
    // rent_type is a declared parameter.
    override fun getSuccess(data: DynamicBusinessDetail) {
        titles.clear()
        fragments.clear()
        // parameterMap holds non-null values; names from paramList become its keys.
        val parameterMap = hashMapOf<String, Any>()
        val businessMap = hashMapOf<String?, Any?>()
        if (data.fieldList != null) {

            // Fields with a null or empty fieldExplain produce no tab and feed nothing into
            // businessMap.
            data.fieldList?.forEach {
                if (!it.fieldExplain.isNullOrEmpty()) {
                    when (it.fieldExplain) {
                        "审批意见" -> {
                            // The field with this label is skipped entirely.
                            return@forEach
                        }
                        "审批信息" -> {
                            // Each declared parameter name becomes a key, valued from businessMap
                            // or "" when no earlier group supplied it; sessionAndSqlUrl takes its
                            // remark instead. Only these keys are later replaced by ids, and a
                            // null paramName makes the !! throw.
                            data.paramList?.forEach { bean ->
                                if (businessMap[bean.paramName] != null) {
                                    parameterMap[bean.paramName!!] = businessMap[bean.paramName]!!
                                } else {
                                    parameterMap[bean.paramName!!] = ""
                                }
                                if (bean.paramName == "sessionAndSqlUrl") {
                                    parameterMap[bean.paramName!!] = bean.remark ?: ""

                                }
                            }
                            // With a null or empty subList this field adds no tab.
                            if (!it.subList.isNullOrEmpty()) {
                                val businessData = data.businessData
                                // businessData is used as a map only when Gson parsed it as
                                // LinkedTreeMap; otherwise an empty map makes every id lookup
                                // resolve to -1.
                                val alData = if (businessData is LinkedTreeMap<*, *>) {
                                    businessData as LinkedTreeMap<String, Any>
                                } else {
                                    LinkedTreeMap<String, Any>()
                                }
                                // contractId comes from the nested contract map's id when a
                                // contract key exists, else from the top-level id. If contract is
                                // not a map, the as? cast gives null and contractId keeps its
                                // earlier value.
                                if (parameterMap.containsKey("contractId")) {
                                    var finalBusinessData: LinkedTreeMap<String, Any>? =
                                        if (alData.containsKey("contract")) {
                                            alData["contract"] as? LinkedTreeMap<String, Any>
                                        } else {
                                            alData
                                        }


                                    if (finalBusinessData != null) {
                                        parameterMap["contractId"] =
                                            finalBusinessData?.get("id").mappingToLong()
                                    }
                                }
                                // 订单ID
                                parameterMap.containKeyPutValue("orderId", alData["id"])
                                // 终止ID
                                parameterMap.containKeyPutValue("terminationId", alData["id"])
                                // 减免ID
                                parameterMap.containKeyPutValue("reduceId", alData["id"])
                                // Each id key is replaced only if paramList declared it, and all
                                // of them take businessData's top-level id through mappingToLong:
                                // "1024" becomes 1024L, 1024.0 becomes 1024, and a missing id
                                // becomes -1.
                                parameterMap.containKeyPutValue("outgoingId", alData["id"])
                                // 改价ID
                                parameterMap.containKeyPutValue("roomPriceId", alData["id"])
                                // 进场报告
                                parameterMap.containKeyPutValue("enterId", alData["id"])
                                // 租金降低审批
                                parameterMap.containKeyPutValue("reductionId", alData["id"])

                                // 流程ID
                                if (parameterMap.containsKey("processId")) {
                                    // Every process type except business change gets the numeric
                                    // id; business change gets businessData's processId as text,
                                    // which is "null" when absent.
                                    if (this.processTypeName != ProcessType.BUSINESS_CHANGE.processDefKey) {
                                        parameterMap["processId"] = alData["id"].mappingToLong()
                                    } else {
                                        parameterMap["processId"] =
                                            alData["processId"].toString()
                                    }
                                }
                                parameterMap.containKeyPutValue("id", alData["id"])
                                parameterMap.containKeyPutValue("noticeId", alData["id"])
                                // reserveId reads its own key from businessData, not the id.
                                parameterMap.containKeyPutValue("reserveId", alData["reserveId"])
                                // 项目id
                                if (parameterMap.containsKey("projectId")) {
                                    // A declared projectId is replaced with the project id from
                                    // TokenHelper; taskId below is always put, declared or not.
                                    parameterMap["projectId"] = TokenHelper.getProjectId()
                                }
                                // 任务id
                                parameterMap["taskId"] = mParam.taskId

                                // The approval tab is added only when the first sub item's
                                // businessData is null or a list; any other value leaves this
                                // field without a tab. The list is passed on as maps with an
                                // unchecked cast.
                                if (it.subList?.get(0)?.businessData == null || it.subList?.get(0)?.businessData is ArrayList<*>) {
                                    titles.add(it.fieldExplain!!)
                                    val approvalCommonFragment = WorkFlowApprovalCommonFragment.newInstance(
                                        parameterMap,
                                        it.subList?.get(0)?.businessData as ArrayList<HashMap<String, Any>>?
                                    )
                                    // These paramKey values mark the task as a rejected one; three
                                    // of the process types also get rejectAndSubmit.
                                    when (data.paramKey) {
                                        "salePriceStandardService-checkReject",
                                        "standardPriceBusinessProcessService-checkReject",
                                        "cooperateBusinessContractExtBusinessProcessService-powerOffNoticeEditor",
                                        "saleContractService-checkReject",
                                        "businessInfoChangeProcessService-checkReject",
                                        "cooperateBusinessOrderBusinessProcessService-rejectEditor",
                                        "lateChargesReduceBusinessProcessService-checkReject",
                                        "lease_contract_relet_process_reject",
                                        "cooperateBusinessContractBusinessProcessService-checkReject",
                                        "leaseContractTerminationBusinessProcessService-startProcess",
                                        "standardPriceBusinessProcessService-checkRejectEdit",
                                        "saleOrderService-checkReject",
                                        "LeaseContractOutgoingBusinessProcessService-rejectEdit",
                                        "leaseContractEnterService-checkReject",
                                        "LeaseContractReductionService-rejectHandler" -> {
                                            approvalCommonFragment.reject = true
                                            when (this.processTypeName) {
                                                MerchantsConstant.RENT_NEW_HOUSE_PRICE -> {
                                                    approvalCommonFragment.rejectAndSubmit = true
                                                }
                                                ProcessType.POWER_OFF_NOTICE_PROCESS.processDefKey -> {
                                                    approvalCommonFragment.rejectAndSubmit = true
                                                }
                                                MerchantsConstant.LEASE_EDIT_PRICE -> {
                                                    approvalCommonFragment.rejectAndSubmit = true
                                                }
                                            }
                                        }
                                    }

                                    // Done tasks open the approval fragment in its done state.
                                    if (mParam.taskStatus == SaleSubscribeBacklogParam.DONE) {
                                        approvalCommonFragment.isDone = true
                                    }
                                    fragments.add(approvalCommonFragment)
                                }
                            }
                            // Ends the approval-info field here, so the hidden-title and list
                            // handling below never apply to it.
                            return@forEach
                        }
                        else -> {

                        }
                    }
                    // Groups of this type become one tab per business data row instead of a single
                    // list tab.
                    if (it.fieldType == "hide_primary_title") {
                        handleHidePrimaryTitle(it)
                        return@forEach
                    }

                    // Stores each sub field's value by fieldName for later parameter lookups.
                    // Radio fields store their default as an Int, 0 when null, and a non-numeric
                    // default makes toInt throw.
                    it.subList?.forEach {
                        if (it.fieldType == "input_radio") {
                            businessMap[it.fieldName!!] =
                                it.fieldDefaultValue?.toInt() ?: 0
                        } else {
                            // toString on a null businessData gives "null", which is stored as
                            // text.
                            var valueValue: String = it.businessData.toString()
                            when (valueValue) {
                                "是" -> {
                                    businessMap[it.fieldName!!] = 1
                                    // This return targets the inner forEach, so it moves to the
                                    // next sub field after storing 1.
                                    return@forEach
                                }
                                "否" -> {
                                    businessMap[it.fieldName!!] = 0
                                    return@forEach
                                }
                            }
                            // Only this path checks for a null fieldName; the radio and "是"/"否"
                            // paths use !! and throw on null.
                            if (it.fieldName != null)
                                businessMap[it.fieldName!!] = valueValue
                        }
                    }
                    // Every remaining field with a subList gets a list tab, even when that list is
                    // empty.
                    if (it.subList != null) {
                        titles.add(it.fieldExplain!!)
                        fragments.add(
                            WorkFlowCommonListFragment.newInstance(
                                it.subList!!,
                                mParam.taskStatus == SaleSubscribeBacklogParam.DONE
                            )
                        )
                    }
                }
            }
        }
        // The server's process name replaces the intent's name only when it is non-empty.
        if (!data.processAllTaskDetailsNew?.processName.isNullOrEmpty())
            mTextProcessTitle.text = data.processAllTaskDetailsNew?.processName
        // The approval record entry stays hidden until data has loaded.
        mTextApprovalRecord.visibility = View.VISIBLE
        initView()
        showContent()
    }

    // For each map row in the field's businessData, builds one list tab from the first sub item's
    // own subList, which acts as a template. The tab title is the template's fieldExplain followed
    // by the row's value for its fieldName: a fieldExplain of "Room" and a row {roomNo: "101"}
    // with fieldName roomNo gives "Room101". Each template field's customerValue is filled from
    // the row by fieldName, and SUB_TITLE entries fill their children instead. Rows that are not
    // maps, or a template with a null subList, add no tab.
    private fun handleHidePrimaryTitle(item: ActConfigActinstFormField) {
        if (item.businessData is ArrayList<*> && !item.subList.isNullOrEmpty()) {
            val secondaryItem = item.subList!![0]
            item.businessData.forEach {
                if (it is LinkedTreeMap<*, *>) {
                    // Each row fills the list returned by deepCopy rather than the template's own
                    // list.
                    secondaryItem.subList?.let { list -> list.deepCopy() as ArrayList<ActConfigActinstFormField> }?.run {
                        titles.add("${secondaryItem.fieldExplain!!}${it[secondaryItem.fieldName] ?: ""}")
                        forEach { cloneField ->
                            if (cloneField.itemType != ActConfigActinstFormField.SUB_TITLE) {
                                // A value missing from the row becomes the text "null", while the
                                // title uses "" for a missing value.
                                cloneField.customerValue = it[cloneField.fieldName].toString()
                            } else {
                                (cloneField.subList ?: ArrayList()).forEach { subField ->
                                    subField.customerValue = it[subField.fieldName].toString()
                                }
                            }
                        }
                        fragments.add(
                            WorkFlowCommonListFragment.newInstance(
                                this, mParam.taskStatus == SaleSubscribeBacklogParam.DONE
                            )
                        )
                    }
                }
            }
        }
    }

    // Shows the message and the retry view; onRetry then repeats the same request.
    override fun getFail(msg: String?) {
        showToast(msg)
        showRetry()
    }

    // Sends the same mParam again; getSuccess clears the lists before rebuilding them.
    override fun onRetry() {
        p?.getData(mParam)
    }

    override fun newP(): SaleSubscribeBacklogPresenter {
        return SaleSubscribeBacklogPresenter(this)
    }

    // Overwrites only keys that paramList already declared, so undeclared id names never enter the
    // parameters; the new value goes through mappingToLong.
    private fun MutableMap<String, Any>.containKeyPutValue(key: String, any: Any?) {
        if (this.containsKey(key)) {
            this[key] = any.mappingToLong()
        }
    }

    // Strings are parsed, so "77" gives 77 and a non-numeric string makes toLong throw. Doubles,
    // which is how Gson parses untyped JSON numbers, are truncated, so 12.9 gives 12. Null and
    // every other type, Int and Long included, give -1.
    private fun Any?.mappingToLong(): Long =
        when (this) {
            is String -> {
                this.toLong()
            }
            is Double -> {
                this.toLong()
            }
            else -> {
                -1L
            }
        }
}
