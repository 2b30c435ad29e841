/*
 * Property delegate that switches the owner's customer page when the selected index changes. It
 * moves the view pager and cursor, swaps which page title is highlighted, asks the presenter to
 * load data by page type, relabels the page's follow-up text, updates views through operatViews,
 * and then shows or hides content by the stored permission flag.
 */
package com.galmera.cloud.merchants.ui.fragment

import android.widget.TextView
import com.td.framework.model.param.StringParam
import com.td.framework.ui.viewpager.NoScrollViewPager
import com.galmera.cloud.merchants.entity.bean.CustomerPageBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.BaseCustomerListFragment
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class CustomerFragmentV3TabPageObservable(
    private val initialValue: Int,
    initial: Int,
    private val owner: CustomerFragmentV3
) : ObservableProperty<Int>(initial) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: Int,
        newValue: Int
    ) {
        // Unlike the tab-menu delegate, reselecting the same index or assigning -1 is ignored.
        if (oldValue == newValue || newValue == -1) {
            return
        }
        // Smooth paging and the cursor flag are true only when a page was already selected; the
        // first move from -1 jumps.
        val moveToPrevious = oldValue > -1
        val size = owner.mFragments.size
        // Bounds come from mFragments, while mPageItem and mCustomerItems are indexed with the
        // same value and must be at least as long.
        if (newValue < 0 || size <= newValue) {
            return
        }
        // view!! throws if the fragment has no view yet, so the index must only be set once the
        // view exists.
        val mViewPager = owner.view!!.findViewById<NoScrollViewPager>(R.id.mViewPager)
        mViewPager?.setCurrentItem(newValue, moveToPrevious)
        val pageItem = owner.mPageItem[newValue]
        // bottomLine!! requires every page item to have its bottom line set.
        owner.moveCursorToView(pageItem.bottomLine!!, moveToPrevious)
        pageItem.selectionTv(true)
        // oldValue is -1 only on the first selection; otherwise the previous title is
        // unhighlighted.
        if (oldValue != -1) {
            val oldPageItem = owner.mPageItem[oldValue]
            oldPageItem.selectionTv(false)
        }
        if (newValue != -1) {
            val item = owner.mCustomerItems[newValue]
            // Customer pages request data with "1" and clue pages with "2"; any other type loads
            // nothing here.
            when(item.type){
                CustomerPageBean.TYPE_CUSTOMER -> {
                    owner.p?.getData(StringParam("1"))
                    (owner.mFragments[newValue] as? BaseCustomerListFragment<*, *>)?.getCommonTabBarLayout()?.findViewById<TextView>(R.id.mToBeFollowUpTv)?.text = "只看待跟进客户"
                }
                CustomerPageBean.TYPE_CLUE -> {
                    owner.p?.getData(StringParam("2"))
                    (owner.mFragments[newValue] as? BaseCustomerListFragment<*, *>)?.getCommonTabBarLayout()?.findViewById<TextView>(R.id.mToBeFollowUpTv)?.text = "只看待跟进客户"
                }
            }
        }
        owner.operatViews(newValue)
        //有权限记录的页面按记录显示内容，其余页面直接显示
        if (owner.noPermissionArray.indexOfKey(newValue) > -1) {
            // The stored entry is cast with as Boolean, so a non-Boolean value would throw.
            owner.showPageContent(owner.noPermissionArray[newValue] as Boolean)
        } else {
            owner.showPageContent(true)
        }
    }

}
