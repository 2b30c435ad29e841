/*
 * Shows a list of units with a checkbox, where the first tapped row becomes the reference
 * (baseItem) and later taps only work on rows whose monthly rent and property price both equal
 * that reference. onVerification sorts any row into one of four outcomes. onclick uses that
 * outcome to change baseItem and selectSet. getSelectionStatusIconResource uses the same outcome
 * when each row is bound, so the checkbox icons always follow the current state. setNewData clears
 * both fields, so a new list starts with no reference.
 */
package com.galmera.cloud.merchants.assistant.view.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.AssistantSelectBean
import com.galmera.cloud.merchants.entity.bean.ResourceUnitBean
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.util.formatValuationMode
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.view.adapter.AbstractUnitListAdapter
import java.text.DecimalFormat

/**
 * @Description : [辅助设置]选择列表适配器
 *
 * 选择框逻辑 :
 *
 * 首次点击的项作为匹配标尺
 * 之后只有与标尺计价相同的项才能被选中或取消选中
 * 价格不同的项全部置灰不可点
 *
 */
class AssistantSelectAdapter : AbstractUnitListAdapter<AssistantSelectBean>(R.layout.resource_list_assistant_list_data_unit) {

    /**
     * 首次选择需要检测匹配项的实体，作为筛选的标尺
     */
    private var baseItem: AssistantSelectBean? = null

    /**
     * 列表选择数据集合
     */
    val selectSet: HashSet<AssistantSelectBean> by lazy {
        // Membership and removal use AssistantSelectBean's equals and hashCode, so two beans that
        // compare equal count as one selection.
        HashSet<AssistantSelectBean>()
    }

    /**
     * 选择回调，返回当前选中”价格相同“的项集合的Size
     */
    private var onSelectFunction: ((Int) -> Unit)? = null

    /**
     * These are the return values of onVerification, which decide both what a click does and which
     * checkbox icon a row shows.
     */
    companion object {
        /**首次选中*/
        private const val CLICK_FIRST   = 0

        /**追加到队列中*/
        private const val CLICK_APPEND  = 1

        /**已选中的项再次被点击,取消选中;全部取消后重置当前的匹配项BaseItem*/
        private const val CLICK_REMOVE  = 2

        /**无效的匹配*/
        private const val CLICK_USELESS = 3
    }

    /**
     * Replaces any earlier callback. It is called with selectSet.size after every click except a
     * CLICK_USELESS one.
     */
    fun setOnSelectFunction(fun0: (Int) -> Unit) {
        onSelectFunction = fun0
    }

    /**
     * The cast requires every item to be a ResourceUnitBean. The checkbox icon is worked out again
     * on each bind, so a full refresh is enough to grey out or restore rows when baseItem changes.
     */
    override fun convert(helper: BaseViewHolder, item: AssistantSelectBean) {
        val useWays = item.useWay
        helper
                .setImage(R.id.item_head_image_icon, item.headImage)
                .setText(R.id.item_name_text, item.name + " " + item.alias)
                .setGone(R.id.item_reserve_text, item.isReserved())
                //单位面积
                .setText(R.id.item_acreage_text, (item as ResourceUnitBean).acreageFormat)
                //商铺状态
                .setImageResource(R.id.item_type_icon, item.businessStatusIconResource)
                //用途
                .setText(R.id.item_use_ways_text, useWays.strName)

                .setText(R.id.item_acreage_hint_text, item.customName)

                .addOnClickListener(R.id.layout_container)
                .setText(R.id.item_rent_text,getRentText(item))
                .setText(R.id.item_property_text,getPropertyCostsText(item))
                .setImageResource(R.id.item_check_box_icon,getSelectionStatusIconResource(item))
                .getView<View>(R.id.layout_container)
                .setOnDelayClickListener { onclick(item, helper.adapterPosition) }
    }

    private fun onclick(item: AssistantSelectBean, adapterPosition: Int) {
        val verification = onVerification(item)
        when(verification) {
            // A full refresh is needed because setting the reference changes the icon of every
            // row: rows with different prices turn grey.
            CLICK_FIRST -> {
                baseItem = item
                selectSet += item
                notifyDataSetChanged()
            }
            // Only the tapped row's icon changes, because baseItem stays the same.
            CLICK_APPEND -> {
                selectSet += item
                notifyItemChanged(adapterPosition)
            }
            CLICK_REMOVE -> {
                selectSet -= item
                // Once the last row is deselected, the reference is dropped and every row becomes
                // selectable again, so all rows are redrawn.
                if (selectSet.isEmpty()) {
                    baseItem = null
                    notifyDataSetChanged()
                } else
                    notifyItemChanged(adapterPosition)
            }
        }

        // Example: a first tap on rent 100 and property 20 reports 1. A tap on a row with rent 120
        // is CLICK_USELESS and reports nothing.
        if (verification != CLICK_USELESS) onSelectFunction?.invoke(selectSet.size)
    }

    override fun setNewData(data: MutableList<AssistantSelectBean>?) {
        // Both are reset before super.setNewData binds the new rows, so no row is checked against
        // a reference from the old list.
        baseItem = null
        selectSet.clear()
        super.setNewData(data)
    }

    //获取选择状态 未选中/已选中/置灰不可选
    private fun getSelectionStatusIconResource(item: AssistantSelectBean): Int {
        // A selected row shows as checked, a row that does not match shows the grey icon, and any
        // other row shows as unchecked, which includes every row while there is no reference.
        return when(onVerification(item)) {
            CLICK_REMOVE -> R.drawable.resource_icon_common_is_check
            CLICK_USELESS -> R.drawable.resource_icon_common_no_check
            else -> R.drawable.resource_icon_common_not_check
        }
    }

    /**
     * Both prices must match the reference exactly, using Double equality. The reference row
     * itself always matches, so tapping it again deselects it.
     */
    private fun onVerification(item: AssistantSelectBean): Int {
        baseItem?.let {
            return if (it.propertyPricePerMonth == item.propertyPricePerMonth &&
                it.rentPricePerMonth == item.rentPricePerMonth
            ) {
                if (selectSet.contains(item)) CLICK_REMOVE else CLICK_APPEND
            } else
                CLICK_USELESS
        }
        // With no reference set, any row counts as the first choice.
        return CLICK_FIRST
    }

    private fun getRentText(item: AssistantSelectBean): String {
        // Builds the rent label from the valuation mode text and the price formatted by
        // decimalFormat, for example 1234.5 gives "1,234.50".
        return "租（${formatValuationMode(item.rentValuationMode)}） : ${decimalFormat(item.rentPricePerMonth)}"
    }

    private fun getPropertyCostsText(item: AssistantSelectBean): String {
        return "物（${formatValuationMode(item.propertyValuationMode)}） : ${decimalFormat(item.propertyPricePerMonth)}"
    }

    /**
     * With the default pattern, 0 gives "0.00" and 1234567.891 gives "1,234,567.89". The
     * separators follow the default locale, and a new DecimalFormat is created on every call.
     */
    private fun decimalFormat(value : Double,pattern : String = "###,##0.00") : String{
        return DecimalFormat(pattern).run { format(value) }
    }
}
