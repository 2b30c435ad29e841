/*
 * Fetches customers matching the typed name and shows them in a full-width bottom list dialog.
 * Picking one passes an Item to onSelected and closes the dialog. The request runs on the io
 * scheduler and its results are handled on the main thread. Entries whose id equals clueId are
 * dropped first, so the current record is never offered.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.app.Dialog
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.ui.ListDataDialogContentView
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.td.framework.utils.ScreenUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 引入集团：按已填的客户名称查已有客户，选中一家后回传给表单带入。
 */
class HatchEnterpriseDialog(
    private val fragment: Fragment,
    private val clueId: String = "",
    private val onSelected: (Item) -> Unit
) {
    /**
     * show fills only customerId and customerName; address and website keep their defaults.
     */
    class Item(val customerId: String?, val customerName: String, val customerAddress: String? = "", val customerWebsite: String? = "")

    /**
     * The listener is built before the dialog exists, so it reads this field when it fires.
     */
    private var dialog: Dialog? = null

    fun show() {
        // A detached fragment sends no request.
        val activity = fragment.activity ?: return
        val name = fragment.view?.findViewById<YDInputEditTextView>(R.id.yCustomerName)?.inputContentString?.toString() ?: ""
        ApiMerchantBuild.customerService.getFlowUpCustomerByName(name = name)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model ->
                val list = model.data?.filter { it.id != clueId } ?: listOf()
                // An empty or null result shows nothing, not even a toast.
                if (list.isEmpty()) return@subscribe
                val view = ListDataDialogContentView(activity, mData = list.map { it.name }, listener = object : ListDataDialogContentView.OnDataSelectedListener {
                    override fun onDataSelected(position: Int, data: String) {
                        // position indexes the same filtered list the labels came from, so the
                        // label and the Item match.
                        onSelected(Item(list[position].id, list[position].name))
                        dialog?.dismiss()
                    }

                    override fun onCancel() {
                        dialog?.dismiss()
                    }
                })
                dialog = CommAlertDialog.Builder(activity).setContentView(view)
                    .setWidthAndHeight(ScreenUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .formBottom(true).setCancelable(true).create()
                dialog?.show()
            }, {
                // Any request error gives this one fixed toast, whatever the cause.
                Toast.makeText(activity, "查询客户失败", Toast.LENGTH_SHORT).show()
            })
    }
}
