/*
 * Binds one rent-collection report row per ReportData into the right-hand columns of
 * item_rent_year_right_text. The columns are yearly, quarterly and monthly amounts due and paid,
 * followed by the collection rate as a percentage. For each row, convert fills seven text views
 * and makes position 0 larger and bold. It also stripes the row background by whether the position
 * is even or odd.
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
import java.text.DecimalFormat

/**
 * 报表租金收缴情况
 */
class RentYearRightAdapter(data:MutableList<ReportData>):BaseQuickAdapter<ReportData, BaseViewHolder>
    (R.layout.item_rent_year_right_text,data){

    override fun convert(helper: BaseViewHolder, item: ReportData?) {
        val layoutRight = helper.getView<LinearLayout>(R.id.layoutRight)
        // rent_pay_rate is a fraction turned into a percentage, e.g. "0.8567" gives 85.67. A
        // missing or non-numeric rent_pay_rate leaves the column empty.
        val rentYearPay = item?.rent_pay_rate?.toFloatOrNull()?.let { "${it*100}".toFloat() }
        // The pattern always prints exactly two decimals, so "0.5" becomes 50.0 and then "50.00%",
        // and "1" becomes "100.00%". The decimal separator follows the device's default locale.
        val decimalFormat = DecimalFormat("0.00")
        val str1 = if (rentYearPay != null) decimalFormat.format(rentYearPay) + "%" else ""
        // The view ids carry area names, but here they show, in order, year due and paid, quarter
        // due and paid, and month due and paid.
        helper.setText(R.id.architectureArea,item?.year_should_pay)
        helper.setText(R.id.kRentArea,item?.year_already_pay)
        helper.setText(R.id.yRentArea,item?.quarter_year_should_pay)
        helper.setText(R.id.occupancyRate,item?.quarter_year_already_pay)
        helper.setText(R.id.vacancyArea,item?.month_should_pay)
        helper.setText(R.id.text1,item?.month_already_pay)
        helper.setText(R.id.text2,str1)
        // Position 0 is the header row, so all seven columns there get 14sp bold text.
        if (helper.adapterPosition==0){
            helper.getView<NumberTextView>(R.id.architectureArea).textSize=14f
            helper.getView<NumberTextView>(R.id.architectureArea).typeface  = Typeface.defaultFromStyle(Typeface.BOLD)
            helper.getView<NumberTextView>(R.id.kRentArea).textSize=14f
            helper.getView<NumberTextView>(R.id.kRentArea).typeface  = Typeface.defaultFromStyle(Typeface.BOLD)
            helper.getView<NumberTextView>(R.id.yRentArea).textSize=14f
            helper.getView<NumberTextView>(R.id.yRentArea).typeface  = Typeface.defaultFromStyle(Typeface.BOLD)
            helper.getView<NumberTextView>(R.id.occupancyRate).textSize=14f
            helper.getView<NumberTextView>(R.id.occupancyRate).typeface  = Typeface.defaultFromStyle(Typeface.BOLD)
            helper.getView<NumberTextView>(R.id.vacancyArea).textSize=14f
            helper.getView<NumberTextView>(R.id.vacancyArea).typeface  = Typeface.defaultFromStyle(Typeface.BOLD)
            helper.getView<NumberTextView>(R.id.text1).textSize=14f
            helper.getView<NumberTextView>(R.id.text1).typeface  = Typeface.defaultFromStyle(Typeface.BOLD)
            helper.getView<NumberTextView>(R.id.text2).textSize=14f
            helper.getView<NumberTextView>(R.id.text2).typeface  = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        // Even positions, the header included, get the light grey #F9FAFB background and odd
        // positions white, which stripes the rows. Both branches set a color, so a recycled row
        // never keeps the stripe of its previous position.
        if (helper.adapterPosition%2==0){
            layoutRight.setBackgroundColor(Color.parseColor("#F9FAFB"))
        }else{
            layoutRight.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }
}
