/*
 * Base screen for writing a follow-up record. Subclasses supply the submit check and the
 * input-view helper. This class fills one lazily created request object from bottom dialogs and
 * from a returned customer screen. The follow-up ways arrive through getDataSuccess and feed
 * showFollowUpWay. Each picker callback writes both the visible field text and the matching
 * request field. Only one dialog is tracked: each show method dismisses any showing dialog, clears
 * input focus, then replaces the shared dialog reference.
 */
package com.galmera.cloud.merchants.merchant.module.follow.view.activity

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.td.framework.biz.NetError
import com.td.framework.expand.getSerializableDataExtra
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.DateUtils
import com.td.framework.utils.ScreenUtils
import com.galmera.cloud.merchants.entity.bean.IntentionClueBean
import com.galmera.cloud.merchants.entity.bean.MerchantWriteFollowUpBeanV3
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.entity.bean.SearchFollowUpTargetCustomerBean
import com.galmera.cloud.merchants.provider.ui.AdvancePickerContentView
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.ui.ListDataDialogContentView
import com.galmera.cloud.merchants.provider.ui.ListMultiSelectDialogContentView
import com.galmera.cloud.merchants.provider.ui.MerchantsDatePickerDialog
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextViewUtil
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * 写跟进Activity
 */
abstract class MerchantNewWriteFollowUpBaseActivity<P> :
    MvpBaseActivity<P>(), PostAndGetContract.View<List<IntentionClueBean>> {
    /**
     * 是否可以确认提交
     */
    abstract fun canConfirmation(): Boolean

    /**
     * Read again on every onResume into inputViewUtil. It is used only to clear all input focus
     * before a dialog opens or an edit action runs.
     */
    abstract fun getYDInputEditTextViewUtil(): YDInputEditTextViewUtil

    override fun onRetry() {}
    /**
     * Left empty, so a failed fetch keeps whatever ways were already loaded.
     */
    override fun getDataFail() {}

    /**
     * 获取跟进方式列表后成功后处理
     */
    override fun getDataSuccess(responseData: List<IntentionClueBean>?) {
        showContent()
        // A null response keeps the previous list. A non-null one, even an empty one, replaces it;
        // an empty list then makes showFollowUpWay open nothing, because showListDialog returns on
        // an empty list.
        if (responseData != null) {
            waysList.clear()
            waysList.addAll(responseData)
        }
    }

    /**
     * One instance per activity, collecting every value the pickers and the customer result set.
     */
    protected val mParamPost: MerchantWriteFollowUpBeanV3 by lazy { MerchantWriteFollowUpBeanV3() }

    /**
     * CURRENT and NEXT choose which field a follow-up way selection fills. CHOOSE_CUSTOMER is the
     * request code that onActivityResult matches for a customer result.
     */
    protected val FLOW_UP_TYPE_CURRENT = 100
    protected val FLOW_UP_TYPE_NEXT = 102
    protected val CHOOSE_CUSTOMER = 101

    /**
     * Replaced only by getDataSuccess.
     */
    private var waysList: MutableList<IntentionClueBean> = ArrayList()
    /**
     * Shared by every show method. The dismiss calls in the callbacks close whichever dialog was
     * created last.
     */
    private var dialog: Dialog? = null

    private val remindWaysList = listOf("内部消息推送", "短信提醒", "Email")

    /**
     * Indexed by the unit position from the advance picker (data2.first), so that position must be
     * 0 to 2.
     */
    private val mAdvanceDescValues: ArrayList<String> by lazy { arrayListOf("d", "h", "m") }

    /**
     * May still be unset before the first onResume; clearInputViewFocus checks this.
     */
    private lateinit var inputViewUtil: YDInputEditTextViewUtil

    override fun onResume() {
        super.onResume()
        inputViewUtil = getYDInputEditTextViewUtil()
    }

    override fun postDataFail(msg: String?) {
        dismissDialog()
        // A null message falls back to the fixed save-failed text.
        showMessageDialog(msg ?: "保存数据失败")
    }

    override fun handlerFail(error: NetError) {
        // Closes the tracked dialog before the shared failure handling runs.
        dismissDialog()
        super.handlerFail(error)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results with the CHOOSE_CUSTOMER code are handled; others are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSE_CUSTOMER) {
                val intentBean = data.getIntentBean<SearchFollowUpTargetCustomerBean>()
                if (intentBean != null) {
                    // The bean's id and businessType are both converted to Int; besides the id,
                    // the business type is recorded on the request.
                    setCustomerName(intentBean.id.toInt(), intentBean.name)
                    mParamPost.businessType = intentBean.businessType.toInt()
                }
            }
        }
    }

    /**
     * 读取页面返回的序列化数据
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Intent?.getIntentBean(): T? {
        // Reads the extra stored under the fixed key "intent_data_key", so the returning screen
        // must put its bean there. T is not reified, so the cast is unchecked at this point.
        val serializableDataExtra = getSerializableDataExtra("intent_data_key")
        return serializableDataExtra as? T
    }

    /**
     * 设置客户信息
     */
    protected fun setCustomerName(value: Int?, desc: String) {
        findViewById<YDInputEditTextView>(R.id.mCustomerNameContentTv).setContent(desc, "")
        // Stores the id (possibly null) as the business id; the field shows only the name.
        mParamPost.businessId = (value)
    }

    /**
     * 设置跟进方式
     */
    protected fun setFollowUp(value: String, desc: String) {
        findViewById<YDInputEditTextView>(R.id.mCustomerParameterIdContentTv).setContent(desc)
        // The id string must be numeric: "12" becomes 12, while non-numeric text throws
        // NumberFormatException.
        mParamPost.followUpTypeId = (value.toInt())
    }

    /**
     * 设置下次跟进方式
     */
    protected fun setNextFollowUpModel(value: String, desc: String) {
        findViewById<YDInputEditTextView>(R.id.mNextCustomerParameterIdContentTv).setContent(desc)
        // The next way's id goes to customerParameterId, not followUpTypeId.
        mParamPost.customerParameterId = (value.toInt())
    }

    /**
     * 设置提前内容
     */
    protected fun setAdvanceContent(number: String, desc: String, descValues: String) {
        // Example: number "2" and desc "小时" show "2 小时" and set remindNums 2 and remindUnit 2. An
        // empty number string throws on toInt.
        val value = number.toInt()
        findViewById<YDInputEditTextView>(R.id.mAdvanceContentTv).setContent("$value $desc")
        mParamPost.remindNums = value
        // 天 maps to 1, 小时 to 2, 分钟 to 3, and any other label falls back to 1.
        val integer = when (desc) {
            "小时" -> 2
            "天" -> 1
            "分钟" -> 3
            else -> 1
        }
        mParamPost.remindUnit = integer
    }

    /**
     * 显示跟进方式列表
     */
    protected fun showFollowUpWay(flowUpType: Int) {
        val list = ArrayList<String>()
        // Ways without a label are dropped, so dialog positions line up with shownWays. With ways
        // [A(null), B("电话")], the list is ["电话"] and position 0 resolves to B.
        val shownWays = waysList.filter { it.followUpType != null }
        shownWays.forEach {
            it.followUpType?.apply {
                list.add(this)
            }
        }
        showListDialog(
            list
        ) { position: Int, data: String ->
            if (flowUpType == FLOW_UP_TYPE_CURRENT) {
                // The position indexes the shown ways, so the chosen way's id comes from that
                // entry.
                setFollowUp(shownWays[position].id.toString(), data)
            } else if (flowUpType == FLOW_UP_TYPE_NEXT) {
                // Any flowUpType other than these two constants closes the dialog without setting
                // anything.
                setNextFollowUpModel(shownWays[position].id.toString(), data)
            }
        }
    }

    /**
     * 显示列表数据
     */
    @Synchronized
    protected fun showListDialog(
        datas: List<String?>?,
        radius: Float? = 8F,
        selected: ((Int, String) -> Unit)? = null
    ) {
        // Returns without dismissing the current dialog or clearing focus.
        if (datas == null || datas.isEmpty()) {
            return
        }
        safeCheckDialog()
        clearInputViewFocus()

        //内容
        val contentView: View = ListDataDialogContentView(
            this, 0, radius, datas.map { it ?: "" }, object : ListDataDialogContentView.OnDataSelectedListener {
                override fun onDataSelected(position: Int, data: String) {
                    // The caller's callback runs before the dialog closes.
                    selected?.invoke(position, data)
                    dialog?.dismiss()
                }

                override fun onCancel() {
                    dialog?.dismiss()
                }
            }
        )

        //处理弹框宽高、内容区域
        val builder = CommAlertDialog.Builder(this)
        // Bottom-anchored, screen width minus 16dp, with content height, and closable by the user.
        builder.setContentView(contentView)
            .setWidthAndHeight(
                ScreenUtils.getScreenWidth(this) - SmartUtil.dp2px(16F),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            .formBottom(true)
            .setCancelable(true)

        //使用
        dialog = builder.create()
        dialog?.show()
    }

    /**
     * 提醒方式多选框
     */
    protected fun showRemindWayDialog() {
        safeCheckDialog()
        clearInputViewFocus()

        //内容
        val contentView: View = ListMultiSelectDialogContentView(
            this, 0, null,
            "请选择提醒方式", remindWaysList, false, object :
                ListMultiSelectDialogContentView.OnMultiDataSelectedListener {
                override fun onDataSelected(data: List<Pair<Int, String>>) {
                    val ways = StringBuilder()
                    val wayNames = StringBuilder()
                    // Joins the selection in order. For example, pairs (1, 短信提醒) and (2, Email)
                    // give remindWay "1,2" and field text "短信提醒/Email". An empty selection writes
                    // empty strings.
                    data.forEachIndexed { index, pair ->
                        ways.append(pair.first)
                        wayNames.append(pair.second)
                        if (index < data.size - 1) {
                            ways.append(",")
                            wayNames.append("/")
                        }
                    }
                    mParamPost.remindWay = ways.toString()
                    findViewById<YDInputEditTextView>(R.id.ydtRemindWay).setContent(wayNames.toString());
                    dialog?.dismiss()
                }

                override fun onCancel() {
                    dialog?.dismiss()
                }

            }
        )

        //处理弹框宽高、内容区域
        val builder = CommAlertDialog.Builder(this)
        builder.setContentView(contentView)
            .setWidthAndHeight(
                ScreenUtils.getScreenWidth(this) - SmartUtil.dp2px(16F),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            .formBottom(true)

        //使用
        dialog = builder.create()
        dialog?.show()
    }

    /**
     * 显示日期弹框
     */
    protected fun showDatePickerDialog(selected: ((Date, String) -> Unit)?) {
        safeCheckDialog()
        clearInputViewFocus()

        val builder = MerchantsDatePickerDialog.Builder(this)
        val calendar = Calendar.getInstance()
        // The initial selection passes the year and day each one less than the calendar value, the
        // month as Calendar's zero-based value, and the hour and minute as positions.
        builder
            .setOnDateTimeSelectedListener(object :
                MerchantsDatePickerDialog.OnDateTimeSelectedListener {
                override fun onDateSelected(
                    date: Date?, year: String, month: String,
                    day: String, hour: String, minute: String,
                ) {
                    // A null date is ignored, and this code does not dismiss the dialog in that
                    // case.
                    if (date == null) return
                    // The callback receives the date and its "yyyy-MM-dd HH:mm" text.
                    val timeStr = DateUtils.getTimeString(date, "yyyy-MM-dd HH:mm")
                    selected?.invoke(date, timeStr)
                }

                // Cancel adds no handling here.
                override fun onCancel() {}

            })
            .canLoop(true)
            .setSelectYear(calendar.get(Calendar.YEAR) - 1)
            .setSelectMonth(calendar.get(Calendar.MONTH))
            .setSelectDay(calendar.get(Calendar.DAY_OF_MONTH) - 1)
            .setSelectHourPosition(calendar.get(Calendar.HOUR_OF_DAY))
            .setSelectMinutePosition(calendar.get(Calendar.MINUTE))

        //使用
        dialog = builder.create()
        dialog?.show()
    }

    /**
     * Dismisses only a showing dialog. The reference stays until the next show method overwrites
     * it.
     */
    private fun safeCheckDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    /**
     * 显示提前提醒时间选择框
     */
    protected fun showTimePickDialog() {
        safeCheckDialog()
        clearInputViewFocus()

        //内容
        val contentView: View = AdvancePickerContentView(
            this, null, null, object :
                AdvancePickerContentView.OnAdvancePickerDataSelectedListener {
                // data1 carries the number label; data2 carries the unit position and label. A
                // null label becomes an empty string before setAdvanceContent.
                override fun onSure(data1: Pair<Int, String?>, data2: Pair<Int, String?>) {
                    setAdvanceContent(
                        data1.second ?: "", data2.second ?: "",
                        mAdvanceDescValues[data2.first]
                    )
                    dialog?.dismiss()
                }

                override fun onCancel() {
                    dialog?.dismiss()
                }
            })


        //处理弹框宽高、内容区域
        val builder = CommAlertDialog.Builder(this)
        // Full-width and bottom-anchored, unlike the list dialogs, which leave a 16dp margin.
        builder.setContentView(contentView)
            .setWidthAndHeight(FrameLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            .formBottom(true)
            .setCancelable(true)

        //使用
        dialog = builder.create()
        dialog?.show()
    }

    /**
     * 点击编辑框之操作
     */
    protected fun beforeOperation(after: () -> Unit) {
        // Clears input focus before running the caller's action.
        clearInputViewFocus()
        after.invoke()
    }

    private fun clearInputViewFocus() {
        // Before the first onResume there is no helper, so nothing is cleared.
        if (this::inputViewUtil.isInitialized) {
            inputViewUtil.clearAllFocus()
        }
    }
}
