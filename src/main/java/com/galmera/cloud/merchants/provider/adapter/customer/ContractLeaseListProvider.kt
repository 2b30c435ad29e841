/*
 * Binds one lease-contract row of a multi-type list. The adapter picks this provider by the view
 * type it returns, inflates the shared demand-list layout and calls convert for each item. convert
 * builds the lease period and contract nature as styled spans and turns the item's status into a
 * label name and colours. It then writes the customer, the follow-up person, the signing day, the
 * area and the total amount, and shows either a remote avatar or a default one chosen by sex.
 * getTimeStr supplies the shortened signing day.
 */
package com.galmera.cloud.merchants.provider.adapter.customer

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.global.helper.ImageHelper
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.merchants.entity.bean.customer.ContractLeaseItemBean
import com.galmera.cloud.merchants.entity.bean.customer.LeaseAndScaleContractStatusEnum
import com.galmera.cloud.merchants.entity.param.customer.IListParam
import com.galmera.cloud.merchants.provider.R
import com.galmera.cloud.ui.image.NiceImageView

class ContractLeaseListProvider: BaseItemProvider<ContractLeaseItemBean, BaseViewHolder>() {

    /**
     * The adapter compares this value with each item's type, so rows of type TYPE_CONTRACT_RENT
     * are routed to this provider.
     */
    override fun viewType(): Int {

        return IListParam.TYPE_CONTRACT_RENT
    }

    override fun layout(): Int {

        return R.layout.list_demand_list
    }

    override fun convert(helper: BaseViewHolder?, item: ContractLeaseItemBean, position: Int) {
        helper?.let { it ->
            it.addOnClickListener(R.id.ll_item_root)
            // A missing lease period falls back to 0个月, and the start and end dates follow it in
            // brackets.
            val mRentDate = SpannableStringUtils.getBuilder("租期:")
                .append(item?.leasePeriodShow?:"0个月")
                .setForegroundColor(Color.parseColor("#474F66"))
                .append("(${item?.leaseStartDate}至${item?.leaseEndDate})")
                .create()
            // Only the exact value industry maps to 产业; any other value, null included, shows 商业.
            val mTextBusinessType = SpannableStringUtils.getBuilder("合同性质:")
                .append(if (item.contractBusinessType == "industry") "产业" else "商业")
                .setForegroundColor(Color.parseColor("#474F66"))
                .create()
            it.setText(R.id.mTextRentPeriod, mRentDate)
            it.setText(R.id.mTextOrderProperty, mTextBusinessType)
            it.setText(R.id.mTextTypeTitle, item?.contractName)

            // A null status is replaced by Int.MAX_VALUE, so the enum lookup always receives an
            // Int.
            val mEnum = LeaseAndScaleContractStatusEnum.newInstance(1, item?.status?:Int.MAX_VALUE)
            val mTextLabel = it.getView<TextView>(R.id.mTextLabel)
            mTextLabel.text = mEnum.statusName
            mTextLabel.setTextColor(mEnum.statusTextColor)
            // The label's background in the layout must be a GradientDrawable, or this cast throws
            // ClassCastException before any colour is set.
            val bg = mTextLabel.background as GradientDrawable
            bg.setColor(mEnum.statusBackgroundColor)
            it.setText(R.id.mTextCompanyName, item?.customerName)
            it.setText(R.id.mTextFollowPerson,"跟进人:${item?.processorName?:""}")
            it.setText(R.id.mTextFollowDate, "签订时间:${this.getTimeStr(item)}")
            // The area is shown with two decimals, so 12.5 becomes 12.50.
            it.setText(R.id.tvLeftContent_top, String.format("%.2f", item?.leaseArea))
            it.setText(R.id.tvRightContent_top, item?.totalAmount.toString())
            it.setText(R.id.tvRightContent_bottom, "合同总额(元)")
            it.setText(R.id.tvLeftContent_bottom, "租赁面积(㎡)")
            //设置头像
            val headerIv = it.getView<NiceImageView>(R.id.mImageManagerAvatar)
            val headPhoto = item?.headPhoto
            // A non-empty photo string is loaded through Glide. Otherwise sex 2 picks the women
            // default, and every other value, null included, picks the man default.
            if (headPhoto.isNullOrEmpty()) {

                headerIv.setImageResource(
                    if (item?.sex == 2) R.mipmap.default_avatar_women else R.mipmap.default_avatar_man
                )
            } else {

                ImageHelper.loadImageFromGlide(mContext, item?.headPhoto, headerIv)
            }
            // The lamp icon marks the row as a lease contract, which separates it from order rows
            // that use the same layout.
            it.getView<ImageView>(R.id.mIconLamp).setImageResource(R.mipmap.icon_item_contract_rent)
        }
    }
    /**
     * Returns signDate cut to its first 10 characters, so a 19-character timestamp keeps only
     * characters 0 to 9. A null value becomes an empty string, and strings of 10 or fewer
     * characters come back unchanged.
     */
    private fun getTimeStr(item: ContractLeaseItemBean): String {

        var timeStr = item.signDate?:""
        if (timeStr.isNullOrEmpty()) return timeStr
        if (timeStr.length > 10) {
            timeStr = timeStr.substring(0, 10)
        }

        return timeStr
    }
}
