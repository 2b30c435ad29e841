/*
 * Binds a three-level resource list into one RecyclerView: layer rows, floor rows under them, and
 * unit rows under floors. Each view type number is tied to its own layout in init, and convert
 * picks the binder by that number. setNewData expands every expandable item after the data is set,
 * so child rows are listed without a tap. The isSale flag is read at bind time: it changes the
 * floor summary wording and is copied onto each unit bean before that bean is drawn, so a change
 * only shows once rows are rebound.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import android.graphics.Color
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.td.framework.expand.getColorCompat
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.bean.ResourceFloorBean
import com.galmera.cloud.merchants.entity.bean.ResourceLayerBean
import com.galmera.cloud.merchants.entity.bean.ResourceUnitBean
import com.galmera.cloud.merchants.resource.R
import java.util.Locale

@Deprecated(message = "you can see class ResourceMainListAdapter")
class ResourceListDataAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
    /**
     * Read on every bind rather than stored per row, so visible rows keep the old mode until they
     * are bound again.
     */
    var isSale: Boolean = false

    /**
     * Built lazily on the first image load because it reads mContext to convert the 4dp corner
     * radius to pixels. The same default icon serves as both placeholder and error image.
     */
    private val mOptions by lazy {
        RequestOptions().placeholder(R.mipmap.icon_unit_default)
            .error(R.mipmap.icon_unit_default).transform(RoundedCorners(DensityUtils.dp2px(mContext, 4f)))
    }

    init {
        addItemType(100, R.layout.resource_list_resource_list_data_layer)
        addItemType(101, R.layout.resource_list_resource_list_data_floor)
        addItemType(102, R.layout.resource_list_resource_list_data_unit)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        // The numbers 100, 101 and 102 must match the types registered in init and the itemType of
        // the beans. A bean of another class under these types makes the cast throw, and a null
        // holder throws at the !!.
        when (helper!!.itemViewType) {
            100 -> convertLayer(helper, item as ResourceLayerBean)
            101 -> convertFloor(helper, item as ResourceFloorBean)
            102 -> convertUnit(helper, item as ResourceUnitBean)
        }
    }

    /**
     * @description 业态
     */
    private fun convertLayer(helper: BaseViewHolder, layerBean: ResourceLayerBean) {
        helper.setText(R.id.item_name_text, layerBean.layerName)
    }

    /**
     * @description 楼层
     */
    private fun convertFloor(helper: BaseViewHolder, floorBean: ResourceFloorBean) {
        // The tag card is hidden with setVisible, which keeps its space, when floorTag is null;
        // the label background then falls back to gray. With confirmCount 3 and unitCount 10, the
        // summary reads 认购3家|单元 10 套 in sale mode and 入驻3家|单元 10 套 otherwise.
        helper.setText(R.id.item_name_text, floorBean.floorNema)
            .setVisible(R.id.item_type_card_view, floorBean.floorTag != null)
            .setBackgroundColor(R.id.item_type_text, floorBean.floorTag?.tagColorInt ?: Color.GRAY)
            .setText(R.id.item_type_text, floorBean.floorAlias)
            .setText(R.id.item_unit_info_text, getFloorInfoText(floorBean))
    }

    /**
     * @description 楼层下属房源
     */
    private fun convertUnit(helper: BaseViewHolder, unitBean: ResourceUnitBean) {
        // adapterPosition counts header views while getItem indexes the data list, so
        // headerLayoutCount is subtracted to reach the next data item. After the last item there
        // is no next item, and isUnitItem is false.
        val nextItem = getItem(helper.adapterPosition + 1 - headerLayoutCount)
        val isUnitItem = nextItem?.itemType == 102
        val useWay = unitBean.useWay
        // Copies the adapter mode onto the bean before any of its fields are read below.
        unitBean.setSale(this.isSale)
        // The divider follows the next row: for units A and B followed by a floor, A shows the
        // unit divider and B the floor divider. The reserve text is shown only when isReserved()
        // is true and is removed from layout otherwise. The area always uses a dot separator, so
        // 12.5 prints as 12.50.
        helper.setImage(R.id.item_head_image_icon, unitBean.headImage)
            .setText(R.id.item_name_text, "${unitBean.name} ${unitBean.alias}")
            .setGone(R.id.item_reserve_text, unitBean.isReserved())
            .setText(R.id.item_acreage_text, String.format(Locale.ENGLISH, "%.2f", unitBean.acreage))
            .setText(R.id.item_type_text, unitBean.state)
            .setTextColor(R.id.item_type_text, unitBean.stateColor)
            .setText(R.id.item_use_ways_text, useWay.strName)
            .setTextColor(R.id.item_use_ways_text, mContext.getColorCompat(useWay.textColor))
            .setBackgroundRes(R.id.item_use_ways_text, useWay.bg)
            .setText(R.id.item_acreage_hint_text, unitBean.customName)
            .setVisible(R.id.item_floor_division, !isUnitItem)
            .setVisible(R.id.item_unit_division, isUnitItem)
    }

    /**
     * Starts a Glide load into the given ImageView and returns the holder so the call fits into
     * the setter chain.
     */
    private fun BaseViewHolder.setImage(iconId: Int, url: String?): BaseViewHolder {
        Glide.with(mContext).load(url).apply(mOptions).into(this.getView<ImageView>(iconId))
        return this
    }

    /**
     * @description 显示楼层下的已入驻/认购房源数据
     */
    private fun getFloorInfoText(floorBean: ResourceFloorBean) = if (isSale) {
        "认购${floorBean.confirmCount}家|单元 ${floorBean.unitCount} 套"
    } else {
        "入驻${floorBean.confirmCount}家|单元 ${floorBean.unitCount} 套"
    }

    /**
     * @description 获取面积提示
     */
    private fun getHintText() = if (isSale) {
        mContext.getString(R.string.resource_building_hint_subscription_area)
    } else {
        mContext.getString(R.string.resource_building_hint_leasable_area)
    }

    override fun setNewData(data: MutableList<MultiItemEntity>?) {
        super.setNewData(data)
        // Expands every expandable item in the new list so child rows appear at once. super must
        // run first so there is data to expand.
        expandAll()
    }

    /**
     * @description 获取父级数据
     */
    fun getParentEntity(data: MultiItemEntity) = getItem(getParentPosition(data))
}
