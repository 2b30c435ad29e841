/*
 * Binds nearby-enterprise entries into list rows showing name, operator name, start date, a
 * formatted distance and a two-character name badge in place of the logo. Badge colors rotate
 * every three rows, and each bind builds a fresh NearbyEnterpriseTagFlowAdapter holding the
 * industry and status tags.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.NearbyEnterpriseBean
import com.galmera.cloud.merchants.merchant.R
import com.zhy.view.flowlayout.TagFlowLayout
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * @Desc:附近企业适配器
 */
class NearbyEnterpriseAdapter(datas: List<NearbyEnterpriseBean>) : BaseQuickAdapter<NearbyEnterpriseBean, BaseViewHolder>(R.layout.customer_list_nearby_enterprise, datas) {

    override fun convert(helper: BaseViewHolder?, item: NearbyEnterpriseBean?) {
        helper?.apply {
            setText(R.id.mEnterpriseNameTv, item?.name)
                    .setText(R.id.mCustomerNameTv, item?.oper_name?.trim())
                    .setText(R.id.mEnterpriseTimeTv, item?.start_date)
            // The logo image is hidden and the prefix badge shown, so the badge stands in for the
            // logo.
            setGone(R.id.mEnterpriseLogoIv, false)
            setGone(R.id.mCompanyPrefixTv, true)
            //企业名称前缀
            val mCompanyPrefixTv: TextView = helper.getView(R.id.mCompanyPrefixTv)
            // Names longer than two characters show their first two characters; shorter names
            // are shown whole.
            if (item?.name!!.length > 2) {
                mCompanyPrefixTv.text = item?.name?.substring(0, 2)
            } else {
                mCompanyPrefixTv.text = item?.name
            }
            //企业距离
            val mEnterpriseDistanceTv = helper.getView<TextView>(R.id.mEnterpriseDistanceTv)
            // When distance is null the distance text is left as it was.
            item?.distance?.let {
                mEnterpriseDistanceTv.text = distanceFormat(it.toDouble())
            }
            //标题背景
            when ((helper.adapterPosition + 1) % 3) {
                // Colors cycle from position 0: (0+1)%3 = 1 is violet, position 1 gives 2 (blue),
                // position 2 gives 0 (orange), then it repeats.
                0 -> mCompanyPrefixTv.setBackgroundResource(R.drawable.customer_bg_adapter_main_person_item_orange_first_name_text)
                1 -> mCompanyPrefixTv.setBackgroundResource(R.drawable.customer_bg_adapter_main_person_item_violet_first_name_text)
                2 -> mCompanyPrefixTv.setBackgroundResource(R.drawable.customer_bg_adapter_main_person_item_blue_first_name_text)
            }
            //标签数据初始化
            val dataSource = arrayListOf(item?.industry ?: "", item?.status
                    ?: "")
            // Missing industry or status becomes an empty string, so the flow always gets exactly
            // two tags, possibly blank.
            val flowAdapter = NearbyEnterpriseTagFlowAdapter(mContext, dataSource)
            val tagView = helper.getView<TagFlowLayout>(R.id.mEnterpriseTagFTl)
            tagView.adapter = flowAdapter
        }
    }

    /**
     * @Desc 距离格式化
     */
    private fun distanceFormat(distance: Double): String {
        // Values of 1000 or more are divided by 1000 and end in km, smaller ones in m; "##.0"
        // keeps one decimal rounded half-up, so 1234 gives 1.2km and 856.25 gives 856.3m, and with
        // no required integer digit 0.4 gives .4m.
        val decimalFormat = DecimalFormat("##.0")
        decimalFormat.roundingMode = RoundingMode.HALF_UP
        return if (distance >= 1000) {
            "${decimalFormat.format(distance / 1000)}km"
        } else {
            "${decimalFormat.format(distance)}m"
        }
    }
}
