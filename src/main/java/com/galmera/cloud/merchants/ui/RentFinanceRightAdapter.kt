/*
 * Binds ReportData rows to the right-hand columns of a rent finance table. Six debt fields
 * (accumulated, up to two months, two to three, three to six, six to twelve and over twelve
 * months) fill six NumberTextViews. Position 0 is styled bold at 14sp and every other row normal
 * at 12sp. Backgrounds alternate grey and white by position.
 */
package com.galmera.cloud.merchants.ui

import android.graphics.Color
import android.graphics.Typeface
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.ReportData
import com.galmera.cloud.merchants.provider.R
import com.galmera.cloud.merchants.ui.text.NumberTextView

class RentFinanceRightAdapter(data: MutableList<ReportData>?) :
    BaseQuickAdapter<ReportData, BaseViewHolder>(R.layout.item_rent_finance_right_text, data) {

    override fun convert(helper: BaseViewHolder, item: ReportData?) {
        val layout = helper.getView<LinearLayout>(R.id.layoutRight)
        // The view ids carry area and rate names, but here they receive debt fields in order:
        // architectureArea gets accumulate_debt, and text1 gets more_than_twelve_month_debt.
        helper.setText(R.id.architectureArea, item?.accumulate_debt)
        helper.setText(R.id.kRentArea, item?.two_month_debt)
        helper.setText(R.id.yRentArea, item?.two_three_month_debt)
        helper.setText(R.id.occupancyRate, item?.three_six_month_debt)
        helper.setText(R.id.vacancyArea, item?.six_twelve_month_debt)
        helper.setText(R.id.text1, item?.more_than_twelve_month_debt)
        // Both branches set size and typeface explicitly because holders are recycled. Without the
        // else branch, a holder last used for row 0 would keep bold 14sp text in a later row.
        if (helper.adapterPosition == 0) {
            //第一条数据  加粗

            helper.getView<NumberTextView>(R.id.architectureArea)
                .setTextSize(14f)
            helper.getView<NumberTextView>(R.id.architectureArea).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

            helper.getView<NumberTextView>(R.id.kRentArea)
                .setTextSize(14f)
            helper.getView<NumberTextView>(R.id.kRentArea).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

            helper.getView<NumberTextView>(R.id.yRentArea)
                .setTextSize(14f)
            helper.getView<NumberTextView>(R.id.yRentArea).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

            helper.getView<NumberTextView>(R.id.occupancyRate)
                .setTextSize(14f)
            helper.getView<NumberTextView>(R.id.occupancyRate).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

            helper.getView<NumberTextView>(R.id.vacancyArea)
                .setTextSize(14f)
            helper.getView<NumberTextView>(R.id.vacancyArea).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

            helper.getView<NumberTextView>(R.id.text1)
                .setTextSize(14f)
            helper.getView<NumberTextView>(R.id.text1).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

        } else {
            listOf(R.id.architectureArea, R.id.kRentArea, R.id.yRentArea, R.id.occupancyRate, R.id.vacancyArea, R.id.text1).forEach {
                helper.getView<NumberTextView>(it).setTextSize(12f)
                helper.getView<NumberTextView>(it).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }
        }
        // Even positions, including row 0, get #F9FAFB and odd ones get white. For example,
        // position 3 is white. Each branch sets a color so a recycled row never keeps the old one.
        if (helper.adapterPosition % 2 == 0) {
            layout.setBackgroundColor(Color.parseColor("#F9FAFB"))
        } else {

            layout.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }

}
