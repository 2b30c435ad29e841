/*
 * Binds a mixed list of lease and sale orders, lease and sale contracts, section titles, "more"
 * rows and empty or no-permission placeholders into a RecyclerView through a multi-item quick
 * adapter. The init block maps each view-type constant to a layout. The base adapter picks the
 * view type from each item's own item type and then calls convert. convert branches first on that
 * view type and then on the bean's concrete class, filling one shared card layout and toggling its
 * optional views. Small helpers cut date strings to their first 10 characters for display.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.global.helper.ImageHelper
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.merchants.entity.bean.BaseDemandBean
import com.galmera.cloud.merchants.entity.bean.ContractLeaseItemBean
import com.galmera.cloud.merchants.entity.bean.ContractSaleItemBean
import com.galmera.cloud.merchants.entity.bean.DemandTitleAndMoreBean
import com.galmera.cloud.merchants.entity.bean.OrderLeaseItemBean
import com.galmera.cloud.merchants.entity.bean.OrderSaleItemBean
import com.galmera.cloud.merchants.entity.bean.customer.LeaseAndScaleContractStatusEnum
import com.galmera.cloud.merchants.entity.bean.customer.LeaseAndScaleOrderStatusEnum
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.ui.image.NiceImageView
import java.math.BigDecimal

/**
 * Takes the item list and hands it to the base adapter, which renders rows in list order and calls
 * convert for each visible row.
 */
