/*
 * Fills appointment clue cards with the visitor's demand, visit time and party size, contact and
 * phone, manager name, cover image and status badge. A flag set through setIsPublicResPool decides
 * whether the phone number is masked, and changing it redraws every row. getSpan builds each
 * labelled line from a fixed label and a coloured value.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DateUtils
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.merchants.entity.VisitPeopleEnum
import com.galmera.cloud.merchants.entity.bean.AppointCluesBean
import com.galmera.cloud.merchants.entity.param.AppointmentStatus
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.util.FormatUtil

class AppointCluesAdapter(
    mDatas: List<AppointCluesBean>
) : BaseQuickAdapter<AppointCluesBean, BaseViewHolder>(
    R.layout.customer_adapter_appoint_clues_layout,
    mDatas
) {

    /**
     * 是否是公共资源池
     */
    private var isPublicResPool: Boolean = false

    override fun convert(helper: BaseViewHolder?, item: AppointCluesBean?) {
        helper?.run {
            setText(R.id.mParkNameTv, item?.visitorDemand)
            val time: String = DateUtils.getTimeString(item?.visitTime, DateUtils.FORMAT_1)
            // Only 1 selects the first period label. Any other value, including null, selects the
            // second.
            val visitingPeriod = if (item?.visitingPeriod == 1) "上午" else "下午"
            setText(
                R.id.mAppointPeopleTv,
                getSpan("时间/人数: ", "$time $visitingPeriod / ${VisitPeopleEnum.getDesc(item?.attendance ?: 1).desc}")
            )
            // In the public pool the number goes through formatHideMobileMiddle. Otherwise it is
            // shown as stored, and null becomes empty in both cases.
            val tvNumber = if (isPublicResPool) {
                FormatUtil.formatHideMobileMiddle(item?.visitorCall.orEmpty())
            } else {
                item?.visitorCall.orEmpty()
            }
            setText(
                R.id.mMerchantContactTv,
                getSpan("联系人：", "${item?.visitorName} $tvNumber")
            )

            setText(R.id.mMerchantMasterNameTv, getSpan("招商经理：", item?.processorName))

            getView<ImageView>(R.id.mConvertIv)?.loadImage(
                item?.mainImage,
                R.mipmap.icon_park_corners_default,
                R.mipmap.icon_park_corners_default
            )

            // The status object supplies the badge text, colour and background, so one lookup
            // keeps all three consistent.
            val status = AppointmentStatus.newInstance(item?.appointmentStatus)
            getView<TextView>(R.id.mAppointmentStateTv)?.run {
                text = status.desc
                setTextColor(status.textColor)
                setBackgroundResource(status.backgroundResource)
            }

        }
    }

    fun setIsPublicResPool(isPool: Boolean) {
        isPublicResPool = isPool
        notifyDataSetChanged()
    }

    /**
     * A null value becomes empty text, so getSpan("label", null) yields only the label.
     */
    private fun getSpan(sourceStr: String, destStr: String?): SpannableStringBuilder {
        return SpannableStringUtils.getBuilder(sourceStr)
            .append(destStr ?: "")
            .setForegroundColor(Color.parseColor("#474F66"))
            .create()
    }
}
