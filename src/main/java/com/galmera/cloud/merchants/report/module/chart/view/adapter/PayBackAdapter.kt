/*
 * Binds each repayment item into a card with a two-slice pie chart, a switchable money figure and
 * a deadline label. Every bind wraps the item in a PieDataBean, which parses the received and
 * arrearage percentages and turns them into amounts. A per-position Boolean in extraState
 * remembers which slice the user switched to. Both convert and the switch-icon listener read that
 * map and rely on getIndexAndString for the same index mapping.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.getColorCompat
import com.td.framework.utils.DensityUtils
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.PayBackBean
import com.galmera.cloud.merchants.report.module.chart2.view.ui.GPicCharView
import com.galmera.cloud.merchants.report.module.chart2.view.ui.IPicCharDataHelper

import java.math.BigDecimal
import java.text.DecimalFormat

class PayBackAdapter(data: MutableList<PayBackBean>) : BaseQuickAdapter<PayBackBean, BaseViewHolder>(R.layout.list_payback_item, data) {
    /**
     * Slot 0 colours the received slice and slot 1 the remaining one; the same index picks the
     * money text colour.
     */
    private val mColors by lazy {
        intArrayOf(mContext.getColorCompat(R.color.color_08f), mContext.getColorCompat(R.color.color_f78))
    }

    private val mShowdownColors by lazy {
        intArrayOf(mContext.getColorCompat(R.color.color_a08f), mContext.getColorCompat(R.color.color_af78))
    }
    /**
     * Keyed by adapterPosition. A missing entry means the default view, the remaining amount at
     * index 1.
     */
    private val extraState = HashMap<Int, Boolean>()

    override fun convert(helper: BaseViewHolder, item: PayBackBean) {
        val bean = PieDataBean(item)
        val date = bean.getDate()
        val flag = extraState[helper.adapterPosition]
        val indexAndString = getIndexAndString(flag)
        helper.setText(R.id.mUpPieText, date.second)
                .setText(R.id.mDownPieText, date.first)
                .setText(R.id.mMoneyText, bean.getMoneyByIndex(indexAndString.first))
                .setTextColor(R.id.mMoneyText, mColors[indexAndString.first])
                .setText(R.id.mMoneyHintText, indexAndString.second)
                .setText(R.id.mBeOverdueText, "${item.totalCount}")
                .setText(R.id.mTotalMoneyText, bean.getTotal())
                .getView<GPicCharView>(R.id.mPieChar)
                .apply {
                    setColorList(mColors)
                    setShadowColors(mShowdownColors)
                    setHighlightIndex(indexAndString.first)
                    setData(bean)
                }
        setOnClickListener(helper, R.id.mMoneySwitchIcon, bean)

        helper.getView<View>(R.id.mPayBackRoot)
                .layoutParams
                .apply {
                    (this as? ViewGroup.MarginLayoutParams)?.apply {
                        // Both branches set the margin because holders are recycled: the last card
                        // gets 20dp below it and every other card 8dp. Reassigning layoutParams
                        // makes the view pick up the change.
                        bottomMargin = if (helper.layoutPosition == mData.size - 1)
                            DensityUtils.dp2px(mContext, 20f) else DensityUtils.dp2px(mContext, 8f)
                        helper.getView<View>(R.id.mPayBackRoot).layoutParams = this
                    }
                }
    }

    /**
     * Reinstalled on every bind so the listener uses this bind's bean. The position is read at
     * click time, and the stored flag is flipped only after the views are updated.
     */
    private fun setOnClickListener(helper: BaseViewHolder, idInt: Int, bean: PieDataBean) {
        helper.getView<View>(idInt)
                .apply {
                    setOnClickListener {
                        val flag = extraState[helper.adapterPosition] ?: false
                        val pair = getIndexAndString(flag.not())
                        helper.setText(R.id.mMoneyText, bean.getMoneyByIndex(pair.first))
                        helper.setTextColor(R.id.mMoneyText, mColors[pair.first])
                        helper.setText(R.id.mMoneyHintText, pair.second)
                        helper.getView<GPicCharView>(R.id.mPieChar).setHighlightIndex(pair.first)
                        extraState[helper.adapterPosition] = flag.not()
                    }
                }
    }
    private val stringA = "已回款金额(元)"
    private val stringB = "剩余回款金额(元)"
    private fun getIndexAndString(b: Boolean?): Pair<Int, String> {
        // true maps to index 0 with the received-amount hint; false or null map to index 1 with
        // the remaining-amount hint.
        return if (b == true) 0 to stringA else 1 to stringB
    }

    /**
     * As a data class, its equality covers only item; the cached floats and the formatter are not
     * part of it.
     */
    private data class PieDataBean(val item: PayBackBean) : IPicCharDataHelper {
        private var receivedFloat = -1f
        private var arrearageFloat = -1f
        /**
         * Groups by thousands and keeps two decimals, so 1234567.5 prints as "1,234,567.50".
         */
        private var mFormat = DecimalFormat("#,###,###,##0.00")

        override fun getTotalValue(): Float {
            return getValueByIndex(0) + getValueByIndex(1)
        }

        override fun getItemCount() = 2

        override fun getValueByIndex(index: Int): Float {
            return try {
                if (index == 0) {
                    // -1f marks a value not yet parsed; "25%" strips to "25" and caches 25f. A
                    // parse failure returns 0f without caching, so the next call parses again.
                    if (receivedFloat == -1f) receivedFloat = BigDecimal(item.receivedPercent.replace("%", ""))
                            .toFloat()
                    receivedFloat
                } else {
                    if (arrearageFloat == -1f) arrearageFloat = BigDecimal(item.arrearagePercent.replace("%", ""))
                            .toFloat()
                    arrearageFloat
                }
            } catch (e: Exception) {
                0f
            }
        }

        /**
         * Scales arrearageAmount by the chosen percentage. With arrearageAmount 2000 and
         * receivedPercent "25%", index 0 gives 25 / 100 * 2000 = 500, formatted as "500.00".
         */
        fun getMoneyByIndex(index: Int): String {
            val floatValue = BigDecimal(item.arrearageAmount).toFloat()
            val f = getValueByIndex(index) / 100 * floatValue
            return mFormat.format(f)
        }

        fun getTotal(): String {
            return mFormat.format(BigDecimal(item.arrearageAmount))
        }

        fun getDate(): Pair<String, String> {
            return try {
                // A null value or one shorter than seven characters gives an empty pair. Otherwise
                // the first five characters become first and the next two second, so "ABCDEFGH"
                // gives ("ABCDE", "FG").
                item.paymentDeadline?.takeIf { (it.length) >= 7 }
                        ?.run { substring(0, 5) to substring(5, 7) }
            } catch (e: Exception) {
                null
            } ?: "" to ""
        }
    }
}
