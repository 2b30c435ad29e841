/*
 * Shows each constant's description as a nation name and reports taps on the row root through the
 * adapter's item-child click callback.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.entity.bean.MerchantGeneralConstantBean

class NationalityListAdapter(datas: List<MerchantGeneralConstantBean>) :
    BaseQuickAdapter<MerchantGeneralConstantBean, BaseViewHolder>(R.layout.list_nationality_list, datas) {

    override fun convert(helper: BaseViewHolder, item: MerchantGeneralConstantBean?) {

        // No selection state is kept, so every row looks the same.
        helper.setText(R.id.mNationName, item?.constantsValueDesc)
            .addOnClickListener(R.id.mNationalityRoot)


    }
}
