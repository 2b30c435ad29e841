/*
 * Provides two stateless helpers. One turns a JSON array string into a mutable EnclosureBean list
 * and falls back to a new empty list. The other gives a TabLayout's tabs a custom view, titles and
 * highlight colours, then keeps the highlight following selection.
 */
package com.galmera.cloud.merchants.global.helper

import android.content.Context
import com.google.android.material.tabs.TabLayout
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.google.gson.Gson
import com.td.framework.utils.L
import com.galmera.cloud.merchants.entity.bean.EnclosureBean
import com.galmera.cloud.merchants.process.R

object ProcessHelper {

    /**
     * Returns a new empty list for empty input, for a JSON array with no elements such as "[]", or
     * when any exception is thrown while parsing; the exception is printed and swallowed.
     */
    fun getEnclosureList(accessory: String): MutableList<EnclosureBean> {
        try {
            if (TextUtils.isEmpty(accessory)) {
                return ArrayList()
            }

            val bannerData = Gson().fromJson(accessory, Array<EnclosureBean>::class.java).toMutableList()
            if (bannerData.isNotEmpty()) {
                L.d("-----${bannerData.size}")
                return bannerData
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ArrayList()
    }

    fun initTab(tabTitle: Array<String>, tabLayout: TabLayout, context: Context) {
        var n = 0
        val len = tabTitle.size
        // Only the first tabTitle.size tabs are touched; an index with no tab gives null, and the
        // safe calls skip it.
        while (n < len) {
            val tab = tabLayout.getTabAt(n)
            tab?.setCustomView(R.layout.approve_tab_view)
            // The first tab starts in the primary colour; the listener below only recolours tabs
            // when the selection changes later.
            if (n == 0 && tab != null) {
                tab.customView?.findViewById<TextView>(R.id.mApproveTabContentTV)?.run {
                    setTextColor(context.resources.getColor(R.color.colorPrimary))
                }
            }
            // Only the last tab shows its type text view; for three titles that is index 2.
            if (n == tabTitle.size - 1) {
                tab?.customView?.findViewById<TextView>(R.id.mApproveTabTypeTV)?.run {
                    visibility = View.VISIBLE
                }
            }
            val view =
                if (tab == null || tab.customView == null) null else tab.customView!!.findViewById<TextView>(R.id.mApproveTabContentTV)
            view?.text = tabTitle[n]
            n++
        }

        //选中事件
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.mApproveTabContentTV)?.run {
                    setTextColor(context.resources.getColor(R.color.lv2TextColor))
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.mApproveTabContentTV)?.run {
                    setTextColor(context.resources.getColor(R.color.colorPrimary))
                }
            }

        })
    }

}
