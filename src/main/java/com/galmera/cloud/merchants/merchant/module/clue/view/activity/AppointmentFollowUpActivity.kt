package com.galmera.cloud.merchants.merchant.module.clue.view.activity

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.ViewGroup
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.td.framework.base.listener.BaseTextWatcher
import com.td.framework.biz.NetError
import com.td.framework.expand.getStringDataExtra
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.DateUtils
import com.td.framework.utils.SPUtils
import com.td.framework.utils.ScreenUtils
import com.galmera.cloud.merchants.entity.event.AppointmentListEvent
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.AppointmentFollowUpWayBean
import com.galmera.cloud.merchants.merchant.entity.param.AppointmentFollowUpParam
import com.galmera.cloud.merchants.merchant.entity.param.FollowUpRecord
import com.galmera.cloud.merchants.merchant.module.clue.presenter.AppointmentFollowUpPresenter
import com.galmera.cloud.merchants.provider.extend.toJson
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.ui.ListDataDialogContentView
import com.galmera.cloud.merchants.provider.ui.MerchantsDatePickerDialog
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextViewUtil
import kotlinx.android.synthetic.main.customer_activity_appointment_follow_up.*
import java.util.Calendar
import java.util.Date

class AppointmentFollowUpActivity : AppMvpBaseActivity<AppointmentFollowUpPresenter>(), PostContract.View {

    /**
     * Holds whichever date-picker or list dialog was opened last; both kinds share this field, so
     * safeCheckDialog can dismiss the previous one before a new one is shown.
     */
    private var dialog: Dialog? = null

    /**
     * Rebuilt in every onResume, so code reached before the first resume must check whether it is
     * initialized.
     */
    private lateinit var inputViewUtil: YDInputEditTextViewUtil

    /**
     * 跟进方式列表
     */
    private var waysList: List<AppointmentFollowUpWayBean>? = null

    /**
     * These two codes only tell showFollowUpWay what to do with a picked way; initEvent passes
     * FLOW_UP_TYPE_NEXT.
     */
    private val FLOW_UP_TYPE_CURRENT = 100  //  当前跟进
    private val FLOW_UP_TYPE_NEXT = 102//下次跟进方式

    /**
     * Built on first access, which happens in a picker callback or the confirm click, so the
     * intent and stored preferences are ready by then. Its defaults match what the screen first
     * shows: period 1 for the morning choice and today's date from currentDate.
     */
    private val mParam: AppointmentFollowUpParam by lazy {
        AppointmentFollowUpParam().apply {
            appointmentId = mainId
            followUpTimePeriod = 1
            actualFollowUpTime = currentDate
            // The two preference reads fall back to an empty string and to 0 when nothing is
            // stored; the casts assume the stored values have those types.
            businessId = SPUtils.get(
                this@AppointmentFollowUpActivity,
                "customer_clue_resource_pool_id", ""
            ) as String
            businessType = SPUtils.get(
                this@AppointmentFollowUpActivity,
                "customer_clue_resource_pool_from_source", 0
            ) as Int
        }
    }

    /**
     * Formatted once with FORMAT_1. The same string is used for the initial date shown in onCreate
     * and for the default actualFollowUpTime.
     */
    private val currentDate by lazy {
        DateUtils.getTimeString(Date(), DateUtils.FORMAT_1)
    }

    private val mainId: String? by lazy {
        this.intent?.getStringDataExtra("intent_data_key")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.customer_activity_appointment_follow_up)

        mFollowUpDateYet.setContent(currentDate)

        initEvent()

