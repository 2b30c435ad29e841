/*
 * Shows the industry tag multi-select in a bottom dialog and pre-selects the tags already shown in
 * current. With no tag data it calls actionServiceFilterClick instead. Confirm passes the text and
 * id strings from CategoryDialogView to actionSubmitTag, and cancel only dismisses.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.app.Activity
import android.app.Dialog
import com.galmera.cloud.merchants.provider.entity.bean.MerchantIndustryTagBean
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.ui.CategoryDialogView
import com.td.framework.utils.ScreenUtils

/**
 * 行业标签多选（底部弹窗）。已显示的标签预先勾选；确认时回传显示文字与以“,”连接的标签 id。
 * 没有标签数据时不弹出，改由 actionServiceFilterClick 重新加载标签。
 */
class MerchantIndustryTagPopup(
    private val activity: Activity,
    private val data: List<MerchantIndustryTagBean>,
    private val actionSubmitTag: (resultText: String, resultIds: String) -> Unit,
    private val actionServiceFilterClick: (current: String, reason: String) -> Unit
) {
    private var dialog: Dialog? = null

    fun show(current: String) {
        if (data.isEmpty()) {
            actionServiceFilterClick(current, "")
            return
        }
        // current is cut on CategoryDialogView.APPEND_SUFFIX. A tag is preselected only when its
        // typeName equals one whole piece.
        val shown = current.split(CategoryDialogView.APPEND_SUFFIX)
        val labels = data.map {
            // A null defaultId or typeName becomes an empty string in the label, while idValue
            // keeps the raw defaultId, which may be null.
            CategoryDialogView.LabelBean(it.defaultId ?: "", it.typeName ?: "", shown.contains(it.typeName)).apply { idValue = it.defaultId }
        }.toMutableList()
        val view = CategoryDialogView(activity, labels, listener = object : CategoryDialogView.OnResponseListener {
            override fun onSure(content: String?, tagValue: String?, idValue: String?) {
                // Null content or ids reach actionSubmitTag as empty strings.
                actionSubmitTag(content ?: "", idValue ?: "")
                dialog?.dismiss()
            }

            override fun onCancel() {
                dialog?.dismiss()
            }
        })
        dialog = CommAlertDialog.Builder(activity).setContentView(view)
            .setWidthAndHeight(ScreenUtils.getScreenWidth(activity), ScreenUtils.getScreenHeight(activity) / 3 * 2)
            .formBottom(true).setCancelable(true).create()
        dialog?.show()
    }
}
