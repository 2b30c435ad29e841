/*
 * Shows the three-level industry category picker in a bottom dialog. With no category data it
 * calls actionServiceFilterClick with current instead of opening. On confirm it forwards the
 * display text, the param string and the last id, then dismisses the dialog.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.app.Activity
import android.app.Dialog
import com.galmera.cloud.merchants.entity.bean.AllIndustryCategoryBean
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.ui.IndustryTypeDialogView
import com.td.framework.utils.ScreenUtils

/**
 * 行业类别选择（底部弹窗，三级类目）。确认时回传显示文字、类目 JSON 与末级 id；
 * 没有类目数据时不弹出，改由 actionServiceFilterClick 重新加载类目。
 */
class MerchantIndustryCategoryPopup(
    private val activity: Activity,
    private val data: List<AllIndustryCategoryBean>,
    private val actionSubmitClick: (name: String, paramStr: String, lastId: String) -> Unit,
    private val actionServiceFilterClick: (current: String, reason: String) -> Unit
) {
    private var dialog: Dialog? = null

    fun show(current: String) {
        if (data.isEmpty()) {
            // The reason passed here is always empty.
            actionServiceFilterClick(current, "")
            return
        }
        val view = IndustryTypeDialogView(activity, data, object : IndustryTypeDialogView.OnConfirmListener {
            override fun onConfirm(industryStr: String, paramStr: String, industryLastId: String, industryFirst: String) {
                actionSubmitClick(industryStr, paramStr, industryLastId)
                // dialog is assigned after the view is built, and the listener reads it only at
                // confirm time.
                dialog?.dismiss()
            }
        })
        // The height uses integer math with division first. A 1920 px screen gives 1920 / 3 * 2 =
        // 1280, and 1000 gives 333 * 2 = 666.
        dialog = CommAlertDialog.Builder(activity).setContentView(view)
            .setWidthAndHeight(ScreenUtils.getScreenWidth(activity), ScreenUtils.getScreenHeight(activity) / 3 * 2)
            .formBottom(true).setCancelable(true).create()
        dialog?.show()
    }
}
