/*
 * Renders each billing period (OrderBillVo) of a room as one row: period number, start and end
 * dates, subtotal, rent, property fee and workstation cost. Two public flags, rentOrPropertyType
 * and roomRentType, decide which amounts are shown and which fall back to "--". They also decide
 * whether the expand icon and the workstation group appear. Tapping the icon toggles the item in
 * isUnfoldSet, rebinds that row and asks the layout manager installed on attach to lay out again,
 * so the row can change height.
 */
package com.galmera.cloud.merchants.assistant.view.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.dp2px
import com.td.framework.expand.toDateYearMonthDayForDash
import com.galmera.cloud.merchants.entity.bean.OrderBillVo
import com.galmera.cloud.merchants.provider.adapter.PeddingDividingDecoration
import com.galmera.cloud.merchants.resource.R

/**
 * Description：助理版房间详情账单分期数适配器
 */
@Suppress("DEPRECATION")
@Deprecated("v2版由适配器组成 故而此适配器作废")
class AssistantDetailsAccountPeriodAdapter(mDate: MutableList<OrderBillVo>?) :
    BaseQuickAdapter<OrderBillVo, BaseViewHolder>(R.layout.resource_itme_assistant_details_account_period, mDate) {
    /**租金类型: 1: 租金 2: 物业费 3: 租金加物业费*/
    var rentOrPropertyType: Int? = 3
    /**房间租赁方式: 2: 工位房*/
    var roomRentType: Int? = 1
    /**记录选项*/
    private val isUnfoldSet: HashSet<OrderBillVo> by lazy {
        // Holds the items whose workstation group is expanded; convert reads it both for the
        // group's visibility and for the icon's image.
        HashSet<OrderBillVo>()
    }

    /**
     * Kept so the click handler can call requestLayout; it stays null until
     * onAttachedToRecyclerView, so a click before that only rebinds the row.
     */
    private var mLayoutManager: RecyclerView.LayoutManager? = null

    init {
        setOnItemChildClickListener { _, _, position ->
            data.getOrNull(position)?.let {
                // remove returns false when the item was not expanded, so this one check toggles
                // it: an absent item is added and a present one is removed.
                if (!isUnfoldSet.remove(it)) {
                    isUnfoldSet.add(it)
                }
                notifyItemChanged(position)
                // Also asks the stored layout manager for a new layout pass, since the row's
                // height changes when the group opens or closes.
                mLayoutManager?.requestLayout()
            }
        }
    }

    /**
     * With the default rentOrPropertyType 3 both rent and property show; 1 shows only rent and 2
     * only property, and the other column then reads "--".
     */
    private val showRent: Boolean
        get() = 3 == rentOrPropertyType || 1 == rentOrPropertyType

    private val showProperty: Boolean
        get() = 3 == rentOrPropertyType || 2 == rentOrPropertyType

    /**
     * Only roomRentType 2 counts; the default 1 hides the icon and the workstation group and
     * prints "--" for the workstation cost.
     */
    private val showWorkstation: Boolean
        get() = 2 == roomRentType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val onCreateViewHolder = super.onCreateViewHolder(parent, viewType)
        // Registers the expand icon as a child click target so the listener set in init receives
        // its taps.
        onCreateViewHolder.addOnClickListener(R.id.mShowMoreIcon)
        return onCreateViewHolder
    }

    override fun convert(helper: BaseViewHolder, item: OrderBillVo) {
        // The workstation group needs both a workstation room and the item being in isUnfoldSet;
        // the icon's image is updated only for workstation rooms.
        helper
            .setGone(R.id.mShowMoreIcon, showWorkstation)
            .setGone(R.id.mItemWorkstationGroup, showWorkstation && isUnfoldSet.contains(item))
            .setText(R.id.mItemNumber, getPeroidNumber(item))
            .setText(R.id.mItemTitle, getStartEndTime(item))
            .setText(R.id.mItemSubtotal, item.receivableTotalAmount)
            .setText(R.id.mItemRent, item.receivableRent,
                     showRent)
            .setText(R.id.mItemProperty, item.receivablePropertyFee, showProperty)
            .setText(R.id.mItemWorkstation, item.positionCost,
                     showWorkstation)
            .setImage(R.id.mShowMoreIcon,
                      isUnfoldSet.contains(item),
                      showWorkstation)
    }

    /**按显示标识设置文本，不显示时为 --*/
    private fun BaseViewHolder.setText(viewId: Int, value: CharSequence?, isShow: Boolean): BaseViewHolder {
        when {
            isShow -> setText(viewId, value)
            else -> setText(viewId, "--")
        }
        return this
    }

    /**展开/收起图标*/
    private fun BaseViewHolder.setImage(viewId: Int, value: Boolean, isShow: Boolean): BaseViewHolder {
        // When the icon is hidden, its current image is left as it is.
        if (isShow) {
            setImageResource(viewId,
                             if (value) R.mipmap.resource_home_icon_up
                             else R.mipmap.resource_home_icon_down)
        }
        return this
    }


    private fun getStartEndTime(item: OrderBillVo): String {
        // Each missing date becomes "--" on its own, so a bill with only an end date reads
        // "起止时间：-- 至 " followed by that date.
        return "起止时间：${item.peroidStartDate?.toDateYearMonthDayForDash() ?: "--"} 至 ${item.peroidEndDate?.toDateYearMonthDayForDash() ?: "--"}"
    }

    /**
     * Pads single digits: 7 gives "07", 12 gives "12", and a null number gives "--".
     */
    private fun getPeroidNumber(item: OrderBillVo): String {
        return item.peroidNumber?.let {
            if (it < 10) "0$it" else "$it"
        } ?: "--"
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Replaces whatever layout manager the RecyclerView had with a new
        // AssistantLinearLayoutManager and keeps it for the click handler.
        mLayoutManager = AssistantLinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(PeddingDividingDecoration(0,
                                                                 recyclerView.context.dp2px(20),
                                                                 0,
                                                                 0))
        recyclerView.layoutManager = mLayoutManager
    }
}
