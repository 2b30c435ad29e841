/*
 * Binds a sale contract item into the same contract list row used for leases and opens the sale
 * contract detail when tapped. Unlike the lease row, it hides the lease period, shows the
 * subscribed area and the manager name, and formats the sign date with DateUtils.FORMAT_1. onClick
 * applies its own permission code before routing.
 */
package com.galmera.cloud.merchants.resource.view.provider

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.global.helper.ImageHelper
import com.td.framework.global.router.RouterHelper
import com.td.framework.utils.DateUtils
import com.td.framework.utils.T
import com.galmera.cloud.merchants.entity.bean.customer.ContractSaleItemBean
import com.galmera.cloud.merchants.entity.bean.customer.LeaseAndScaleContractStatusEnum
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.ui.image.NiceImageView

class ContractSaleProvider:BaseItemProvider<ContractSaleItemBean, BaseViewHolder>(){
    override fun layout(): Int {
        return R.layout.item_order_contract

    }

    override fun viewType(): Int {
        // Items of type 6 are routed here; the value must differ from the rent provider's 5 on a
        // shared adapter.
        return 6
    }

    override fun convert(helper: BaseViewHolder?, item: ContractSaleItemBean, position: Int) {
        helper?.apply {
            addOnClickListener(R.id.ll_item_root)
            // A sale contract has no lease period, so that line is hidden.
            setGone(R.id.mTextRentPeriod,false)

            setText(R.id.mTextTypeTitle,item.contractName)

            // A null status becomes Int.MAX_VALUE; the first argument, 2, sets this lookup apart
            // from the rent provider's 1.
            val statusEnum = LeaseAndScaleContractStatusEnum.newInstance(
                2,
                item.status ?: Int.MAX_VALUE)
            val labelView = getView<TextView>(R.id.mTextLabel)
            labelView.text = statusEnum.statusName
            // The next line needs the label background to be a GradientDrawable, or the cast
            // throws ClassCastException.
            labelView.setTextColor(statusEnum.statusTextColor)
            (labelView.background as GradientDrawable).setColor(statusEnum.statusBackgroundColor)
            setText(R.id.mTextCompanyName,item.customerName)
            setText(R.id.mTextFollowPerson,"跟进人:${item.managerNoName}")
            setGone(R.id.mTextFollowDate,false)
            // Subscribed area uses two decimals, for example 120 becomes "120.00".
            setText(R.id.tvLeftContent_top, "${String.format("%.2f",item.saleContractArea)}")
            // signDate goes through toLong, so it must hold numeric text or NumberFormatException
            // is thrown; a null date passes null to the formatter.
            setText(R.id.tvRightContent_top, DateUtils.getTimeString(item.signDate?.toLong() ?: null, DateUtils.FORMAT_1))
            setText(R.id.tvRightContent_bottom, "签订时间")
            setText(R.id.tvLeftContent_bottom, "认购面积(㎡)")
            val customerImage = getView<NiceImageView>(R.id.mImageManagerAvatar)
            // With no processor image the avatar falls back by sex: 2 gives the female default,
            // and anything else, null included, the male one.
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

            getView<ImageView>(R.id.mIconLamp).setImageResource(R.mipmap.icon_item_contract_sale)
        }

    }



    override fun onClick(
        helper: BaseViewHolder?,
        data: ContractSaleItemBean,
        position: Int
    ) {
        // Sale details need permission A0877; without it a toast is shown. The cast needs mContext
        // to be an Activity, and the id travels as text under intent_data_key.
        if (AuthenticationHelper.checkActionAuth("A0877")) {
            RouterHelper.navigationActivityFromPair(
                "/Merchant/ContractSaleDetail", mContext as Activity,
                "intent_data_key" to "${data.id}"
            )
        } else {
            T.showToast("暂无查看权限")
        }

    }

    /**
     * 获取日期部分 需要yyyy-MM-dd
     */
    private fun getTimeStr(item: ContractSaleItemBean):String{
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
