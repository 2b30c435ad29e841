/*
 * Provides the shared base for forms that create or edit a demand. It fixes the setup order, keeps
 * the demand being posted, and offers one bottom list picker and one date picker. onViewCreated
 * calls initData, initListener and newData in that order, passing newData the serialized
 * DemandDetailBean from the arguments, or null. Only after that does it build the input-focus
 * helper from inflate. Both pickers share the dialog field: each closes any dialog still showing
 * and clears input focus before opening, then reports the choice through its callback before
 * dismissing.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.scwang.smartrefresh.layout.util.SmartUtil
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.ScreenUtils
import com.galmera.cloud.merchants.entity.bean.DemandDetailBean
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingFragment
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.ui.ListDataDialogContentView
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextViewUtil
import com.galmera.cloud.ui.wheel.datapicker.DatePickerDialog
import com.galmera.cloud.ui.wheel.datapicker.DateUtil

abstract class NewOrEditDemandBaseFragment<P, B> : AppMvpLoadingFragment<P>(), GetContract.View<B> {

    /**
     * Set from outside through injectParentParam; reading it before that throws.
     */
    lateinit var mParamPost: DemandDetailBean
    var dialog: Dialog? = null
    /**
     * A subclass must assign this before onViewCreated reaches the helper construction, because
     * the helper is built from it.
     */
    lateinit var inflate: View
    private lateinit var inputViewUtil: YDInputEditTextViewUtil
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initListener()
        val bean = arguments?.getSerializable("intent_data_key")
        // as? turns a missing key or a value of another type into null, so newData must handle
        // null.
        newData(bean as? DemandDetailBean)
        inputViewUtil = YDInputEditTextViewUtil(inflate, activity?.window)
    }

    abstract fun initData()
    /**
     * 初始化监听
     */
    abstract fun initListener()

    abstract fun newData(bean: DemandDetailBean?)

    abstract fun readySave(): Boolean

    fun injectParentParam(bean: DemandDetailBean) {
        mParamPost = bean
    }

    /**
     * A toast is shown only when msg is non-null, but the error hint is set in both cases.
     */
    protected fun YDInputEditTextView.shakeHint(msg: String? = null) {
        setErrorHintContent(msg)
        msg?.let { showToast(msg) }
    }

    /**
     * 展示列表弹框
     * @param datas 数据列表
     * @param selected 选择事件回调
     */
    @Synchronized
    protected fun showListDialog(datas: List<String>?, radius: Float? = 8f, selected: ((position: Int, data: String) -> Unit)? = null) {
        // Null or empty data opens nothing and leaves any current dialog as it is.
        if (datas == null || datas.isEmpty()) {
            return
        }
        safeCheckDialog()
        clearInputViewFocus()
        val contentView = ListDataDialogContentView(activity!!, 0, radius, datas, object : ListDataDialogContentView.OnDataSelectedListener {
            override fun onDataSelected(position: Int, data: String) {
                selected?.invoke(position, data)
                dialog?.dismiss()
            }

            override fun onCancel() {
                dialog?.dismiss()
            }
        })
        // Sized to the screen width minus 16dp with wrap-content height, shown from the bottom,
        // and cancelable.
        val builder = CommAlertDialog.Builder(context).apply {
            setContentView(contentView)
                    .setWidthAndHeight(ScreenUtils.getScreenWidth(context) - SmartUtil.dp2px(16f), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .formBottom(true)
                    .setCancelable(true)
        }
        dialog = builder.create()
        dialog?.show()
    }

    /**
     * 展示日期选择弹框
     */
    @Synchronized
    protected fun showDateDialog(selected: ((date: String) -> Unit)? = null) {
        safeCheckDialog()
        clearInputViewFocus()
        val nowDateStr = DateUtil.getToday()
        val nowDateInt = getDateForString(nowDateStr)
        val builder = DatePickerDialog.Builder(requireActivity()).apply {
            setOnDateSelectedListener(object : DatePickerDialog.OnDateSelectedListener {
                override fun onDateSelected(dates: IntArray) {
                    // Month and day values below 10 get a leading zero, so month 7 and day 12 of
                    // year Y become Y-07-12.
                    selected?.invoke(String.format("%d-%s-%s",
                            dates[0],
                            if (dates[1] > 9) dates[1] else "0${dates[1]}",
                            if (dates[2] > 9) dates[2] else "0${dates[2]}"))
                    dialog?.dismiss()
                }

                override fun onCancel() {
                    dialog?.dismiss()
                }
            })
                    .setSelectYear(nowDateInt[0] - 1)
                    .setSelectMonth(nowDateInt[1] - 1)
                    .setSelectDay(nowDateInt[2] - 1)
        }
        dialog = builder.create()
        dialog?.show()
    }

    private fun getDateForString(date: String): List<Int> {
        // Splits on "-" and drops trailing empty parts. Fewer than three parts, or a non-numeric
        // part, makes this throw.
        val split = date.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return listOf(split[0].toInt(), split[1].toInt(), split[2].toInt())
    }

    private fun safeCheckDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    private fun clearInputViewFocus() {
        // The helper is built only at the end of onViewCreated, so a picker opened before then
        // skips the focus clear.
        if (::inputViewUtil.isInitialized) {
            inputViewUtil.clearAllFocus()
        }
    }
}
