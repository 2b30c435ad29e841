/*
 * Renders one sale contract as a row in a multi-type list, selected by
 * IListParam.TYPE_CONTRACT_SALE. It reuses the list_demand_list layout, hiding the rows it does
 * not need. convert fills in the name, the status badge, customer, manager, a trimmed signing
 * date, the area, the total price and an avatar. getTimeStr is its only helper and cuts the date
 * string down to a fixed length.
 */
package com.galmera.cloud.merchants.merchant.module.contract.provider

import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.global.helper.ImageHelper
import com.galmera.cloud.merchants.entity.bean.customer.ContractSaleItemBean
import com.galmera.cloud.merchants.entity.bean.customer.LeaseAndScaleContractStatusEnum
import com.galmera.cloud.merchants.entity.param.customer.IListParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.ui.image.NiceImageView
import java.math.BigDecimal

class ContractSaleListProvider : BaseItemProvider<ContractSaleItemBean, BaseViewHolder>() {

    override fun layout(): Int {
        return R.layout.list_demand_list
    }

    override fun viewType(): Int {
        return IListParam.TYPE_CONTRACT_SALE
    }

    /**
     * Called for each bound row. A null holder is skipped, because every step runs inside
     * helper?.apply.
     */
    override fun convert(helper: BaseViewHolder?, item: ContractSaleItemBean, position: Int) {
        helper?.apply {
            // Registers the root as a child-click view, so the adapter's child-click callback gets
            // taps on the whole row.
            addOnClickListener(R.id.ll_item_root)
            // With setGone(id, false) these views become GONE. They belong to the shared layout
            // but have no value for a sale contract.
            setGone(R.id.mTextRentPeriod, false)
            setGone(R.id.mTextOrderProperty, false)
            setText(R.id.mTextTypeTitle, item.contractName)
            // A null status is passed on as Int.MAX_VALUE instead of null. The first argument is
            // fixed at 2 for this list.
            val statusEnum =
                LeaseAndScaleContractStatusEnum.newInstance(2, item.status?.toInt() ?: Int.MAX_VALUE)
            val mTextLabel = getView<TextView>(R.id.mTextLabel)
            mTextLabel.text = statusEnum.statusName
            mTextLabel.setTextColor(statusEnum.statusTextColor)
            // The label's background must be a GradientDrawable in the layout, or this cast
            // throws. Recolouring it gives the badge the status colour.
            val mDrawable = mTextLabel.background as GradientDrawable
            mDrawable.setColor(statusEnum.statusBackgroundColor)

            setText(R.id.mTextCompanyName, item.customerName)
            // When managerName is null, only the label prefix is shown.
            setText(R.id.mTextFollowPerson, "跟进人:${item.managerName ?: ""}")
            setText(R.id.mTextFollowDate, "签订时间:${getTimeStr(item)}")

            setText(
                R.id.tvLeftContent_top,
                String.format("%.2f", item.saleContractArea)
            )
            setText(
                R.id.tvRightContent_top,
                BigDecimal.valueOf(item.contractTotalPrice ?: 0.0).stripTrailingZeros().toPlainString()
            )
            setText(R.id.tvRightContent_bottom, "合同总额(元)")
            setText(R.id.tvLeftContent_bottom, "认购面积(㎡)")

            val mImageManagerAvatar = getView<NiceImageView>(R.id.mImageManagerAvatar)
            // With no photo URL, the women's default avatar is used when sex == 2. Any other
            // value, including null, gets the men's default.
            if (item.headPhoto.isNullOrEmpty()) {
                val mDefaultResId =
                    if (item.sex == 2) R.mipmap.default_avatar_women else R.mipmap.default_avatar_man
                mImageManagerAvatar.setImageResource(mDefaultResId)
            } else {
                ImageHelper.loadImageFromGlide(mContext, item.headPhoto, mImageManagerAvatar)
            }
            // The row icon is always the sale-contract icon, whatever the status.
            getView<ImageView>(R.id.mIconLamp).setImageResource(R.mipmap.icon_item_contract_sale)
        }
    }

    /**
     * 获取签订时间（最多取前10位）
     *
     * @param item ContractSaleItemBean
     * @return String
     */
    private fun getTimeStr(item: ContractSaleItemBean): String {
        // A null signDate yields an empty string. For a value shaped like "yyyy-MM-dd HH:mm:ss",
        // only the "yyyy-MM-dd" part is kept. Strings of 10 characters or fewer are returned
        // unchanged.
        val mOldStr = item.signDate ?: return ""
        return if (mOldStr.length > 10) mOldStr.substring(0, 10) else mOldStr
    }

}
