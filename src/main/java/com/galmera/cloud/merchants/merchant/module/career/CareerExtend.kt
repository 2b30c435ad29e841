/*
 * Helpers for the career screens: a money-style number formatter and an extension that shows a
 * bottom-sheet dialog listing strings. The dialog is built before its listener can refer to it, so
 * the callbacks reach it through a nullable variable that is filled once create() returns.
 */
package com.galmera.cloud.merchants.merchant.module.career

import android.app.Dialog
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.td.framework.utils.ScreenUtils
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.ui.ListDataDialogContentView
import java.text.DecimalFormat

//保留两位小数
fun Double.decimalFormat(pattern: String = "###,##0.00") :String{
    // With the default pattern, 1234.5 becomes "1,234.50". Grouping and decimal symbols come from
    // the default locale.
    val decimalFormat = DecimalFormat(pattern)
    return decimalFormat.format(this)
}
fun decimalFormat(value: Double): String = value.decimalFormat()

//从底部弹出的list对话框
fun AppCompatActivity.showListDialog(
    datas:List<String>,
    selected:((position: Int, data:String)->Unit)? = null
) {
    // An empty list shows no dialog and never calls selected.
    if (datas.isEmpty()) return
    // Declared first so the callbacks below can dismiss the dialog that owns them.
    var dialog: Dialog? = null
    dialog = CommAlertDialog.Builder(this)
        .setContentView(ListDataDialogContentView(this, radius = 8f, mData = datas, listener = object : ListDataDialogContentView.OnDataSelectedListener{
            override fun onDataSelected(position: Int, data: String) {
                selected?.invoke(position,data)
                dialog?.dismiss()
            }
            override fun onCancel() {
                dialog?.dismiss()
            }
        }))
        .setWidthAndHeight(ScreenUtils.getScreenWidth(this).minus(SmartUtil.dp2px(16f)), WindowManager.LayoutParams.WRAP_CONTENT)
        .formBottom(true)
        .setCancelable(true)
        .create()
    
    dialog?.show()
}
