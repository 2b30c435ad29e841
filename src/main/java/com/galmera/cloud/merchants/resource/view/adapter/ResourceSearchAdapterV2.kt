/*
 * Multi-type adapter for search results: a single unit row (FloorSearchResultBean) or a group card
 * (ResourceSearchGroupUnitBean) whose units are listed in a nested vertical RecyclerView. convert
 * switches on itemType. Single rows go through setSearchData, while group cards show the unit
 * count and summed area and hand their list to a new ResourceSearchGroupUnitAdapter. Taps from
 * both kinds of row reach the one callback stored by setOnItemClick, always with a
 * FloorSearchResultBean.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.entity.bean.FloorSearchResultBean
import com.galmera.cloud.merchants.entity.bean.ResourceSearchGroupUnitBean
import com.galmera.cloud.merchants.provider.ui.ShadowAngleConstraintLayout
import com.galmera.cloud.merchants.resource.R
import java.text.DecimalFormat

class ResourceSearchAdapterV2 : AbstractUnitListAdapterV2<MultiItemEntity>() {

    /**
     * Shared by single rows and nested group rows; while it is null, taps do nothing.
     */
    private var mOnItemClick: ((view: View, item: FloorSearchResultBean) -> Unit)? = null

    init {
        // 102: single unit, 103: group of combined units
        addItemType(102, R.layout.resource_item_main_list_data_unit)
        addItemType(103, R.layout.resource_item_group_list_data_unit)
    }

    fun setOnItemClick(fun0: (view: View, item: FloorSearchResultBean) -> Unit) {
        mOnItemClick = fun0
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            102 -> setSearchData(helper, item as FloorSearchResultBean)
            103 -> {
                val groupItem = item as ResourceSearchGroupUnitBean
                helper.setText(R.id.mCombinationUnitCountTv, groupItem.groupUnitList?.size.toString())
                // Units with a null roomArea add 0.0, so areas 12.5, null and 30 sum to 42.5,
                // which the #0.00 pattern shows as "42.50 m²".
                var areaSum = 0.0
                groupItem.groupUnitList?.forEach { unitCombineItem ->
                    val roomArea = unitCombineItem.roomArea
                    areaSum += if (null != roomArea) {
                        roomArea.toDouble()
                    } else {
                        0.0
                    }
                }

                helper.setText(R.id.mTotalCombineUnitAreaTv, "${DecimalFormat("#0.00").format(areaSum)} m²")
                val mGroupRecyclerView: RecyclerView = helper.getView(R.id.mGroupRecyclerView)

                // A new layout manager and nested adapter are created on every bind, so a recycled
                // group card does not keep the previous group's list or click handler.
                val linearLayoutManager = LinearLayoutManager(mContext)
                linearLayoutManager.orientation = RecyclerView.VERTICAL
                mGroupRecyclerView.layoutManager = linearLayoutManager

                val adapter = ResourceSearchGroupUnitAdapter()
                mGroupRecyclerView.adapter = adapter
                adapter.setNewData(groupItem.groupUnitList)
                // The position is within the nested list, so it indexes groupUnitList directly,
                // and the nested row view is what reaches the callback.
                adapter.setOnItemClickListener { _, view, position ->
                    val bean = if (null != groupItem.groupUnitList) {
                        groupItem.groupUnitList!![position]
                    } else {
                        null
                    }
                    mOnItemClick?.invoke(view, bean!!)
                }
            }
        }
    }

    /**
     * Unlike ResourceSearchAdapter, the acreage gets an m² suffix and the use text comes from
     * useTypeDesc.
     */
    private fun setSearchData(helper: BaseViewHolder, item: FloorSearchResultBean) {
        helper.setImage(R.id.item_head_image_icon, item.headImage)
                .setText(R.id.item_name_text, "${item.name} ${item.alias}")
                .setGone(R.id.item_reserve_text, item.isReserved())
                .setText(R.id.item_acreage_text, "${item.acreageFormat}m²")
                .setImageResource(R.id.item_type_icon, item.businessStatusIconResource)
                .setText(R.id.item_use_ways_text, item.useTypeDesc)

        val mAcreageHintTextView: TextView = helper.getView(R.id.item_acreage_hint_text)
        // Sale items show customName; otherwise a start-rent label is built from startRentDate
        // parsed with toLongOrNull, so text that is not a number passes null to DateUtils.
        mAcreageHintTextView.text = if (item.isSale) {
            item.customName
        } else {
            "可起租日:${DateUtils.getTimeString(item.startRentDate?.toLongOrNull(), DateUtils.FORMAT_1)}"
        }
        // The hint is shown only when its source field is non-empty; setVisible hides it as
        // INVISIBLE, so the row keeps its space.
        helper.setVisible(R.id.item_acreage_hint_text,
                if (item.isSale) {
                    !item.customName.isNullOrEmpty()
                } else {
                    !item.startRentDate.isNullOrEmpty()
                })

        val mContainerLayout: ShadowAngleConstraintLayout = helper.getView(R.id.layout_container)
        // Set on the container at every bind, replacing the previous item's listener, and the
        // container itself is passed as the view.
        mContainerLayout.setOnClickListener {
            mOnItemClick?.invoke(it, item)
        }

    }

}
