/*
 * Collects a year, a total value and an after-tax income, then hands them to other screens as one
 * AddProductionValueParam posted on the default EventBus and closes. onCreate fills the year list
 * before initView wires the clicks, so the year picker has data from the first tap. The year is
 * chosen in a DataPickerDialog. The activity keeps a single dialog reference, and any picker still
 * showing is dismissed before a new one is built.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import com.td.framework.base.view.TDBaseActivity
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.param.AddProductionValueParam
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.ui.wheel.datapicker.DataPickerDialog
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_add_production.*
import org.greenrobot.eventbus.EventBus

class AddProductionValueActivity : TDBaseActivity() {

    /**
     * Years as strings in ascending order. For a current year Y, this holds Y-20 up to Y.
     */
    private var yearDataList = mutableListOf<String>()
    private var dialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_production)
        initData()
        initView()
    }

    private fun initView() {
        year.setNavigationClick {
            // The list is reversed so the picker shows the newest year first. The index it reports
            // refers to the reversed list and is ignored here.
            showDataDialog(yearDataList.reversed()) { i, s ->
                year.setContent(s)
            }
        }

        mReleaseTv.setOnDelayClickListener {
            // Fields are checked in order. The first empty one shows a toast and returns without
            // posting anything.
            if (TextUtils.isEmpty(year.getInputContent())) {
                showToast("请选择年份")
                return@setOnDelayClickListener
            }

            if (TextUtils.isEmpty(totalValue.getInputContent())) {
                showToast("请填写生产总值")
                return@setOnDelayClickListener
            }

            if (TextUtils.isEmpty(afterIncome.getInputContent())) {
                showToast("请填写税后收入")
                return@setOnDelayClickListener
            }

            // Values are only known to be non-empty and are sent as raw strings. The screen closes
            // right after posting.
            EventBus.getDefault().post(
                AddProductionValueParam(
                    year.getInputContent().toString(),
                    totalValue.getInputContent().toString(),
                    afterIncome.getInputContent().toString()
                )
            )
            finish()
        }
    }

    private fun initData() {
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // The range is inclusive at both ends, giving 21 entries.
        for (f in year - 20..year) {
            yearDataList.add(f.toString())
        }
    }

    fun showDataDialog(datas: List<String>, selected: ((Int, String) -> Unit)? = null) {
        if (datas.isNotEmpty()) {
            // Closes an earlier picker so that only one is visible and dialog points at the
            // current one.
            safeCheckDialog()
            val dialogBuilder = DataPickerDialog.Builder(mActivity)
            dialogBuilder.setOnDataSelectedListener(object : DataPickerDialog.OnDataSelectedListener {
                override fun onDataSelected(data: String) {
                    // indexOf gives the first match. Because the years are unique, this is the
                    // selected position.
                    selected?.invoke(datas.indexOf(data), data)
                    dialog?.dismiss()
                }

                override fun onCancel() {
                    dialog?.dismiss()
                }
            }).setDatas(datas).setThresholdNum(5)
            val create = dialogBuilder.create()
            this.dialog = create
            create?.show()
        }
    }

    private fun safeCheckDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    override fun useEventBus(): Boolean { return true }
}