        // The ways list stays null until the presenter calls back. Before that, showFollowUpWay
        // builds an empty list and opens no dialog.
        p?.getFollowUpWays {
            waysList = it
        }
    }

    override fun onResume() {
        super.onResume()
        // Wraps the root layout and window so that focus can be cleared before a dialog opens.
        inputViewUtil = YDInputEditTextViewUtil(mFollowUpRootLl, window)
    }

    private fun initEvent() {
        // 下次跟进方式
        mFollowUpTypeYet.setNavigationClick {
            showFollowUpWay(FLOW_UP_TYPE_NEXT)
        }

        // 跟进日期
        mFollowUpDateYet.setNavigationClick {
            showDatePickDialog()
        }

        // 具体时间
        mFollowUpTimeYet.setNavigationClick {
            showTimeDialog()
        }

        // The counter shows the length, e.g. 5 typed characters give "5/200". Only non-empty text
        // tries to enable the confirm button, and the other fields must be filled as well.
        mFollowUpResultYet.addTextChangedListener(object : BaseTextWatcher() {

            override fun afterTextChanged(s: Editable?) {
                val length = s?.length ?: 0
                if (length > 0) {
                    setConfirmBackground()
                }
                mFollowUpResultTV.text = "$length/200"
            }
        })

        // 提交确认
        mFollowUpAppointmentConfirmTv.setDelayOnClickListener {
            // The result text is wrapped in a single FollowUpRecord whose first argument is null.
            // The list is serialized to JSON because mParam carries the records as a string.
            val records = ArrayList<FollowUpRecord>()
            records.add(FollowUpRecord(null, mFollowUpResultYet.getInputContentString()))
            mParam.followUpRecord = records.toJson()
            showLoadingDialog("正在跟进")
            // The outcome comes back through postSuccess, postFail or handlerFail.
            p?.postData(mParam)
        }
    }

    /**
     * 显示选择日期对话框
     */
    private fun showDatePickDialog() {
        safeCheckDialog()
        clearInputViewFocus()
        val build = MerchantsDatePickerDialog.Builder(this@AppointmentFollowUpActivity)
            .showYearMonthnDayHourMin(false)
        // The current calendar fields, with the offsets shown, give both the initial selection and
        // the earliest date the picker allows.
        val instance = Calendar.getInstance()
        build.setOnDateTimeSelectedListener(object : MerchantsDatePickerDialog.OnDateTimeSelectedListener {

            override fun onDateSelected(
                date: Date?,
                year: String,
                month: String,
                day: String,
                hour: String,
                minute: String,
            ) {
                val timeString = DateUtils.getTimeString(date, DateUtils.FORMAT_1)
                mFollowUpDateYet.setContent(timeString)
                // The picked date is written both to the display field and to the request
                // parameter, so the two stay in step.
                mParam.actualFollowUpTime = timeString
                setConfirmBackground()
            }

            override fun onCancel() {}

        }).canLoop(true)
            .setSelectYear(instance[Calendar.YEAR] - 1)
            .setSelectMonth(instance[Calendar.MONTH])
            .setSelectDay(instance[Calendar.DAY_OF_MONTH] - 1)
            .setSelectHourPosition(instance[Calendar.HOUR_OF_DAY] - 1)
            .setSelectMinutePosition(instance[Calendar.MINUTE] - 1)
            .setMinYear(instance[Calendar.YEAR] - 1)
            .setMinMonth(instance[Calendar.MONTH])
            .setMinDay(instance[Calendar.DAY_OF_MONTH] - 1)
        dialog = build.create()
        dialog?.show()
    }

    /**
     * 选择时间对话框
     */
    private fun showTimeDialog() {
        // Maps the chosen label to a period code. "上午" gives 1 and any other choice, here "下午",
        // gives 2.
        showListDialog(mutableListOf("上午", "下午"), selected = { i, s ->
            mFollowUpTimeYet.setContent(s)
            mParam.followUpTimePeriod = if ("上午" == s) 1 else 2
            setConfirmBackground()
        })
    }

    // 改变按钮颜色
    private fun setConfirmBackground() {
        // checkParam returns true when any field is empty, so the button is enabled only once all
        // four fields (way, date, time, result) have content.
        if (!checkParam()) {
            mFollowUpAppointmentConfirmTv.isEnabled = true
            mFollowUpAppointmentConfirmTv.isClickable = true
        }
    }

    private fun checkParam(): Boolean {
        return TextUtils.isEmpty(mFollowUpTypeYet.getInputContentString())
                || TextUtils.isEmpty(mFollowUpDateYet.getInputContent())
                || TextUtils.isEmpty(mFollowUpTimeYet.getInputContent())
                || TextUtils.isEmpty(mFollowUpResultYet.getInputContent())
    }

    /**
     * 跟进方式
     */
    protected fun showFollowUpWay(flowUpType: Int) {
        // Each way must have a non-null name, because the !! throws otherwise. The list index
        // matches waysList, so position i finds the bean again in the callback.
        val list = ArrayList<String>()
        waysList?.forEach {
            list.add(it.name!!)
        }
        showListDialog(list, selected = { i, s ->
            if (flowUpType == FLOW_UP_TYPE_CURRENT) {
                val bean1 = waysList?.get(i)
                setFollowUp(bean1?.id.toString(), s)
            } else if (flowUpType == FLOW_UP_TYPE_NEXT) {
                val bean = waysList?.get(i)
                setNextFollowUpModel(bean)
            }
        })
    }

    /**
     *  设置跟进方式
     *
     * @param value 跟进方式ID
     * @param desc  跟进方式显示文字
     */
    protected fun setFollowUp(value: String, desc: String) {
        // Shows the value argument, which is the way ID string passed in; desc is not used here.
        mFollowUpTypeYet.setContent(value)
        setConfirmBackground()
    }

    /**
     * 设置下次跟进方式
     *
     * @param value 跟进方式
     */
    protected fun setNextFollowUpModel(value: AppointmentFollowUpWayBean?) {
        mFollowUpTypeYet.setContent(value?.name)
        // Only this path sets customerParameterId on the request.
        mParam.customerParameterId = value?.id
        setConfirmBackground()
    }

    /////////////////////////////////////////////////////////////////////////
    // 公共代码抽取
    /////////////////////////////////////////////////////////////////////////

    protected fun showListDialog(
        datas: List<String>?,
        radius: Float? = 8.0f,
        selected: ((position: Int, data: String) -> Unit)? = null
    ) {
        // A null or empty list does nothing, so no empty dialog is shown.
        if (!datas.isNullOrEmpty()) {
            safeCheckDialog()
            clearInputViewFocus()
            val listDataDialogContentView =
                ListDataDialogContentView(this,
                    0,
                    radius,
                    datas,
                    object : ListDataDialogContentView.OnDataSelectedListener {
                        // The caller's callback runs before the dialog closes, so it can still
                        // read or replace the dialog field.
                        override fun onDataSelected(position: Int, data: String) {
                            selected?.invoke(position, data)
                            dialog?.dismiss()
                        }

                        override fun onCancel() {
                            dialog?.dismiss()
                        }

                    })
            // Shown from the bottom, with its width set to the screen width minus 16dp of margin.
            dialog = CommAlertDialog.Builder(this)
                .setContentView(listDataDialogContentView)
                .setWidthAndHeight(ScreenUtils.getScreenWidth(this) - SmartUtil.dp2px(16f), ViewGroup.LayoutParams.WRAP_CONTENT)
                .formBottom(true)
                .setCancelable(true)
                .create()

            dialog?.show()
        }
    }

    private fun safeCheckDialog() {
        dialog?.let {
            // Dismisses only a dialog that is still showing; a dismissed one is left alone.
            if (it.isShowing) {
                dialog?.dismiss()
            }
        }
    }

    // 清除输入法焦点
    private fun clearInputViewFocus() {
        // This guard avoids an UninitializedPropertyAccessException if a dialog opens before the
        // first onResume.
        if (this::inputViewUtil.isInitialized) {
            inputViewUtil.clearAllFocus()
        }
    }

    override fun newP(): AppointmentFollowUpPresenter {
        return AppointmentFollowUpPresenter(this)
    }

    override fun postSuccess() {
        // Closes the loading dialog opened on confirm, then posts AppointmentListEvent and leaves
        // the screen.
        mDialogHelper.dismissDialog()
        showToast("保存成功")
        postEvent(AppointmentListEvent())
        finish()
    }

    override fun postFail(msg: String?) {
        showToast(msg)
    }

    override fun handlerFail(error: NetError) {
        // An error of type 400 shows its message, and closing that message closes the loading
        // dialog, posts the list event and finishes. Every other error type goes to the base
        // handling.
        if (error.errorType == 400) {
            showMessageDialog(error.message ?: "") {
                mDialogHelper.dismissDialog()
                postEvent(AppointmentListEvent())
                finish()
            }
        } else {
            super.handlerFail(error)
        }
    }
}
