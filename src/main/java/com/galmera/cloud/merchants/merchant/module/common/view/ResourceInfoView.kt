/*
 * Shows a list of resource records in a RecyclerView, with a header that gives the record count
 * and total area, and one row per record showing prices, an image and a rent-rise or discount
 * link. bindData casts the detail result to ResourceInfoDto and stamps each record with the tab
 * type from paramData while it sums the areas. It then builds the header and hands the list to
 * ItemAdapter. ItemAdapter.convert reads paramData again for each row to pick sale or lease
 * labels, units and price fields, so the outer type governs both the header total and every row.
 */
package com.galmera.cloud.merchants.merchant.module.common.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean
import com.galmera.cloud.merchants.merchant.module.common.bean.ResourceInfoBean
import com.galmera.cloud.merchants.merchant.module.common.dto.ResourceInfoDto
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.provider.entity.interfaces.IUnitEvetModel
import com.galmera.cloud.merchants.provider.entity.interfaces.UrlEnclosureBean
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.ui.text.NumberTextView

import java.text.DecimalFormat

/**
 * 描述　:资源信息
 */
class ResourceInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonContentView(context, attrs, defStyleAttr) {

    override fun getContentLayoutId(): Int {
        return R.layout.layout_content_resource_info
    }

    override fun getFragmentId(): Int {
        return R.id.fragment_solution_resource_info_id
    }

    override fun bindData(view: View, data: IDetailInfoResultBean) {
        // A null resourceList becomes an empty list, so the header reads a count of 0 and an area
        // of 0.00㎡ and the adapter has no rows. The cast throws ClassCastException if data is any
        // other IDetailInfoResultBean.
        val list = (data as ResourceInfoDto).resourceList ?: arrayListOf()
        var areaTotal = 0.0
        list.forEach {
            // Each record's type is overwritten with the current paramData type, or 0 when
            // paramData or its type is null, before the area is chosen from it.
            it.type = paramData?.type ?: 0
            // Sale order and sale contract types sum customArea, all other types sum roomArea, and
            // a null area adds 0.0. For example, roomArea values 50.5 and 30.25 give 80.75, which
            // the header shows as 80.75㎡.
            areaTotal += when (it.type) {
                ICommonTabParam.ORDER_SALE_RESOURCE_INFO, ICommonTabParam.CONTRACT_SALE_RESOURCE_INFO -> it.customArea
                else -> it.roomArea
            } ?: 0.0
        }
        (view as RecyclerView).run {
            // A fresh default LinearLayoutManager, which is vertical, is set on each call to
            // bindData.
            layoutManager = LinearLayoutManager(view.context)
            // The header is inflated with attachToRoot false because the adapter takes it as a
            // header view. The count is wrapped in spaces and drawn bold, dark and 1.3 times
            // larger between the two plain parts, as in 共 2 条数据.
            LayoutInflater.from(view.context).inflate(
                R.layout.layout_item_deatail_header_resource_info, this, false)
                .apply {
                    (findViewById<View>(R.id.mTextCountDesc) as TextView).text = SpannableStringUtils
                        .getBuilder("共")
                        .append(" ${list.size} ")
                        .setBold()
                        .setForegroundColor(Color.parseColor("#33394E"))
                        .setProportion(1.3F)
                        .append("条数据")
                        .create()
                    (findViewById<View>(R.id.mTextTotalArea) as NumberTextView).text =
                        "${String.format("%.2f", areaTotal)}㎡"
                }.let {
                    // The adapter is built over the same list, so the number of rows below the
                    // header equals the count shown in it.
                    ItemAdapter(list).apply {
                        addHeaderView(it)
                        adapter = this
                    }

                }
        }
    }

