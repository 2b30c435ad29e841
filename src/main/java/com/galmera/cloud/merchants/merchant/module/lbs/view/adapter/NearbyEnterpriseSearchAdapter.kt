/*
 * Binds enterprise search results into the same row layout as the nearby list, but with the tag
 * flow and distance hidden and a click listener on each row container. Name and operator name are
 * trimmed, a name badge replaces the logo, and badge colors rotate every three rows by adapter
 * position.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone
import android.view.View

/**
 * @Desc:查看地图搜索adapter
 */
class NearbyEnterpriseSearchAdapter(datas: List<EnterpriseQueryBean>) : BaseQuickAdapter<EnterpriseQueryBean, BaseViewHolder>(R.layout.customer_list_nearby_enterprise,datas){
    override fun convert(helper: BaseViewHolder?, item: EnterpriseQueryBean?) {
        helper?.apply {
            // Registers the row container as a child click target, so clicks arrive through the
            // adapter's child click listener together with the position.
            addOnClickListener(R.id.mEnterpriseItemCl)
            //企业标签隐藏，距离隐藏
            getView<View>(R.id.mEnterpriseTagFTl).visibilityOrGone(false)
            setText(R.id.mEnterpriseNameTv, item?.name?.trim())
                    .setText(R.id.mCustomerNameTv, item?.oper_name?.trim())
                    .setText(R.id.mEnterpriseTimeTv, item?.start_date)
            // Distance and logo are hidden while the prefix badge is shown.
            setGone(R.id.mEnterpriseDistanceTv,false)
            setGone(R.id.mEnterpriseLogoIv,false)
            setGone(R.id.mCompanyPrefixTv,true)
            //企业名称前缀
            val mCompanyPrefixTv: TextView = helper.getView(R.id.mCompanyPrefixTv)
            // Names of two or more characters set the prefix; empty or shorter names set the
            // whole name, or empty text.
            if (!TextUtils.isEmpty(item?.name) && item?.name!!.length >= 2) {
                mCompanyPrefixTv.text = item?.name?.substring(0, 2)
            } else {
                mCompanyPrefixTv.text = item?.name ?: ""
            }
            //标题背景
            when ((helper.adapterPosition + 1) % 3) {
                // Same cycle as the nearby list: (position + 1) % 3 gives violet, blue, orange for
                // positions 0, 1, 2, then repeats.
                0 -> mCompanyPrefixTv.setBackgroundResource(R.drawable.customer_bg_adapter_main_person_item_orange_first_name_text)
                1 -> mCompanyPrefixTv.setBackgroundResource(R.drawable.customer_bg_adapter_main_person_item_violet_first_name_text)
                2 -> mCompanyPrefixTv.setBackgroundResource(R.drawable.customer_bg_adapter_main_person_item_blue_first_name_text)
            }
        }
    }
}
