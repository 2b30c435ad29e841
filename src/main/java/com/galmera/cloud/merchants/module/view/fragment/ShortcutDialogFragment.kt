/*
 * Fills the base shortcut dialog's grid from the JSON file flow_menu_list.json, keeping only
 * entries that AuthenticationHelper accepts for their authCode and authType. The base class asks
 * for the count, binds each cell's name and icon by position and passes on clicks. A click on an
 * entry with a router key navigates there; an entry without one shows a toast instead.
 */
package com.galmera.cloud.merchants.module.view.fragment

import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.global.app.App
import com.td.framework.global.helper.ImageHelper
import com.td.framework.utils.GetJsonDataUtil
import com.td.framework.utils.ParserJsonUtil
import com.galmera.cloud.merchants.entity.bean.ShortcutMenu
import com.galmera.cloud.merchants.global.AuthenticationHelper

/**
 * 首页快捷菜单管理
 */
class ShortcutDialogFragment : AbsShortcutDialogFragment() {
    /**
     * Parsed and filtered once, on first access, so the count, binding and clicks all index the
     * same filtered list; positions count only the permitted entries, not every entry in the file.
     */
    private val data: List<ShortcutMenu> by lazy {
        ParserJsonUtil.parserListTFromJson(
                GetJsonDataUtil().getJson(App.newInstance(), "flow_menu_list.json"),
                ShortcutMenu::class.java
        ).filter {
            AuthenticationHelper.checkAuth(it.authCode, it.authType)
        }
    }

    override fun bindView(tv: TextView, iv: ImageView, position: Int) {
        tv.text = data[position].name
        ImageHelper.loadImageFromUri(
                activity,
                data[position].icon,
                iv
        )
    }

    override fun getDataCount(): Int = data.size

    /**
     * Returns true when navigation started and false when the router key is an empty string.
     */
    override fun OnClickItem(position: Int): Boolean {
        val routerKey = data[position].router
        return if (routerKey.isNotEmpty()) {
            // 扫一扫 opens the scanner with its card and QR tabs, as the home scan icon does
            if (data[position].initials == "SYS") navigationActivityFromPair(this, routerKey, "intent_data_key" to 1)
            else navigationActivityFromPair(this, routerKey)
            true
        } else {
            Toast.makeText(context, data[position].name + "正在开发中...", Toast.LENGTH_LONG).show()
            false
        }
    }
}
