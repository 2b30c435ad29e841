/*
 * Binds a list of floors, each row showing the floor name and a nested four-column grid of that
 * floor's rooms. For every floor, itemToGroup reorders the rooms so that members of one group sit
 * together and flags where each group starts and ends; a fresh RoomGalleryAdapter then shows them.
 * Tapping a room inserts a full-width preview row at the start of the grid row after the tapped
 * room. currentPreviewPosition and showPreviewPosition track the selected room and the preview's
 * index, and must be updated together with every insert or removal. unitType picks the rent or
 * sale wording and detail screen used by the preview.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.expand.AnkoInternals
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.entity.bean.UnitFloorItemBean
import com.galmera.cloud.merchants.resource.view.activity.RentUnitDetailActivity
import com.galmera.cloud.merchants.resource.view.activity.SaleUnitDetailActivity
import com.galmera.cloud.merchants.resource.view.ui.UnitDetailPreviewView
import java.text.DecimalFormat

class FloorTitleAdapter(list: List<UnitFloorItemBean.FloorBean>) : BaseQuickAdapter<UnitFloorItemBean.FloorBean, BaseViewHolder>(R.layout.item_rent_sale_floor, list) {

    /**
     * 合同类型(1 租赁，2 销售)
     */
    var unitType: Int = -1

    override fun convert(helper: BaseViewHolder, item: UnitFloorItemBean.FloorBean) {
        helper.setText(R.id.mTextFloor, item.floorName)
        // The divider is shown on every floor but the last one.
        helper.setGone(R.id.view_line, helper.adapterPosition != mData.size - 1)

        val view = helper.getView<RecyclerView>(R.id.mRVRoom)

        val list = itemToGroup(item)

        // The layout manager is set only on the first bind of this recycled view, but a new
        // RoomGalleryAdapter is made on every bind, so any open preview and selection are dropped
        // when the row is rebound.
        if (view.adapter == null) {
            view.isNestedScrollingEnabled = false
            view.layoutManager = GridLayoutManager(mContext, 4)
        }

        val adapter = RoomGalleryAdapter(list)
        adapter.currentPreviewPosition = null
        adapter.showPreviewPosition = null
        // Rows whose item type is not 1, such as the inserted preview, take all four columns;
        // rooms take one.
        adapter.setSpanSizeLookup { _, position ->
            if (list[position].itemType != 1) { 4 } else 1
        }
        view.adapter = adapter
    }

    /**
     * Returns the floor's rooms in order of first appearance, with each later member of a group
     * moved up behind the earlier ones; rooms with no groupId stay alone. For rooms A (group 5), B
     * (no group), C (group 5) the result is A, C, B, with A flagged as start and C as middle and
     * end. A null roomExpands gives an empty list.
     */
    private fun itemToGroup(item: UnitFloorItemBean.FloorBean): List<UnitFloorItemBean.FloorBean.RoomBean> {
        val roomExpands = item.roomExpands ?: ArrayList()
        val groupMap = HashMap<Int, Int>()
        val list = ArrayList<java.util.ArrayList<UnitFloorItemBean.FloorBean.RoomBean>>(roomExpands.size)
        roomExpands.forEach {
            // Each bind clears the selection and marks the room as an ordinary cell.
            it.isSelect = false
            it.showType = 1

            if (it.groupId != null) {
                val index = groupMap[it.groupId!!]
                if (index == null) {
                    // Remembers which bucket in list holds this group, so later members append to
                    // it.
                    groupMap[it.groupId!!] = list.size

                    val groupRooms = ArrayList<UnitFloorItemBean.FloorBean.RoomBean>(3)

                    // A group's first room counts as both start and end until another member
                    // arrives.
                    it.isGroupStart = true
                    it.isGroupMiddle = false
                    it.isGroupEnd = true

                    groupRooms.add(it)
                    list.add(groupRooms)
                    return@forEach
                }

                it.isGroupMiddle = true
                it.isGroupEnd = true

                val groupRooms = list[index]
                // The previous tail is no longer the end; the new room becomes it.
                groupRooms[groupRooms.lastIndex].isGroupEnd = false
                groupRooms.add(it)

            } else {
                val groupRooms = ArrayList<UnitFloorItemBean.FloorBean.RoomBean>(1)
                groupRooms.add(it)
                list.add(groupRooms)
            }
        }

        // Flattening the buckets keeps each group contiguous at the spot where it first appeared.
        val rooms = ArrayList<UnitFloorItemBean.FloorBean.RoomBean>()
        list.forEach {
            rooms.addAll(it)
        }
        return rooms
    }

    /* 保留两位小数 */
    private fun formatDouble(value: Double): String {
        // Formats with exactly two decimals, so 12.5 becomes 12.50.
        return DecimalFormat("0.00").format(value)
    }

    inner class RoomGalleryAdapter(list: List<UnitFloorItemBean.FloorBean.RoomBean>) : MultipleItemRvAdapter<UnitFloorItemBean.FloorBean.RoomBean, BaseViewHolder>(list) {

        /**
         * Index in data of the selected room, or null when no preview is open.
         */
        var currentPreviewPosition: Int? = null
        /**
         * Index in data of the inserted preview row; it only has meaning while
         * currentPreviewPosition is set.
         */
        var showPreviewPosition: Int? = null

        init {
            // Registers the providers from registerItemProvider; the base adapter needs this call
            // during construction.
            finishInitialize()
        }

        override fun getViewType(t: UnitFloorItemBean.FloorBean.RoomBean): Int {
            return t.itemType
        }

        override fun registerItemProvider() {
            mProviderDelegate.registerProvider(CommonUnitProvider())
            mProviderDelegate.registerProvider(PreviewUnitProvider())
        }

        /**
         * Copies the clicked room's display fields into a new preview item and inserts it at the
         * start of the row after the clicked one. With 10 items and a click on 5, the preview goes
         * to index 8; a click in the last partial row (9 of 10) appends it at 10. Callers must
         * remove any earlier preview first.
         */
        fun insertPreview(clickPosition: Int) {
            val bean = data[clickPosition]
            val small = UnitFloorItemBean().FloorBean().RoomBean()
            small.roomCode = bean.roomCode
            small.businessRoomArea = bean.businessRoomArea
            small.useTypeDesc = bean.useTypeDesc
            small.customerName = bean.customerName
            small.idleDayNum = bean.idleDayNum
            small.investmentStatus = bean.investmentStatus
            small.endDate = bean.endDate
            small.roomId = bean.roomId
            small.expireDate = bean.expireDate
            small.showType = 2

            // Column of the clicked room, 0 to 3, used to point the preview's arrow at it.
            small.previewArrowPosition = clickPosition % 4

            // True only for a click in a trailing partial row; when the size is a multiple of 4
            // the else branch runs, and for a click in the last row it inserts at index size.
            if (clickPosition > 4 * (data.size / 4) -1) {
                data.add(small)
                notifyDataSetChanged()
                showPreviewPosition = data.size - 1
            } else {
                showPreviewPosition = clickPosition / 4 * 4 + 3 + 1
                data.add(showPreviewPosition!!, small)
                notifyDataSetChanged()
            }
        }

        private inner class CommonUnitProvider : BaseItemProvider<UnitFloorItemBean.FloorBean.RoomBean, BaseViewHolder>() {
            override fun viewType(): Int {
                return 1
            }

            override fun layout(): Int {
                return R.layout.item_unit_status
            }

            override fun convert(helper: BaseViewHolder, data: UnitFloorItemBean.FloorBean.RoomBean, position: Int) {
                helper.addOnClickListener(R.id.mLayoutItem)

                helper.setText(R.id.mTextUnitName, data.roomCode)
                    .setText(R.id.mTextArea, formatDouble(data.businessRoomArea ?: 0.0) + "㎡")

                val layoutInner = helper.getView<View>(R.id.mInnerLayout)
                layoutInner.setBackgroundResource(data.getItemBackgroundResId())
                layoutInner.isSelected = data.isSelect

                // Grouped rooms get the group background behind the whole cell; the others stay
                // transparent.
                helper.itemView.setBackgroundResource(if (data.groupId != null) {
                    data.getGroupBackgroundResId()
                } else {
                    R.color.transparent
                })

                // The group icon shows only on the last room of a group with two or more members,
                // because a lone member is both start and end.
                helper.setGone(R.id.mImageGroup, data.groupId != null && data.isGroupEnd && !data.isGroupStart)

                helper.setGone(R.id.mImageReserved, data.reservate == true)
            }

            /**
             * Handles three cases: tapping the selected room closes its preview, tapping with none
             * open opens one, and tapping another room moves the preview.
             */
            override fun onClick(helper: BaseViewHolder?, data: UnitFloorItemBean.FloorBean.RoomBean, position: Int) {
                var position = position
                if (currentPreviewPosition != null && currentPreviewPosition == position) {
                    data.isSelect = false
                    this@RoomGalleryAdapter.mData.removeAt(showPreviewPosition!!)
                    this@RoomGalleryAdapter.notifyDataSetChanged()
                    currentPreviewPosition = null
                } else {
                    if (currentPreviewPosition == null) {
                        data.isSelect = true
                        insertPreview(position)
                        currentPreviewPosition = position
                    } else {
                        mData[currentPreviewPosition!!].isSelect = false
                        mData.removeAt(showPreviewPosition!!)

                        // Removing the preview shifts later items up by one, so a room tapped
                        // below it is re-indexed; with the preview at 8, a tap at 9 becomes 8.
                        if (position > showPreviewPosition!!) position--

                        this@RoomGalleryAdapter.mData[position].isSelect = true

                        insertPreview(position)
                        currentPreviewPosition = position
                    }
                }
            }
        }

        inner class PreviewUnitProvider : BaseItemProvider<UnitFloorItemBean.FloorBean.RoomBean, BaseViewHolder>() {
            override fun viewType(): Int {
                return 2
            }

            override fun layout(): Int {
                return R.layout.item_unit_detail_preview
            }

            override fun convert(helper: BaseViewHolder, data: UnitFloorItemBean.FloorBean.RoomBean, position: Int) {
                helper.setText(R.id.mTextNameArea,  data.roomCode + " | " + formatDouble(data.businessRoomArea ?: 0.0) + "㎡")
                    .setText(R.id.mTextUnitLabel, data.useTypeDesc)
                    .setText(R.id.mTextEnterpriseName, data.customerName)
                    .setGone(R.id.mTextEnterpriseName, data.customerName != null)

                // Only for rent (unitType 1): shown for status 1 with a known idle-day count, or
                // for any other status with an expiry date; sale units always hide it.
                val isVisible = if (this@FloorTitleAdapter.unitType == 1) {
                    (data.investmentStatus == 1 && data.idleDayNum != null) || !(data.investmentStatus == 1 || data.expireDate == null)
                } else false

                helper.setGone(R.id.mTextDateFormat, isVisible)

                val investmentStatus = data.investmentStatus
                // Statuses 1 and 11 read as idle days, defaulting to 0 when the count is unknown;
                // every other status shows the expiry date.
                helper.setText(R.id.mTextDateFormat, if (investmentStatus == 1 || investmentStatus == 11) {
                    "空置" + (data.idleDayNum ?: 0) + "天"
                } else {
                    "" + data.expireDate + "到期"
                })

                val view = helper.getView<UnitDetailPreviewView>(R.id.mViewBg)
                // Deferred with post so the arrow is placed after the current bind rather than
                // during it.
                view.post {
                    view.setArrowPosition(data.previewArrowPosition)
                }

                val mTextDetail = helper.getView<View>(R.id.mTextDetail)
                mTextDetail.setOnDelayClickListener {
                    // Opens the rent or sale detail screen with the previewed room's id, or -1
                    // when it has none; any other unitType does nothing.
                    when (this@FloorTitleAdapter.unitType) {
                        1 -> {
                            val id = mData[position].roomId ?: -1
                            AnkoInternals.internalStartActivity(
                                mContext, RentUnitDetailActivity::class.java,
                                arrayOf("intent_data_key" to id)
                            )
                        }
                        2 -> {
                            val id = mData[position].roomId ?: -1
                            AnkoInternals.internalStartActivity(
                                mContext, SaleUnitDetailActivity::class.java,
                                arrayOf("intent_data_key" to id)
                            )
                        }
                    }
                }
            }
        }
    }
}
