/*
 * Loads one message by the id passed in the intent and shows its time, title and content. The
 * presenter calls back getSuccess or getFail, and onRetry starts every load, both the first one
 * and any retry. Some messages carry a pending process task. For those the content gets a link,
 * and a tap opens a process screen chosen by processType. That screen is started for a result with
 * REQUEST_CODE.
 */
package com.galmera.cloud.merchants.process.module.message.view.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import com.td.framework.expand.getResourceColor
import com.td.framework.expand.navigationActivityFromPairForResult
import com.td.framework.expand.visibilityOrGone
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.DateUtils
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.merchants.entity.bean.MessageListBean
import com.galmera.cloud.merchants.entity.bean.UpcomingListBean
import com.galmera.cloud.merchants.message.R
import com.galmera.cloud.merchants.process.module.message.presenter.MessageDetailsPresenter
import com.galmera.cloud.merchants.provider.entity.bean.UpcomingDto
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.global.MerchantsConstant.CONTRACT_OBSOLETE_AUDIT
import com.galmera.cloud.merchants.provider.global.MerchantsConstant.LEASE_EDIT_PRICE
import com.galmera.cloud.merchants.provider.global.MerchantsConstant.ORDER_OBSOLETE_AUDIT
import com.galmera.cloud.merchants.provider.global.MerchantsConstant.PROCESS_BUSINESS_NAME_CHANGE
import com.galmera.cloud.merchants.provider.global.MerchantsConstant.PROCESS_CONTRACT
import com.galmera.cloud.merchants.provider.global.MerchantsConstant.PROCESS_HOUSING_EDIT_PROCESS
import com.galmera.cloud.merchants.provider.global.MerchantsConstant.PROCESS_LATE_FEE_DEDUCTION
import com.galmera.cloud.merchants.provider.global.MerchantsConstant.PROCESS_LEASE_CONTRACT_ENTER_PROCESS
import com.galmera.cloud.merchants.provider.global.MerchantsConstant.PROCESS_LEASE_CONTRACT_OUTGOING_PROCESS
import com.galmera.cloud.merchants.provider.global.MerchantsConstant.PROCESS_ORDER
import com.galmera.cloud.merchants.provider.global.MerchantsConstant.PROCESS_POWER_OUTAGE_NOTICE
import com.galmera.cloud.merchants.provider.global.MerchantsConstant.PROCESS_PROPERTY_CHANGES
import com.galmera.cloud.merchants.provider.global.MerchantsConstant.PROCESS_TERMINATION_AGREEMENT
import com.galmera.cloud.merchants.provider.global.MerchantsConstant.PROCESS_TODO
import com.galmera.cloud.merchants.provider.global.ProcessType.*
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity

/**
 * description:系统消息详情
 *
 */
