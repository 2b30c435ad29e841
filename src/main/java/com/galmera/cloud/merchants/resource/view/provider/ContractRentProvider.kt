/*
 * Binds a lease contract item into the shared contract list row and opens its detail screen when
 * tapped. convert fills the row from the item: a styled lease period and contract nature, a status
 * label colored by the status enum, customer and follower text, the leased area, the sign date and
 * the follower's avatar. onClick checks an action permission before routing. ContractSaleProvider
 * inflates the same layout, so both depend on the same view ids.
 */
package com.galmera.cloud.merchants.resource.view.provider

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.global.helper.ImageHelper
import com.td.framework.global.router.RouterHelper
import com.td.framework.utils.DateUtils
import com.td.framework.utils.SpannableStringUtils
import com.td.framework.utils.T
import com.galmera.cloud.merchants.entity.bean.customer.ContractLeaseItemBean
import com.galmera.cloud.merchants.entity.bean.customer.LeaseAndScaleContractStatusEnum
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.ui.image.NiceImageView

class ContractRentProvider:BaseItemProvider<ContractLeaseItemBean, BaseViewHolder>(){
    override fun layout(): Int {
        return R.layout.item_order_contract
    }

    override fun viewType(): Int {
        // The multi-type adapter routes items whose type is 5 to this provider, so no other
        // provider on that adapter may return 5; the sale provider uses 6.
        return 5
    }

    override fun convert(helper: BaseViewHolder?, item: ContractLeaseItemBean, position: Int) {
        helper?.apply {
            addOnClickListener(R.id.ll_item_root)

            //租期
            val rentPeriodText: SpannableStringBuilder = SpannableStringUtils.getBuilder("租期:")
                .append(item.leasePeriodShow?:"0个月")
                .setForegroundColor(Color.parseColor("#474F66"))
                .append("(${DateUtils.getTimeString(item.leaseStartDate?.toLong()?:null,"yyyy-MM-dd")}至${DateUtils.getTimeString(item.leaseEndDate?.toLong()?:null,"yyyy-MM-dd")})")
                .create()

            //合同性质
            val natureText: SpannableStringBuilder = SpannableStringUtils.getBuilder("合同性质:")
                .append(if (item.contractBusinessType == "industry") "产业" else "商业")
                .setForegroundColor(Color.parseColor("#474F66"))
                .create()

            // The period shows leasePeriodShow, or "0个月" when it is null, then the start and end
            // dates in yyyy-MM-dd; the date strings go through toLong, so non-numeric text throws
            // NumberFormatException.
            setText(R.id.mTextRentPeriod,rentPeriodText)

            // Only contractBusinessType "industry" shows 产业; any other value, null included, shows
            // 商业.
            setText(R.id.mTextNature,natureText)

            setText(R.id.mTextTypeTitle,item.contractName)

            // A null status is passed as Int.MAX_VALUE; the first argument is 1 here and 2 in
            // ContractSaleProvider.
            val statusEnum = LeaseAndScaleContractStatusEnum.newInstance(
                1,
                item.status ?: Int.MAX_VALUE)
            val labelView = getView<TextView>(R.id.mTextLabel)
            labelView.text = statusEnum.statusName
            // Text and fill colors come from the same status entry; the next line requires the
            // label background in the layout to be a GradientDrawable, or the cast throws
            // ClassCastException.
            labelView.setTextColor(statusEnum.statusTextColor)
            (labelView.background as GradientDrawable).setColor(statusEnum.statusBackgroundColor)
            setText(R.id.mTextCompanyName,item.customerName)
            setText(R.id.mTextFollowPerson,"跟进人:${item.processorName}")
            // The follow date view is hidden for every lease row.
            setGone(R.id.mTextFollowDate,false)
            // Area is shown with two decimals, for example 85.5 becomes "85.50".
            setText(R.id.tvLeftContent_top, "${String.format("%.2f", item.leaseArea)}")
            setText(R.id.tvRightContent_top, DateUtils.getTimeString(
                item.signDate?.toLong() ?: null,
                "yyyy-MM-dd"
            ))
            setText(R.id.tvRightContent_bottom, "签订时间")
            setText(R.id.tvLeftContent_bottom, "租赁面积(㎡)")
            val customerImage = getView<NiceImageView>(R.id.mImageManagerAvatar)
            // Without a processor image the avatar falls back by sex: 2 picks the female default,
            // and any other value, null included, picks the male one.
            if (item.processorImg.isNullOrEmpty()){
                customerImage.setImageResource(
                    if (item.sex == 2) R.mipmap.default_avatar_women
                    else R.mipmap.default_avatar_man
                )
            }else{
                ImageHelper.loadImageFromGlide(
                    mContext,
                    item.processorImg,
                    customerImage as ImageView
                )
            }

            getView<ImageView>(R.id.mIconLamp).setImageResource(R.mipmap.icon_item_contract_rent)
        }


    }


    override fun onClick(
        helper: BaseViewHolder?,
        data: ContractLeaseItemBean,
        position: Int
    ) {
        // Opening the detail needs action permission A0808; without it only a toast is shown.
        // mContext must be an Activity for the cast, and the id is passed as text under
        // intent_data_key.
        if (AuthenticationHelper.checkActionAuth("A0808")) {
            RouterHelper.navigationActivityFromPair(
                "/Merchant/ContractLeaseDetail", mContext as Activity,
                "intent_data_key" to "${data.id}"
            )
        } else {
            T.showToast("暂无查看权限")
        }

    }

    /**
     * 获取日期部分 需要yyyy-MM-dd
     */
    private fun getTimeStr(item: ContractLeaseItemBean):String{
        item.signDate?.let {
            return if (it.length > 10) {
                it.substring(0, 10)
            } else {
                it
            }
        }
        return ""
    }


}
