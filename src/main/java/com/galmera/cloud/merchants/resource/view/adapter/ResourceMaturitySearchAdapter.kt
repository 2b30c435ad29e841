/*
 * Binds each expiring resource item to one row. The row shows the expiry date with its suffix, the
 * area to two decimals, the use type, the days left from now, a rounded head image, and the name
 * with its alias in a bold font. Days left are computed from the current time at bind time, so the
 * count only changes when the row is rebound.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadRoundImage
import com.td.framework.utils.DateUtils
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.bean.ResourceMaturitySearchBean
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.ui.utils.TypefaceUtil

/**
 *  @description 到期房源筛选
 */
class ResourceMaturitySearchAdapter @JvmOverloads constructor(
    datas: List<ResourceMaturitySearchBean>? = null) :
    BaseQuickAdapter<ResourceMaturitySearchBean, BaseViewHolder>(R.layout.resource_item_resource_maturity_search, datas) {
    override fun convert(helper: BaseViewHolder, item: ResourceMaturitySearchBean?) {
        // A null item skips binding entirely.
        item?.run {
            val useWay = this.useWay
            // A null roomArea prints 0.00. String.format uses the default locale, so the decimal
            // separator can differ from a dot.
            helper.setText(R.id.mOverTimeTv,
                DateUtils.getTimeString(this.overTime,
                    DateUtils.FORMAT_1) + "到期")
                .setText(R.id.mRoomAreaTv,
                    String.format("%.2f", this.roomArea?.toFloat() ?: 0f))
                .setText(R.id.mUseTypeTv, useWay.strName)
                .setText(R.id.mRemainDays,
                    "剩余${DateUtils.differentDays(System.currentTimeMillis(),
                        this.overTime)}天")

            // Uses the default unit icon as the placeholder and a 4dp corner radius converted to
            // pixels with mContext.
            helper.getView<ImageView>(R.id.mIconIv).loadRoundImage(R.mipmap.icon_unit_default,
                this.headImage,
                DensityUtils.dp2px(mContext, 4f))

            // Inside apply, this is the TextView, so the item's name and alias are reached through
            // this@run. The font is looked up on every bind.
            helper.getView<TextView>(R.id.mHouseInfoTv).apply {
                typeface = TypefaceUtil.getTypeface(this.context, "DIN-BOLD.OTF")
                text = "${this@run.name} ${this@run.alias}"
            }
        }
    }
}
