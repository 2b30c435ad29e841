/*
 * Handles taps on child views of the customer-detail menu list by comparing the tapped item's
 * pinyin with string resources. A follow-up item can open a Flutter page, a change-log item opens
 * a fixed route, and any other item opens its own router path. Customer id, name and detail data
 * are read from the owning activity when the tap happens.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.navigationActivityFromPair
import com.galmera.cloud.merchants.entity.bean.CareerMenuItemBean
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.bean.MerchantClientListBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.flutter.FlutterPageRouter

/**客户详情 子项点击事件*/

internal class RecyclerItemChildClickListener(private val activity: BaseCustomerDetailsActivity<*, *, *, *>,
                                     val datas: MutableList<Any>) : BaseQuickAdapter.OnItemChildClickListener {
    /**
     * The element at position i is cast to CareerMenuItemBean, so any other type in datas throws
     * ClassCastException.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
        if ((datas[i] as CareerMenuItemBean).pinyin == activity.resources.getString(R.string.follow_up_py)) {//客户跟进
            activity.run {
                val type = if (isCustomerPower()) CustomerDetailDto.SELF_CUSTOMER
                            else customerDetailModel?.type
                // The follow-up page opens only when mData is a MerchantClientListBean. The block
                // is then handed to checkActionAuthOrToast with action code A0081.
                if (mData is MerchantClientListBean) {
                    checkActionAuthOrToast("A0081") {
                        FlutterPageRouter.openFlutterPage(activity as Context, "FollowListPage")
                    }
                }
            }
        } else if ((datas[i] as CareerMenuItemBean).pinyin ==
                activity.resources.getString(R.string.alteration_py)) {//变更记录
            // If customerDetailModel is null, the safe call yields null and toString() sends the
            // literal string "null" as the id.
            activity.navigationActivityFromPair("/Merchant/ChangeLogActivity", "intent_data_key" to activity.customerDetailModel?.customerId.toString())
        } else {//按路由跳转
            // Items with an empty router do nothing. Otherwise the route receives the customer id
            // and the name, or an empty string when the name is null.
            if ((datas[i] as CareerMenuItemBean).router.isNotEmpty()) {
                activity.navigationActivityFromPair((datas[i] as CareerMenuItemBean).router,
                        "intent_data_key" to activity.customerDetailModel?.customerId.toString(),
                        "intent_data_key2" to (activity.mCustomerName ?: ""))
            }
        }
    }
}
