/*
 * Binds each overdue bill in a notice to a row showing its one-based period number, payment
 * deadline, original receivable amount and remaining amount. Tapping a row slides its detail panel
 * open or closed and animates the status icon.
 */
package com.galmera.cloud.merchants.process.module.upcoming.powerfailure.view.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.toRMB
import com.td.framework.global.helper.AnimatorHelper
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.entity.vo.DueChargesBillAppVO
import com.galmera.cloud.merchants.process.R

class ArrearsDetailsAdapter(datas: List<DueChargesBillAppVO>?) :
        BaseQuickAdapter<DueChargesBillAppVO, BaseViewHolder>(R.layout.list_arrears_details, datas) {

    /**
     * 列表数据
     */
    var datas: List<DueChargesBillAppVO>? = null

    /**
     * Keeps the given list reference in `datas` as well as passing it to the base adapter.
     */
    init {
        this.datas = datas
    }

    override fun convert(helper: BaseViewHolder, item: DueChargesBillAppVO) {
        // The row number is the adapter position plus one, so the first row shows "1".
        helper.setText(R.id.mDateNumTV, (helper.adapterPosition + 1).toString())
        helper.setText(R.id.mDateTv, DateUtils.getTimeString(item.paymentDeadline, DateUtils.FORMAT_1))

        // A null amount shows as "0.0" instead of a formatted value.
        helper.setText(R.id.mPayPriceTV, item.originReceivableAmount?.toRMB() ?: "0.0")
        helper.setText(R.id.mArrearPriceTV, item.receivableAmount?.toRMB() ?: "0.0")

        val mDismissDetail = helper.getView<View>(R.id.mDismissDetailsLL)
        // The panel is collapsed on every bind because row views are reused; without this, an
        // expanded panel would carry over to another bill.
        mDismissDetail.visibility = View.GONE
        helper.itemView.setOnClickListener({
            AnimatorHelper.slideView(mDismissDetail, helper.getView<ImageView>(R.id.mStatusIV))
        })
    }

}