class MerchantClientContractV4Adapter(dataList: ArrayList<BaseDemandBean>) :
    BaseMultiItemQuickAdapter<BaseDemandBean, BaseViewHolder>(dataList) {

    /**
     * Registers one layout per view-type constant. All four content bean classes share
     * item_contract_v4, so each branch of convert sets the visibility of the rent-period and
     * company-name views on every bind rather than relying on the inflated defaults.
     */
    init {
        addItemType(CONTRACT_CONTENT, R.layout.item_contract_v4)
        addItemType(
            CONTRACT_TITLE,
            R.layout.item_demand_title_v4
        )
        addItemType(CONTRACT_MORE, R.layout.item_demand_more_v4)
        addItemType(
            CONTRACT_TYPE_NO_DATA_V4,
            R.layout.layout_adatper_empty_view_v4
        )
        addItemType(
            CONTRACT_TYPE_NO_PERMISSIONS_V4,
            R.layout.loding_no_permissions_app_v4
        )
    }


    /**
     * A null item, or a content-type item of another class, matches no branch and nothing is
     * bound. The no-data and no-permission types have no branch at all, so their layouts show
     * exactly as inflated.
     */
    override fun convert(helper: BaseViewHolder, item: BaseDemandBean?) {
        when (helper.itemViewType) {
            CONTRACT_CONTENT -> {
                when (item) {
                    is OrderLeaseItemBean -> {
                        // In this adapter library, setGone takes a visible flag: true shows the
                        // view and false hides it. Only lease rows show the rent period. It reads
                        // "租期:", then the period (or "0个月" when null), then the start and end
                        // dates in brackets.
                        helper.setImageResource(R.id.mIconLamp, R.mipmap.contract_rent)
                            .setGone(R.id.mTextRentPeriod, true)
                            .setText(R.id.mTextRentPeriod, SpannableStringUtils.getBuilder("租期:")
                                .append("${item.leasePeriodShow ?: "0个月"}")
                                .setForegroundColor(Color.parseColor("#474F66"))
                                .append("(${item.leaseStartDate}至${item.leaseEndDate})")
                                .create())
                            .setText(
                                R.id.mTextTypeTitle,
                                item.orderName
                            )

                        // An unknown status falls back to Int.MAX_VALUE
                        val labelEnums = LeaseAndScaleOrderStatusEnum.newInstance(1, item.status ?: Int.MAX_VALUE)
                        // The status enum supplies the label text, text colour and background
                        // colour. The cast requires the label's background to be a
                        // GradientDrawable; any other drawable throws ClassCastException here.
                        helper.getView<TextView>(R.id.mTextLabel).apply {
                            text = labelEnums.statusName
                            setTextColor(labelEnums.statusTextColor)
                            (background as GradientDrawable).setColor(labelEnums.statusBackgroundColor)
                        }
                        // Lease orders hide the company name, while sale rows show it.
                        helper.setGone(R.id.mTextCompanyName, false)
                        // A null processor name shows as an empty name after the label. The update
                        // time is trimmed by getTimeRentStr. The area is formatted to two
                        // decimals, so 120.5 becomes "120.50". The total amount is printed with
                        // its default string form.
                        helper.setText(
                            R.id.mTextFollowPerson,
                            "跟进人:${item.processorName ?: ""}"
                        ).setText(R.id.mTextFollowDate, "更新时间:${getTimeRentStr(item)}")
                            .setText(R.id.tvLeftContent_top, String.format("%.2f", item.leaseArea))
                            .setText(R.id.tvRightContent_top, "${item.totalAmount}")
                            .setText(R.id.tvRightContent_bottom, "合同总额(元)")
                            .setText(R.id.tvLeftContent_bottom, "租赁面积(㎡)")
                        // The avatar logic is repeated in all four content branches.
                        val mImageManagerAvatar =
                            helper.getView<NiceImageView>(R.id.mImageManagerAvatar)
                        // With no photo, a default avatar is chosen by sex. Only the value 2 picks
                        // the women's image; any other value, including null, picks the men's
                        // image.
                        if (item.headPhoto.isNullOrEmpty()) {
                            mImageManagerAvatar.setImageResource(
                                if (item.sex != 2)
                                    R.mipmap.default_avatar_man
                                else
                                    R.mipmap.default_avatar_women
                            )
                        } else {
                            // A non-empty photo string is passed to the Glide helper to load into
                            // the avatar view.
                            ImageHelper.loadImageFromGlide(
                                mContext,
                                item.headPhoto,
                                mImageManagerAvatar
                            )
                        }
                    }
                    is OrderSaleItemBean -> {
                        // Sale orders hide the rent period and use the sale icon; the title comes
                        // from orderName, as for lease orders.
                        helper.setImageResource(R.id.mIconLamp, R.mipmap.contract_sale)
                            .setGone(R.id.mTextRentPeriod, false)
                            .setText(
                                R.id.mTextTypeTitle,
                                item.orderName
                            )
                        // Same lookup as the lease branch, but passes 2 instead of 1 as the enum's
                        // first argument, and it also falls back to Int.MAX_VALUE for a null
                        // status.
                        val labelEnums2 = LeaseAndScaleOrderStatusEnum.newInstance(2, item.status ?: Int.MAX_VALUE)
                        helper.getView<TextView>(R.id.mTextLabel).apply {
                            text = labelEnums2.statusName
                            setTextColor(labelEnums2.statusTextColor)
                            (background as GradientDrawable).setColor(labelEnums2.statusBackgroundColor)
                        }
                        // Shows the customer name and uses managerName and subscribeDate instead
                        // of the lease fields. The total price goes through
                        // BigDecimal.stripTrailingZeros().toPlainString(), so 12000.0 prints
                        // "12000" rather than "1.2E+4", 12.50 prints "12.5", and null prints "0".
                        helper.setGone(R.id.mTextCompanyName, true)
                            .setText(R.id.mTextCompanyName, item.customerName)
                            .setText(R.id.mTextFollowPerson, "跟进人:${item.managerName ?: ""}")
                            .setText(R.id.mTextFollowDate, "认购时间:${getTimeSaleStr(item)}")
                            .setText(
                                R.id.tvLeftContent_top,
                                String.format("%.2f", item.saleOrderArea)
                            )
                            .setText(R.id.tvRightContent_top, BigDecimal.valueOf(item.contractTotalPrice ?: 0.0).stripTrailingZeros().toPlainString())
                            .setText(R.id.tvRightContent_bottom, "合同总额(元)")
                            .setText(R.id.tvLeftContent_bottom, "认购面积(㎡)")
                        // Same default-avatar rule as the lease order branch: only sex 2 selects
                        // the women's image.
                        val mImageManagerAvatar =
                            helper.getView<NiceImageView>(R.id.mImageManagerAvatar)
                        if (item.headPhoto.isNullOrEmpty()) {
                            mImageManagerAvatar.setImageResource(
                                if (item.sex != 2)
                                    R.mipmap.default_avatar_man
                                else
                                    R.mipmap.default_avatar_women
                            )
                        } else {
                            ImageHelper.loadImageFromGlide(
                                mContext,
                                item.headPhoto,
                                mImageManagerAvatar
                            )
                        }
                    }
                    is ContractLeaseItemBean -> {
                        // Lease contracts reuse the lease order layout logic but use the contract
                        // icon and contractName as the title.
                        helper.setImageResource(
                            R.id.mIconLamp,
                            R.mipmap.icon_item_contract_rent
                        ).setGone(R.id.mTextRentPeriod, true).setText(R.id.mTextRentPeriod, SpannableStringUtils.getBuilder("租期:")
                            .append("${item.leasePeriodShow ?: "0个月"}")
                            .setForegroundColor(Color.parseColor("#474F66"))
                            .append("(${item.leaseStartDate}至${item.leaseEndDate})")
                            .create())
                            .setText(
                                R.id.mTextTypeTitle,
                                item.contractName
                            )

                        // Contract rows look up LeaseAndScaleContractStatusEnum rather than the
                        // order enum, with the same 1 (lease) argument and null-status fallback.
                        val labelEnums = LeaseAndScaleContractStatusEnum.newInstance(1, item.status ?: Int.MAX_VALUE)
                        helper.getView<TextView>(R.id.mTextLabel).apply {
                            text = labelEnums.statusName
                            setTextColor(labelEnums.statusTextColor)
                            (background as GradientDrawable).setColor(labelEnums.statusBackgroundColor)
                        }
                        // The company name view is hidden for lease contracts even though the next
                        // call writes the customer name into it, so that text is set but not
                        // shown.
                        helper.setGone(R.id.mTextCompanyName, false)
                        helper.setText(R.id.mTextCompanyName, item.customerName)
                            .setText(
                                R.id.mTextFollowPerson,
                                "跟进人:${item.processorName ?: ""}"
                            ).setText(R.id.mTextFollowDate, "签订时间:${getTimeContractLeaseStr(item)}")
                            .setText(R.id.tvLeftContent_top, String.format("%.2f", item.leaseArea))
                            .setText(R.id.tvRightContent_top, "${item.totalAmount}")
                            .setText(R.id.tvRightContent_bottom, "合同总额(元)")
                            .setText(R.id.tvLeftContent_bottom, "租赁面积(㎡)")
                        // Same default-avatar rule as the other branches.
                        val mImageManagerAvatar =
                            helper.getView<NiceImageView>(R.id.mImageManagerAvatar)
                        if (item.headPhoto.isNullOrEmpty()) {
                            mImageManagerAvatar.setImageResource(
                                if (item.sex != 2)
                                    R.mipmap.default_avatar_man
                                else
                                    R.mipmap.default_avatar_women
                            )
                        } else {
                            ImageHelper.loadImageFromGlide(
                                mContext,
                                item.headPhoto,
                                mImageManagerAvatar
                            )
                        }
                    }
                    is ContractSaleItemBean -> {
                        // Sale contracts hide the rent period, use the sale contract icon, and
                        // take the title from contractName.
                        helper.setImageResource(
                            R.id.mIconLamp,
                            R.mipmap.icon_item_contract_sale
                        ).setGone(R.id.mTextRentPeriod, false)
                            .setText(
                                R.id.mTextTypeTitle,
                                item.contractName
                            )
                        // Contract status enum with 2 as its first argument, matching the sale
                        // order branch's choice of argument.
                        val labelEnums2 = LeaseAndScaleContractStatusEnum.newInstance(2, item.status ?: Int.MAX_VALUE)
                        helper.getView<TextView>(R.id.mTextLabel).apply {
                            text = labelEnums2.statusName
                            setTextColor(labelEnums2.statusTextColor)
                            (background as GradientDrawable).setColor(labelEnums2.statusBackgroundColor)
                        }
                        // Shows the customer name and formats saleContractArea to two decimals.
                        // The total is trimmed with BigDecimal the same way as for sale orders, so
                        // null prints "0". The date shown is signDate via getTimeContractSaleStr.
                        helper.setGone(R.id.mTextRentPeriod, false)
                            .setGone(R.id.mTextCompanyName, true)
                            .setText(R.id.mTextCompanyName, item.customerName)
                            .setText(R.id.mTextFollowPerson, "跟进人:${item.managerName ?: ""}")
                            .setText(
                                R.id.mTextFollowDate,
                                "签订时间:${getTimeContractSaleStr(item)}"
                            )
                            .setText(
                                R.id.tvLeftContent_top,
                                String.format("%.2f", item.saleContractArea)
                            )
                            .setText(R.id.tvRightContent_top, BigDecimal.valueOf(item.contractTotalPrice ?: 0.0).stripTrailingZeros().toPlainString())
                            .setText(R.id.tvRightContent_bottom, "合同总额(元)")
                            .setText(R.id.tvLeftContent_bottom, "认购面积(㎡)")
                        // Same default-avatar rule as the other branches.
                        val mImageManagerAvatar =
                            helper.getView<NiceImageView>(R.id.mImageManagerAvatar)
                        if (item.headPhoto.isNullOrEmpty()) {
                            mImageManagerAvatar.setImageResource(
                                if (item.sex != 2)
                                    R.mipmap.default_avatar_man
                                else
                                    R.mipmap.default_avatar_women
                            )
                        } else {
                            ImageHelper.loadImageFromGlide(
                                mContext,
                                item.headPhoto,
                                mImageManagerAvatar
                            )
                        }
                    }
                }

            }
            // Title rows bind only when the item is a DemandTitleAndMoreBean; any other item
            // leaves the row untouched.
            CONTRACT_TITLE -> {
                (item as? DemandTitleAndMoreBean)?.let {
                    // The spacer is visible for every title except one at adapter position 0, so
                    // the first title sits flush at the top of the list.
                    helper.setGone(R.id.mSpaceView, helper.adapterPosition != 0)
                        .setText(R.id.mBaseInfoCategoryTitleTv, it.title)
                }
            }
            // Only registers the child click. The caller's item-child click listener on this
            // adapter receives taps on mDemandMore.
            CONTRACT_MORE -> {
                helper.addOnClickListener(R.id.mDemandMore)
            }
        }
    }

    /**
     * Returns the first 10 characters of modifyTime, so a 19-character timestamp keeps only its
     * first 10. A value of 10 or fewer characters is returned whole, and null becomes "".
     */
    private fun getTimeRentStr(item: OrderLeaseItemBean): String {
        return item.modifyTime?.let {
            if (it.length > 10) {
                it.substring(0, 10)
            } else {
                it
            }
        } ?: ""
    }
    /**
     * Same trimming rule as getTimeRentStr, applied to subscribeDate.
     */
    private fun getTimeSaleStr(item: OrderSaleItemBean): String {
        return item.subscribeDate?.let {
            if (it.length > 10) {
                it.substring(0, 10)
            } else {
                it
            }
        } ?: ""
    }

    /**
     * Same trimming rule, applied to the lease contract's signDate.
     */
    private fun getTimeContractLeaseStr(item: ContractLeaseItemBean): String {
        return item.signDate?.let {
            if (it.length > 10) {
                it.substring(0, 10)
            } else {
                it
            }
        } ?: ""
    }

    /**
     * Same trimming rule, applied to the sale contract's signDate.
     */
    private fun getTimeContractSaleStr(item: ContractSaleItemBean): String {
        return item.signDate?.let {
            if (it.length > 10) {
                it.substring(0, 10)
            } else {
                it
            }
        } ?: ""
    }

    /**
     * Maps stage numbers 1 to 4 to their stage names; any other value, including 0 and negatives,
     * returns "无".
     */
    private fun getLabel(demandStatus: Int): String {
        return when (demandStatus) {
            1 -> {
                "需求确认"
            }
            2 -> {
                "方案报价"
            }
            3 -> {
                "签订订单"
            }
            4 -> {
                "签订合同"
            }
            else -> {
                "无"
            }
        }
    }
}