class SystemMessageDetailsActivity :
    AppMvpBaseActivity<MessageDetailsPresenter>(),
    GetContract.View<MessageListBean> {

    /**
     * The id is read on first use, in onRetry, from the string extra "intent_data_key". If neither
     * lookup finds the key, an empty string is used.
     */
    private val mParam: StringParam by lazy {
        StringParam(intent?.getStringExtra("intent_data_key")
                ?: intent?.extras?.getString("intent_data_key") ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_system_message_details))
        setToolBarTitle("消息详情")
        // The loading state is shown before the first request, and the same onRetry handles later
        // retries from the error state.
        showLoading()
        onRetry()
    }

    override fun getSuccess(data: MessageListBean) {
        fillData(data)
        showContent()
    }

    override fun getFail(msg: String?) {
        // The retry state and the error text let the user start onRetry again with the same
        // mParam.
        showRetry()
        setErrorText(msg)
    }

    /**
     * description 填充数据
     */
    private fun fillData(data: MessageListBean) {
        // createdTime is formatted with the DateUtils FORMAT_6 pattern.
        findViewById<TextView>(R.id.mMessageTimeTV)?.text = DateUtils.getTimeString(
                data.createdTime,
                DateUtils.FORMAT_6
        )
        val content = data.content ?: ""
        val isTitleEmpty = data.title.isNullOrEmpty()
        // The title view is hidden when the title is null or empty, and its text is set only when
        // there is a title.
        findViewById<TextView>(R.id.mMessageDetailsTitleTV)?.visibilityOrGone(!isTitleEmpty)
        if (!isTitleEmpty) {
            findViewById<TextView>(R.id.mMessageDetailsTitleTV)?.text = data.title
        }
        // A null or empty content shows a placeholder text instead of the content.
        if (TextUtils.isEmpty(content)) {
            findViewById<TextView>(R.id.mMessageDetailsContentTV)?.text = "暂无消息内容"
        } else {
            // Only messages with a processType and a non-empty taskId get the link treatment.
            // Because of this check, processType is never null inside clickMessageContent.
            if (data.processType != null && !data.taskId.isNullOrEmpty()) {
                findViewById<TextView>(R.id.mMessageDetailsContentTV)?.text =
                    SpannableStringUtils.getBuilder(content)
                        .append(
                            if ((data.messageType == 10 || data.messageType == 40) && data.taskCompleteFlag == 0) "查看详情>>" else ""
                        ).setForegroundColor(getResourceColor(R.color.mainColor))
                        .create()
                // The tap repeats the check used for the link text, so a tap only acts when the
                // link is shown. For example, messageType 20 with a taskId shows no link and
                // ignores taps. So does messageType 10 with taskCompleteFlag 1.
                findViewById<TextView>(R.id.mMessageDetailsContentTV)?.setOnDelayClickListener {
                    if ((data.messageType == 10 || data.messageType == 40) && data.taskCompleteFlag == 0) {
                        clickMessageContent(data)
                    }
                }
            } else {
                findViewById<TextView>(R.id.mMessageDetailsContentTV).text = content
            }
        }
    }

    private fun clickMessageContent(data: MessageListBean) {
        // Only four fields are copied into the bean. Null values become -1L or an empty string.
        // businessId, processName and businessType keep the bean's own defaults.
        val bean = UpcomingListBean()
            .apply {
                projectId = data.projectId ?: -1L
                taskId = data.taskId ?: ""
                processId = data.processId ?: ""
                processType = data.processType ?: ""
            }
        // Property-change and business-name-change tasks have their own screens. All keys in the
        // long list share the workflow approval detail screen. Any other processType only shows a
        // dialog, so a newly supported process needs its key added here.
        when (data.processType) {
            PROCESS_PROPERTY_CHANGES -> goToUpcomingDetails("/Process//process_property_changes", bean)
            PROCESS_BUSINESS_NAME_CHANGE -> goToUpcomingDetails("/Process//process_business_name_change", bean)
            // Keys come from both MerchantsConstant strings and ProcessType.processDefKey values,
            // so a processType can match through either source.
            SALE_CONTRACT_APPROVAL_PROCESS.processDefKey,
            PROCESS_LATE_FEE_DEDUCTION,
            LEASE_EDIT_PRICE,
            PROJECT_EDIT_AUDIT.processDefKey,
            STAGE_EDIT_AUDIT.processDefKey,
            FLOOR_EDIT_AUDIT.processDefKey,
            BUILDING_EDIT_AUDIT.processDefKey,
            PROCESS_HOUSING_EDIT_PROCESS,
            RENT_NEW_HOUSE_PRICE.processDefKey,
            PROCESS_LEASE_CONTRACT_OUTGOING_PROCESS,
            ORDER_OBSOLETE_AUDIT,
            CONTRACT_OBSOLETE_AUDIT,
            PROCESS_LEASE_CONTRACT_ENTER_PROCESS,
            SALE_PRICE_STANDARD_APPROVAL_PROCESS.processDefKey,
            SALE_ORDER_APPROVAL_PROCESS.processDefKey,
            PROCESS_ORDER,
            PROCESS_CONTRACT,
            PUBLIC_COOPERATE_BUSINESS_ORDER_CHECK_PROCESS.processDefKey,
            PUBLIC_COOPERATE_BUSINESS_CONTRACT_CHECK_PROCESS.processDefKey,
            BUSINESS_CHANGE.processDefKey,
            AREA_COMPENSATION_BATCH.processDefKey,
            AREA_COMPENSATION.processDefKey,
            SHRINK_RENT.processDefKey,
            SHRINK_RENT_SPIT.processDefKey,
            BUILDING_INFO_IMPORT_UPDATE.processDefKey,
            SALE_PRICE_IMPORT_UPDATE.processDefKey,
            RENT_PRICE_IMPORT_UPDATE.processDefKey,
            SALE_CONTRACT_DISCARD_PROCESS.processDefKey,
            SALE_ORDER_CHANGE_APPROVAL_PROCESS.processDefKey,
            SALE_ORDER_DISCARD_PROCESS.processDefKey,
            RERENT_CONTRACT.processDefKey,
            FINANCE_MITIGATE.processDefKey,
            PROCESS_TERMINATION_AGREEMENT,
            PROCESS_POWER_OUTAGE_NOTICE,
            HOUSE_RESERVE_AUDIT.processDefKey,
            COOPERATE_BUSINESS_CONTRACT_CHECK_TRANSFER.processDefKey,
            COOPERATE_BUSINESS_CONTRACT_CHECK_REDUCTION_RENT.processDefKey,
            OLD_LEASE_SHRINK_COOPERATE.processDefKey -> goToCommonProcess("/Process//workFlowApprovalWebDetail", bean)
            else -> showMessageDialog("暂未支持该流程审批")
        }
    }

    /**
     * 通用流程详情
     */
    private fun goToCommonProcess(routerPath: String, data: UpcomingListBean) {
        // This DTO includes businessType, which goToUpcomingDetails leaves out.
        val dto = data.run {
            UpcomingDto(
                        businessId = businessId,
                        processId = processId,
                        processType = processType,
                        processName = processName,
                        projectId = projectId,
                        businessType = businessType,
                        taskId = taskId
                    )
        }
        // The detail screen also gets PROCESS_TODO under "intent_data_key2", next to the DTO.
        val pairs = arrayOf("intent_data_key" to dto, "intent_data_key2" to PROCESS_TODO)
        navigationActivityFromPairForResult(routerPath, requestCode = REQUEST_CODE, pairs = *pairs)
    }

    /**
     * 待办流程详情
     * @param data 待办实体数据
     */
    private fun goToUpcomingDetails(routerPath: String, data: UpcomingListBean) {
        val dto = data.run {
            // This DTO has no businessType, and only the DTO is passed, with no "intent_data_key2"
            // extra.
            UpcomingDto(
                businessId = businessId,
                processId = processId,
                processName = processName,
                processType = processType,
                projectId = projectId,
                taskId = taskId
            )
        }
        val pairs = arrayOf("intent_data_key" to dto)
        navigationActivityFromPairForResult(routerPath, requestCode = REQUEST_CODE, pairs = *pairs)
    }

    override fun newP(): MessageDetailsPresenter = MessageDetailsPresenter(this)

    override fun onRetry() {
        // The presenter may be null, in which case no request is made and the loading or retry
        // state stays on screen.
        p?.getData(mParam)
    }
}
