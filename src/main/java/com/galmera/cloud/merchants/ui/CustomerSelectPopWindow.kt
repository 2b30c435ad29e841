/*
 * Wraps a lazily created CreateDateCustomerView in a CommonPopWindow. Data injection, tab updates
 * and the confirm callback go straight to the view, so they may be called before show. show builds
 * the popup once while isShowing is false. dismiss clears the flag and the view's state, then
 * closes the popup.
 */
package com.galmera.cloud.merchants.ui

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup

import com.td.framework.utils.ScreenUtils
import com.galmera.cloud.merchants.entity.bean.MenuBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.CommonPopWindow

import java.util.HashMap

class CustomerSelectPopWindow(var context: Context) {
    private val contentView: CreateDateCustomerView by lazy { CreateDateCustomerView(context) }
    private var popWindow: CommonPopWindow? = null
    /**
     * Only show and dismiss change this flag, and it stops a second popup from being built while
     * one is open.
     */
    var isShowing = false
        private set

    fun injectAllDatas(allDatas: HashMap<Int, List<MenuBean>>) = contentView.injectAllDatas(allDatas)

    fun updateTabPage(type: Int, page: Int) = contentView.updateTabPage(type, page)

    fun setOnConfirmClick(click: (data: CreateDateCustomerView.SelectData?) -> Unit) {
        contentView.setOnConfirmClick(click)
    }

    fun show(view: View, showLocation: Int) {
        // The context must be an Activity, or these casts throw.
        val hasNavBar = ScreenUtils.newHasNavBar(context as Activity)
        val statusHeight = ScreenUtils.getStatusHeight(context as Activity)
        // If showLocation is -300, navHeight is 300 with a navigation bar and 100 without one.
        val navHeight = if (hasNavBar) Math.abs(showLocation) else (Math.abs(showLocation) / 3)
        // The height is screen height + statusHeight/2 minus an offset. With a 2000 screen, 80
        // status bar and location 300 that is 2000+40-300=1740. When isXiaoMi is true and there is
        // no navigation bar, it is 2000+40-100=1940.
        if (!isShowing) {
            // Xiaomi devices subtract the navigation-bar adjusted offset instead of the full location
            popWindow = CommonPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(context) + statusHeight / 2 - if (isXiaoMi()) navHeight else Math.abs(showLocation))
                .setAnimationStyle(R.style.select_menu_animation)
                .setOutsideTouchable(false).setFocusable(false).create()
            popWindow?.showAsDropDown(view)
            isShowing = true
        }
    }

    private fun isXiaoMi() = "Xiaomi" == Build.MANUFACTURER

    /**
     * If show never ran, popWindow is null and only the view state is cleared.
     */
    fun dismiss() {
        isShowing = false
        contentView.release()
        contentView.clearTempData()
        popWindow?.dissmiss()
    }
}
