/*
 * Binds enterprise search results with a follow button whose look and label follow the follow
 * state, a my-customer marker and the company name; the follow button is registered as a child
 * click target.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseListBean

/**
 * @desc 搜索关注
 */
class SearchFollowAdapter(datas: List<EnterpriseListBean>) : BaseQuickAdapter<EnterpriseListBean, BaseViewHolder>(R.layout.item_enterprise_search_follow, datas) {


    override fun convert(helper: BaseViewHolder?, item: EnterpriseListBean) {
        helper?.apply {
            addOnClickListener(R.id.mTextFollow)
            //关注状态
            val followState = item.followState
            // Only followState 1 counts as followed; null or any other value shows the main-color
            // button with white text labelled 关注.
            val seven = followState != null && followState == 1
            getView<TextView>(R.id.mTextFollow).apply {
                setBackgroundResource(if (seven) R.drawable.fill_f9f9f9_border_d2d3db_radius_1_dp else R.drawable.fill_round_main_color_2dp)
                setTextColor((if (seven) 0xFF474F66 else 0xFFFFFFFF).toInt())
                text = if (seven) "已关注" else "关注"
            }
            //是否我的客户
            setGone(R.id.mTextMyCustomer, item.isMyCustomer == 1)
            //企业名字
            setText(R.id.mTextEnterpriseName, item.companyName)
        }
    }

}
