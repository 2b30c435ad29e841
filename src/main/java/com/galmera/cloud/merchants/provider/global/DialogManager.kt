/*
 * Builds a dialog anchored to the bottom of the screen that lists the given strings and reports a
 * pick through the listener. Its width is the screen width minus 16dp and its height wraps the
 * content. For example, if 16dp maps to 48px, a 1080px-wide screen gives 1032px.
 */
package com.galmera.cloud.merchants.provider.global

import android.app.Activity
import android.app.Dialog
import android.view.WindowManager
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.td.framework.utils.ScreenUtils
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.ui.ListDataDialogContentView

object DialogManager {

    fun showBottomDataSelectDialog(context: Activity, datas: List<String>, listener: ListDataDialogContentView.OnDataSelectedListener): Dialog {
        var list: List<String> = datas

        val builder =
            CommAlertDialog.Builder(context)
                .setContentView(ListDataDialogContentView(context, mData = list, listener = listener))
                .setWidthAndHeight(
                    ScreenUtils.getScreenWidth(context) - SmartUtil.dp2px(16f),
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                .formBottom(true)

        // Returns the dialog built by create() to the caller.
        return builder.create()
    }
}
