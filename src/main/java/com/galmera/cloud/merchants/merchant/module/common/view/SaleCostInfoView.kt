/*
 * Shows a sale cost summary: three totals and a numbered list of payment bills inside the content
 * layout that CommonContentView supplies. bindData casts the generic result to SaleCostInfoBean,
 * fills the total fields and gives the RecyclerView a new PayMoneyAdapter on every call. The inner
 * adapter reads paramData from the enclosing view to decide, per row, whether to show a status
 * icon and recolor the amount.
 */
package com.galmera.cloud.merchants.merchant.module.common.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.dp2px
import com.td.framework.expand.getColorCompat
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean
import com.galmera.cloud.merchants.merchant.module.common.bean.SaleCostInfoBean
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.ui.text.NumberTextView
import com.galmera.cloud.ui.recyclerview.TopDecoration
import java.text.DecimalFormat

class SaleCostInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonContentView(context, attrs, defStyleAttr) {

    override fun getContentLayoutId(): Int = R.layout.layout_content_order_sale_cost_info

    override fun getFragmentId(): Int = R.id.fragment_order_sale_resource_info_id

    override fun bindData(view: View, data: IDetailInfoResultBean) {
        // The cast throws ClassCastException if any other IDetailInfoResultBean type is passed, so
        // callers must hand this view a SaleCostInfoBean.
        val resultBean = data as SaleCostInfoBean

        val mTextPreDiscountSumPrice: NumberTextView = view.findViewById(R.id.mTextPreDiscountSumPrice)
        mTextPreDiscountSumPrice.text = resultBean.standardTotalPrice.toPlainString()

        val mTextDiscountSumPrice: NumberTextView = view.findViewById(R.id.mTextDiscountSumPrice)
        mTextDiscountSumPrice.text = resultBean.totalDiscount.toPlainString()

        val mTextContractSumPrice: NumberTextView = view.findViewById(R.id.mTextContractSumPrice)
        mTextContractSumPrice.text = resultBean.contractTotalPrice.toPlainString()

        val mRecyclerView: RecyclerView = view.findViewById(R.id.mRecyclerView)
        // A null bills list becomes an empty list, so the table shows no rows instead of failing.
        mRecyclerView.adapter = PayMoneyAdapter(resultBean.bills ?: arrayListOf())
        // bindData can run more than once on the same RecyclerView, and without this check each
        // call would stack another 10dp white top gap.
        if (mRecyclerView.itemDecorationCount == 0) {
            val unit = mRecyclerView.context.dp2px(10)
            mRecyclerView.addItemDecoration(TopDecoration(unit, Color.WHITE))
        }
    }

    inner class PayMoneyAdapter(list: List<SaleCostInfoBean.PayMoneyBean>) :
        BaseQuickAdapter<SaleCostInfoBean.PayMoneyBean, BaseViewHolder>(
            R.layout.item_provider_money_table, list
        ) {
        override fun convert(helper: BaseViewHolder, item: SaleCostInfoBean.PayMoneyBean) {
            // Row numbers are 1-based and zero-padded to two digits: position 0 shows "01",
            // position 8 shows "09" and position 9 shows "10".
            helper.setText(
                R.id.mTextNumber,
                if (helper.adapterPosition < 9) "0${helper.adapterPosition + 1}" else (helper.adapterPosition + 1).toString()
            )
                .setText(R.id.mTextPayType, item.fundName)
                .setText(R.id.mTextPayChannel, item.fundType)
                .setText(R.id.mTextDeadlineDate, "应付截止 ${item.paymentDeadline}")
                .setText(R.id.mTextMoney, "¥${DecimalFormat("##,##0.00").format(item.periodAmount)}")

            // Payment status is only shown for tab type 42
            if (paramData?.type == ICommonTabParam.CONTRACT_SALE_COST_INFO) {
                val mImageStatus = helper.getView<ImageView>(R.id.mImageStatus)
                mImageStatus.visibility = View.VISIBLE
                // Status values other than 0, 1 and 2 set no image, so a row keeps whatever image
                // its layout or a recycled holder already had.
                when (item.status) {
                    0 -> mImageStatus.setImageResource(R.mipmap.icon_sale_fee_status_0)
                    1 -> mImageStatus.setImageResource(R.mipmap.icon_sale_fee_status_1)
                    2 -> mImageStatus.setImageResource(R.mipmap.icon_sale_fee_status_2)
                }

                val mTextMoney = helper.getView<TextView>(R.id.mTextMoney)
                // The amount text is recolored only in this branch, so on other tab types it keeps
                // the layout's color.
                mTextMoney.setTextColor(mContext.getColorCompat(R.color.lv1TextColor))
            }
        }
    }
}
