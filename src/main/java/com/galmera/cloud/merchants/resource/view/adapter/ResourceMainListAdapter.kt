/*
 * Binds a two-level list of floors and the units under them. Types 101 and 102 are tied to layouts
 * in init, convert picks the binder by type, and any other view type is left unbound. setNewData
 * expands every expandable item so unit rows are listed under their floor. The isSale flag is read
 * at bind time for the floor summary prefix and is copied onto each unit bean; the bean's business
 * status then picks the state icon.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import android.graphics.Color
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmera.cloud.merchants.entity.bean.ResourceFloorBean
import com.galmera.cloud.merchants.entity.bean.ResourceUnitBean
import com.galmera.cloud.merchants.entity.enums.ResourceBusinessStatus
import com.galmera.cloud.merchants.provider.util.GlideRoundTransform
import com.galmera.cloud.merchants.resource.R
import android.widget.ImageView
import java.text.DecimalFormat

class ResourceMainListAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
    var isSale: Boolean = false
    /**
     * The pattern #0.00 keeps at least one integer digit and exactly two decimals, so 0.5 prints
     * 0.50 and 12 prints 12.00. Separators follow the default locale.
     */
    @Suppress("SpellCheckingInspection")
    val decimalFormat = DecimalFormat("#0.00")

    /**
     * Built lazily on the first image load because GlideRoundTransform takes mContext. The
     * rounded-corner default icon serves as both placeholder and error image.
     */
    private val mOptions by lazy {
        RequestOptions().transform(GlideRoundTransform(mContext, 2))
            .placeholder(R.mipmap.icon_unit_corners_default).error(
                R.mipmap.icon_unit_corners_default)
    }

    init {
        addItemType(101, R.layout.resource_item_main_list_data_floor)
        addItemType(102, R.layout.resource_item_main_list_data_unit)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        when (helper!!.itemViewType) {
            101 -> this.convertFloor(helper, item as ResourceFloorBean)
            102 -> this.convertUnit(helper, item as ResourceUnitBean)
            else -> {
            }
        }
    }

    /**
     * @description 楼层
     */
    fun convertFloor(holder: BaseViewHolder, floorBean: ResourceFloorBean) {
        val floorTag = floorBean.floorTag
        // The summary is split over three views: the mode prefix, which ends in a space, the
        // confirmed count and the unit total. The padding view shows on every row except adapter
        // position 0, which includes headers. The type label is hidden but keeps its space when
        // there is no tag, and its color falls back to gray.
        holder.setText(R.id.item_name_text, floorBean.floorNema)
            .setText(R.id.item_type_text, floorBean.floorAlias)
            .setText(R.id.item_unit_info_beginning_text, getFloorInfoText())
            .setText(R.id.item_unit_info_get_into_count, "${floorBean.confirmCount}")
            .setText(R.id.item_unit_info_total_count, "${floorBean.unitCount}")
            .setGone(R.id.item_view_padding, holder.adapterPosition != 0)
            .setVisible(R.id.item_type_text, floorTag != null)
            .setTextColor(R.id.item_type_text, floorTag?.tagColorInt ?: Color.GRAY)
    }

    /**
     * @description 楼层下属房源
     */
    private fun convertUnit(helper: BaseViewHolder, unitBean: ResourceUnitBean) {
        // Copies the mode onto the bean before its fields and business status are read.
        unitBean.setSale(this.isSale)
        helper.setImage(R.id.item_head_image_icon, unitBean.headImage)
            .setText(R.id.item_name_text, "${unitBean.name} ${unitBean.alias}")
            .setGone(R.id.item_reserve_text, unitBean.isReserved())
            .setText(R.id.item_acreage_text, decimalFormat.format((unitBean.roomArea ?: "0").toDouble()))
            .setImageResource(R.id.item_type_icon, getBusinessStatusIconResource(unitBean))
            .setText(R.id.item_use_ways_text, unitBean.useTypeDesc)
            .setText(R.id.item_acreage_hint_text, unitBean.customName)
    }

    private fun BaseViewHolder.setImage(iconId: Int, url: String?): BaseViewHolder {
        Glide.with(mContext).load(url).apply(mOptions).into(this.getView<ImageView>(iconId))
        return this
    }

    /**
     * @description 根据房源状态显示不同的图标
     */
    private fun getBusinessStatusIconResource(unitBean: ResourceUnitBean): Int {
        // Two statuses map to the order icon and two to the contract icon; any other status shows
        // the idle icon.
        return when (unitBean.getResourceBusinessStatus()) {
            ResourceBusinessStatus.LEASE_PERIOD, ResourceBusinessStatus.ODER_PERIOD -> R.mipmap.resource_icon_type_order
            ResourceBusinessStatus.IN_PERIOD, ResourceBusinessStatus.SALED_PERIOD -> R.mipmap.resource_icon_type_contract
            else -> R.mipmap.resource_icon_type_idle
        }
    }

    /**
     * @description 显示楼层下的已入驻/认购房源数据
     */
    private fun getFloorInfoText() = if (isSale) {
        "已认购 "
    } else {
        "已入驻 "
    }


    override fun setNewData(data: MutableList<MultiItemEntity>?) {
        super.setNewData(data)
        expandAll()
    }

    /**
     * @description 获取父级数据
     */
    fun getParentEntity(data: MultiItemEntity) = getItem(getParentPosition(data))
}
