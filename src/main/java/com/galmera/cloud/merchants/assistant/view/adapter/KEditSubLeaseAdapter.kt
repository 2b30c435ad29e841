/*
 * Lists the sub-lease periods of a contract, binding each AssistantLeaseBean into an
 * EditSubLeaseViewHolder. Callers set the price flags, the decimal places and endDate, and convert
 * reads these to decide which price fields show and how they are formatted. Only the last row gets
 * the edit and delete controls. A footer view is attached to the RecyclerView and shown when the
 * list is empty or when the last period ends at or after endDate.
 */
package com.galmera.cloud.merchants.assistant.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.assistant.view.ui.AssistantItemController
import com.galmera.cloud.merchants.entity.bean.AssistantLeaseBean
import com.galmera.cloud.merchants.resource.R
import java.text.DecimalFormat

class KEditSubLeaseAdapter(private val mEndTime: Long) :
    BaseQuickAdapter<AssistantLeaseBean, EditSubLeaseViewHolder>(R.layout.resource_item_sub_lease_show) {
    private var rentalPriceFlag = false
    private var propertyPriceFlag = false
    /**
     * Number of price decimal places. setRentDecimal keeps this value and mDecimalFormat in step.
     */
    private var rentDecimal = 2 //金额保留的小数位 默认2位

    //小数点位数格式化
    private var mDecimalFormat = DecimalFormat("#.00")

    //结束日期
    var endDate = 0L
    var mFooterView: View? = null //底部view
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): EditSubLeaseViewHolder {
        // Listeners are added here, once per created holder, rather than in convert, so recycling
        // does not stack them.
        val holder = super.onCreateDefViewHolder(parent, viewType)
        holder.initEvent()
        holder.addOnClickListener(R.id.delete_button)
        return holder
    }

    override fun convert(helper: EditSubLeaseViewHolder, item: AssistantLeaseBean) {
        // The bean is bound first so that the holder's listeners point at this item before its
        // fields are set.
        helper.onBinding(item)
        helper.endTime = mEndTime
        // The last row is found by position: with 3 items, only position 2 qualifies. Only that
        // row gets the end-date picker and the edit and delete controls.
        helper.isEnd = helper.adapterPosition == (data.size - 1)

        helper.setText(R.id.tv_tab_index, getPositionString(helper))
        helper.setText(R.id.tv_start_date, getTimeString(item.periodStartDate))
        helper.setText(R.id.tv_end_date, getTimeString(item.periodEndDate))
        //租金单价是否显示
        helper.setGone(R.id.rent_item, rentalPriceFlag)
        //租金物业费显示的时候，需要线
        helper.setGone(R.id.rent_property_item_line, rentalPriceFlag && propertyPriceFlag)
        //物业费单价是否显示
        helper.setGone(R.id.property_item, propertyPriceFlag)

        helper.setGone(R.id.tv_edit, helper.isEnd)
        helper.setGone(R.id.delete_button, helper.isEnd)
        if (rentalPriceFlag) {
            //需要显示租金
            val rentItem = helper.getView<AssistantItemController>(R.id.rent_item)
            // The controller's limit is set to one more than rentDecimal, for example 3 when two
            // decimal places are kept.
            rentItem.decimalLimited = rentDecimal + 1
            rentItem.setContentText(mDecimalFormat.format(item.rentUnitPriceShow))
        }
        if (propertyPriceFlag) {
            //需要显示物业费
            val propertyItem =
                helper.getView<AssistantItemController>(R.id.property_item)
            propertyItem.decimalLimited = rentDecimal + 1
            propertyItem.setContentText(mDecimalFormat.format(item.propertyUnitPrice))
        }
    }

    fun setRentDecimal(rentDecimal: Int) {
        this.rentDecimal = rentDecimal
        // Any value above 4, or below 0, falls through to five places. The "##0" patterns keep at
        // least one integer digit, so 0.5 with 2 places shows "0.50".
        mDecimalFormat = when (rentDecimal) {
            0 -> {
                DecimalFormat("##0")
            }
            1 -> {
                DecimalFormat("##0.0")
            }
            2 -> {
                DecimalFormat("##0.00")
            }
            3 -> {
                DecimalFormat("##0.000")
            }
            4 -> {
                DecimalFormat("##0.0000")
            }
            else -> {
                DecimalFormat("##0.00000")
            }
        }
    }

    fun setRentPropertyFlag(rentalPriceFlag: Boolean, propertyPriceFlag: Boolean) {
        this.rentalPriceFlag = rentalPriceFlag
        this.propertyPriceFlag = propertyPriceFlag
    }

    private fun getTimeString(time: Long): String {
        return DateUtils.getTimeString(time, DateUtils.FORMAT_1)
    }

    /**
     * Turns the position into a one-based index padded to two digits: position 0 gives "01" and
     * position 9 gives "10".
     */
    private fun getPositionString(holder: BaseViewHolder): String {
        val index = holder.adapterPosition + 1
        return if (index > 9) {
            index.toString()
        } else {
            "0$index"
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The footer is inflated against the RecyclerView without being attached to it, then
        // handed to setFooterView.
        mFooterView = LayoutInflater.from(recyclerView.context).inflate(R.layout.item_add_sub_lease, recyclerView, false)
        setFooterView(mFooterView)
        // Visibility is computed once here, from the data present when the adapter is attached.
        mFooterView?.visibilityOrGone(isShowFooterView())
    }

    /**
     * 是否显示条目尾部添加按钮
     */
    fun isShowFooterView() = data.isEmpty() || !isLessThanEndTime(data.last().periodEndDate)

    /**
     * 是否小于合同结束日期
     */
    private fun isLessThanEndTime(time: Long): Boolean {
        val endTime = endDate
        // Both times are cut to whole seconds before the strict comparison. For example, 1500 ms
        // against 1999 ms becomes 1000 < 1000, which is false, so the two count as equal and the
        // footer shows.
        return (time - time % 1000L < (endTime - endTime % 1000L))
    }
}
