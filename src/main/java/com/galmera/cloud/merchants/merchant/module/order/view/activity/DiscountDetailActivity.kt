/*
 * Shows the price and discount breakdown for one resource, using business id, room id and type
 * taken from the intent. onCreate shows a loading state and asks the presenter for data with a
 * lazily built param, and onRetry sends the same param again. When the presenter calls getSuccess,
 * it fills the per-unit and total price fields and the discount list. Nullable Doubles are shown
 * through a local plain-string formatter, and the list rows are numbered from their adapter
 * position.
 */
package com.galmera.cloud.merchants.merchant.module.order.view.activity

import android.os.Bundle

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.dp2px
import com.td.framework.expand.getStringDataExtra
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.order.entity.bean.DiscountDetailBean
import com.galmera.cloud.merchants.merchant.module.order.entity.param.DiscountDetailParamGet
import com.galmera.cloud.merchants.merchant.module.order.presenter.DiscountDetailPresenter
import com.galmera.cloud.ui.recyclerview.TopDecoration
import kotlinx.android.synthetic.main.activity_discount_detail.*

import java.math.BigDecimal

class DiscountDetailActivity:MvpBaseActivity<DiscountDetailPresenter>(),GetContract.View<DiscountDetailBean>{

    /**
     * The param is built once, on first access, so onCreate and every onRetry send the same
     * object. A missing type extra falls back to ORDER_SALE_RESOURCE_INFO.
     */
    private val mParam by lazy {
        DiscountDetailParamGet().also {
            it.businessId = intent.getStringDataExtra("intent_data_key")
            it.roomId = intent.getStringDataExtra("intent_data_key2")
            it.type = intent.getIntExtra("intent_data_key3", ICommonTabParam.ORDER_SALE_RESOURCE_INFO)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_discount_detail))
        showLoading()
        // The call is null-safe on p. With no presenter, nothing is requested and the loading
        // state set just above stays.
        p?.getData(mParam)
    }

    override fun getSuccess(data: DiscountDetailBean) {
        showContent()
        mTextSecondTitle.text = data.resourceName
        mTextStandardPerPrice.text = data.standardPrice.toPlainString()
        mTextContractPerPrice.text = data.contractPrice.toPlainString()
        mTextDiscountPerPrice.text = data.priceDiscount.toPlainString()
        mTextStandardSumPrice.text = data.standardTotalPrice.toPlainString()
        mTextContractSumPrice.text = data.contractTotalPrice.toPlainString()
        mTextDiscountSumPrice.text = data.totalDiscount.toPlainString()
        // Only the first success creates the adapter and adds the 10dp top decoration, and a null
        // discounts list becomes an empty one there. Later successes only swap the data, so
        // reloads do not stack another decoration.
        if (mRecyclerView.adapter == null){
            mRecyclerView.addItemDecoration(TopDecoration(dp2px(10)))
            mRecyclerView.adapter = DiscountItemAdapter(data.discounts ?: ArrayList())
        }else{
            (mRecyclerView.adapter as DiscountItemAdapter).setNewData(data.discounts)
        }
    }

    /**
     * Null shows as "0". The plain form avoids exponent notation, so 1.0E7 shows as "10000000";
     * a decimal shows as written (95.3, not its binary expansion) and 12000.0 as "12000".
     */
    private fun Double?.toPlainString():String{
        return this?.let {
            BigDecimal.valueOf(this).stripTrailingZeros().toPlainString()
        } ?: "0"
    }

    override fun newP(): DiscountDetailPresenter {
        return DiscountDetailPresenter(this)
    }

    /**
     * Resends the identical lazily built param that onCreate used.
     */
    override fun onRetry() {
        p?.getData(mParam)
    }

    inner class DiscountItemAdapter(list:List<DiscountDetailBean.InnerDiscountBean>):
        BaseQuickAdapter<DiscountDetailBean.InnerDiscountBean,BaseViewHolder>(
        R.layout.item_order_discount_plan,list){

        override fun convert(helper: BaseViewHolder,
                             item: DiscountDetailBean.InnerDiscountBean) {
            // adapterPosition is zero-based, so the first row is 1. Numbers below 10 are
            // zero-padded: position 4 shows "05", and position 11 shows "12".
            val number = helper.adapterPosition+1
            helper.setText(R.id.mTextNumber,if (number < 10) "0$number" else "$number")
                .setText(R.id.mTextName, item.rebateName)
                .setText(R.id.mTextDate, item.effectiveDate + "至" + item.expiryDate)
                .setText(R.id.mTextDiscountDesc, item.discountDesc)
        }

    }

}