    /**
     * Because the adapter is an inner class, it reads the outer view's paramData on each bind, so
     * rows follow the current type and not the type stamped on each record in bindData.
     */
    private inner class ItemAdapter internal constructor(list: List<ResourceInfoBean>) :
        BaseQuickAdapter<ResourceInfoBean, BaseViewHolder>(R.layout.item_detail_resource_info, list) {

        /**
         * Binds one record. It first picks price units from the two valuation modes, then lets the
         * tab type override labels and units and choose which two price fields to show. After that
         * it writes the texts and the image and sets up the bottom rent-rise or discount link.
         */
        override fun convert(helper: BaseViewHolder, item: ResourceInfoBean) {
            // 默认 租金单价 价格单位
            var leaseAreaUnitDesc = "元/㎡/月"
            // 默认 物业单价 价格单位
            var tenementUnitDesc = "元/㎡/月"
            // 默认 租金单价 标题
            var rentPriceLabel = "标准租金单价："
            // 默认 物业单价 标题
            var tenementPriceLabel = "标准物业单价："

            // 计价方式：1、元/㎡/天；2、元/㎡/月；3、元/套/天；4、元/套/月
            when (item.rentValuationMode) {
                // Modes outside 1 to 4, including null, keep the default 元/㎡/月 unit.
                1 -> leaseAreaUnitDesc = "元/㎡/天"
                2 -> leaseAreaUnitDesc = "元/㎡/月"
                3 -> leaseAreaUnitDesc = "元/套/天"
                4 -> leaseAreaUnitDesc = "元/套/月"
            }

            // The property unit follows the same mapping from propertyValuationMode, separately
            // from the rent mode.
            when (item.propertyValuationMode) {
                1 -> tenementUnitDesc = "元/㎡/天"
                2 -> tenementUnitDesc = "元/㎡/月"
                3 -> tenementUnitDesc = "元/套/天"
                4 -> tenementUnitDesc = "元/套/月"
            }

            // first: 物业价格, second: 租金价格
            when (paramData?.type) {
                // For sale types the valuation modes are ignored. Units and labels switch to unit
                // price and total price, the area shows customArea, and the pair carries
                // standardTotalPrice first and standardPrice second.
                ICommonTabParam.ORDER_SALE_RESOURCE_INFO, ICommonTabParam.CONTRACT_SALE_RESOURCE_INFO -> {
                    leaseAreaUnitDesc = " (元/㎡）"
                    tenementUnitDesc = "（元）"
                    rentPriceLabel = "标准单价："
                    tenementPriceLabel = "标准总价："
                    item.run {
                        // The visibility set on mViewBottom here is replaced by the assignment
                        // after this when block, so only that later rule decides it.
                        helper
                            .setGone(R.id.mViewBottom, (item.discountFlag == 1)).setText(R.id.mTextLeaseArea,
                                "${String.format("%.2f", (customArea ?: 0F))}㎡")
                        (standardTotalPrice ?: 0.0) to (standardPrice ?: 0.0)
                    }
                }
                // Type 4 shows propertyUnitPrice and rentPrice instead of the standard prices.
                // Every other type, including a null paramData, falls to the else branch with the
                // standard ones.
                4 -> {
                    item.run {
                        helper
                            .setGone(R.id.mViewBottom, (item.rentIncreaseFlag == 1)).setText(R.id.mTextLeaseArea,
                                "${String.format("%.2f", roomArea ?: 0F)}㎡")
                        (propertyUnitPrice ?: 0.0) to (rentPrice ?: 0.0)
                    }
                }
                else -> {
                    // In every branch a null price becomes 0.0, which DecimalFormat ##,##0.00
                    // shows as 0.00. A price of 12345.6 shows as 12,345.60, followed by the chosen
                    // unit.
                    item.run {
                        helper
                            .setGone(R.id.mViewBottom, (item.rentIncreaseFlag == 1)).setText(R.id.mTextLeaseArea,
                                "${String.format("%.2f", roomArea ?: 0F)}㎡")
                        (propertyStandardPrice ?: 0.0) to (rentStandardPrice ?: 0.0)
                    }
                }
            }.also { pair ->
                helper
                    .setText(R.id.mTextResourceName, item.roomName)
                    .setText(R.id.mTextMallName, item.projectName)
                    .setText(R.id.mTextLabel, item.useTypeDesc)
                    .setText(R.id.mTextRentPrice, SpannableStringUtils
                        .getBuilder(rentPriceLabel)
                        .append(DecimalFormat("##,##0.00").format(pair.second))
                        .setBold()
                        .setForegroundColor(Color.parseColor("#ff33394E"))
                        .append(leaseAreaUnitDesc)
                        .create()
                    )
                    .setText(R.id.mTextTenementPrice, SpannableStringUtils
                        .getBuilder(tenementPriceLabel)
                        .append(DecimalFormat("##,##0.00").format(pair.first))
                        .setBold()
                        .setForegroundColor(Color.parseColor("#ff33394E"))
                        .append(tenementUnitDesc)
                        .create()
                    )

                // Only the first image is used. A null url is passed as an empty string, with
                // default_building as the placeholder. When there are no images, the image view
                // shows default_building.
                if (item.img != null && item.img!!.isNotEmpty()) {
                    helper.getView<ImageView>(R.id.mImageResource)
                        .loadImage(item.img!![0].url ?: "", R.mipmap.default_building)
                } else {
                    helper.getView<ImageView>(R.id.mImageResource).loadImage(null, R.mipmap.default_building)
                }
            }

            // The bottom area is visible when either flag equals 1 and gone otherwise; a null flag
            // counts as not 1.
            helper.getView<View>(R.id.mViewBottom).visibility = when {
                item.rentIncreaseFlag == 1 -> View.VISIBLE
                item.discountFlag == 1 -> View.VISIBLE
                else -> View.GONE
            }

            // Visibility and the text are set on every bind because rows are recycled, so a row
            // without either flag must hide a layout that an earlier item may have shown.
            helper.getView<View>(R.id.mLayoutRentRise).run {
                if (item.rentIncreaseFlag == 1 || item.discountFlag == 1) {
                    visibility = View.VISIBLE
                    // When both flags are 1, the discount wins. The label reads 折扣 instead of 租金递增 and
                    // the click opens the discount detail instead of the rent-rise detail.
                    if (item.discountFlag != 1) {
                        (helper.getView(R.id.mTextRentRise) as TextView).text = "租金递增"
                        // The rent-rise screen receives the whole item under intent_data_key.
                        setOnDelayClickListener {
                            navigationActivityFromPair(
                                mContext as Activity,
                                "/Merchant/RentRiseDetail",
                                "intent_data_key" to item
                            )
                        }
                    } else {
                        (helper.getView(R.id.mTextRentRise) as TextView).text = "折扣"
                        // The discount screen receives businessId and roomId as strings, each "0"
                        // when null, plus the tab type as an Int, under three separate keys.
                        setOnDelayClickListener {
                            navigationActivityFromPair(
                                mContext as Activity,
                                "/Merchant/SaleDiscountDetail",
                                *arrayOf(
                                    "intent_data_key" to (item.businessId ?: 0).toString(),
                                    "intent_data_key2" to (item.roomId ?: 0).toString(),
                                    "intent_data_key3" to (paramData?.type ?: 0)
                                )
                            )
                        }
                    }
                } else {
                    // When neither flag is 1, the listener from an earlier bind stays attached,
                    // but the layout is gone, so it cannot be tapped.
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * Implements IUnitEvetModel with every property nullable and starting as null, so a new
     * instance holds no values until they are assigned.
     */
    private inner class UnitBean : IUnitEvetModel {

        /**
         * 楼宇名称
         */
        override var buildingName: String? = null

        /**
         * 客户名称
         */
        override var customerName: String? = null

        /**
         * 楼层
         */
        override var floorName: String? = null

        /**
         * 自定义名称
         */
        override var customName: String? = null

        /**
         * 面积类型
         */
        override var areaType: String? = null

        /**
         * 建筑面积
         */
        override var roomArchitectureArea: String? = null

        /**
         * 单位简称
         */
        override var roomAlias: String? = null

        /**
         * 租售状态
         */
        override var businessStatus: Int? = null

        /**
         * 朝向
         */
        override var orientations: String? = null

        /**
         * 套内建筑面积
         */
        override var sleeveArchitectureArea: String? = null

        /**
         * 租赁面积
         */
        override var roomArea: Float? = null

        /**
         * 单位编码
         */
        override var roomCode: String? = null

        /**
         * 窗户
         */
        override var windowNum: Int? = null

        /**
         * 单位ID
         */
        override var roomId: Int? = null

        /**
         * 单位图片
         */
        override var roomImgs: MutableList<UrlEnclosureBean?>? = null

        /**
         * 单位照明情况
         */
        override var lightFlag: Int? = null

        /**
         * 招租状态
         */
        override var investmentStatus: String? = null

        /**
         * 支持业态类型
         */
        override var supportBusinessType: String? = null

        /**
         * 到期时间
         */
        override var overTime: Long? = null

        /**
         * 使用类型
         */
        override var useType: Int? = null

        /**
         * 使用类型描述
         */
        override var useTypeDesc: String? = null

    }

}
