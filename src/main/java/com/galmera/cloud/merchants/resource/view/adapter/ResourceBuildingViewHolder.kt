/*
 * Fills one building page with a title, an average price, six statistic figures and their labels.
 * A ready flag decides what the six figures show. While the holder is not ready, an RxTimerHelper
 * repeatedly pushes a string into all six figures. Once it is ready, real figures or dashes
 * replace them. Each setter returns the holder so calls can be chained. Call setReady first,
 * because setContentText and setContentError both read the flag.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.ResourceBuildingBean
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.util.RxTimerHelper
import java.text.DecimalFormat

class ResourceBuildingViewHolder(view: View) : BaseViewHolder(view), RxTimerHelper.RxAction {

    /**
     * Starts false, so setContentText leaves the six figures alone until setReady(true) is called.
     */
    private var isReady: Boolean = false
    private val timer = RxTimerHelper()
    /**
     * Pattern gives exactly two decimals, at least one integer digit and no grouping: 1234.5
     * becomes "1234.50" and 0.5 becomes "0.50".
     */
    private val mFormat by lazy { DecimalFormat("##0.00") }


    fun setReady(ready: Boolean): ResourceBuildingViewHolder {
        isReady = ready
        // Cancels any running timer first, so repeated calls never stack timers, and
        // setReady(true) stops the placeholder updates.
        timer.cancel()
        if (!ready) {
            // Registers this holder as the timer's RxAction with 300 as the interval argument;
            // action keeps being called until cancel.
            timer.interval(300, this)
        }
        return this
    }

    /**
     * Writes the same string into all six figures, so they change together while the real data is
     * not ready.
     */
    override fun action(str: String) {
        setText(R.id.mNumberTextView_0, str)
        setText(R.id.mNumberTextView_1, str)
        setText(R.id.mNumberTextView_2, str)
        setText(R.id.mNumberTextView_3, str)
        setText(R.id.mNumberTextView_4, str)
        setText(R.id.mNumberTextView_5, str)
    }

    fun setContentText(value: ResourceBuildingBean): ResourceBuildingViewHolder {
        setText(R.id.mImageTitle, value.name)
        setText(R.id.mAveragePriceText, mFormat.format(value.averagePrices))
        // Figures are written only when both the holder and the bean are ready. Otherwise the
        // fields keep the timer text or their previous values. Title and average price are set in
        // either case.
        if (isReady && value.isReady) {
            setText(R.id.mNumberTextView_0, mFormat.format(value.acreage))//总面积
            setText(R.id.mNumberTextView_1, mFormat.format(value.buildingArchitectureArea))//已招租面积
            setText(R.id.mNumberTextView_2, mFormat.format(value.vacant))//空置面积
            // Counts are shown with toString, not mFormat, so they carry no decimals.
            setText(R.id.mNumberTextView_3, value.customerCount.toString())//入驻企业
            setText(R.id.mNumberTextView_4, value.cellCount.toString())//总套数
            setText(R.id.mNumberTextView_5, value.elevatorCount.toString())//电梯数量
        }
        return this
    }

    fun setContentError(): ResourceBuildingViewHolder {
        // Dashes are written only when ready; a holder that is not ready keeps showing the timer's
        // text.
        if (isReady) {
            setText(R.id.mNumberTextView_0, "-")
            setText(R.id.mNumberTextView_1, "-")
            setText(R.id.mNumberTextView_2, "-")
            setText(R.id.mNumberTextView_3, "-")
            setText(R.id.mNumberTextView_4, "-")
            setText(R.id.mNumberTextView_5, "-")
        }
        return this
    }

    /**
     * The flag picks between two label sets and the price unit from getUpHintText: true gives a
     * per-㎡ unit, false a per-㎡-per-day unit. Labels 2 and 5 are the same in both sets.
     */
    fun setContentHintText(value: Boolean): ResourceBuildingViewHolder {
        setText(R.id.mAveragePriceHintText, getUpHintText(value))
        if (value) {
            setText(R.id.mHintTextView_0, R.string.resource_building_hint_total_sales_area)
            setText(R.id.mHintTextView_1, R.string.resource_building_hint_accumulated_subscription_area)
            setText(R.id.mHintTextView_3, R.string.resource_building_hint_subscribe_to_customers)
            setText(R.id.mHintTextView_4, R.string.resource_building_hint_total_units_count)
        } else {
            setText(R.id.mHintTextView_0, R.string.resource_building_hint_leasable_area)
            setText(R.id.mHintTextView_1, R.string.resource_building_hint_leased_area)
            setText(R.id.mHintTextView_3, R.string.resource_building_hint_settled_enterprise)
            setText(R.id.mHintTextView_4, R.string.resource_building_hint_total_number_of_units)
        }
        setText(R.id.mHintTextView_2, R.string.resource_building_hint_vacant_area)
        setText(R.id.mHintTextView_5, R.string.resource_building_hint_elevator_count)

        return this
    }

    fun setIndexText(itemCount: Int): ResourceBuildingViewHolder {
        // adapterPosition is zero-based, so the third of five rows shows "3" and "/5". When the
        // holder has no position (-1), it shows "0".
        setText(R.id.mIndexText, (adapterPosition + 1).toString())
        setText(R.id.mTotalText, "/$itemCount")
        return this
    }

    private fun getUpHintText(value: Boolean): String = if (value) {
        "(元/㎡)"
    } else {
        "(元/㎡/天)"
    }

}
