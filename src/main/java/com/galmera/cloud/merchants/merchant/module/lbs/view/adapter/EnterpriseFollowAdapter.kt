/*
 * Lists followed enterprises. Each row shows a two-character logo from the company name on a
 * background tinted from a fixed three-colour palette, a tip shown only when companyState is 1,
 * the name, and a divider on every row but the last. Clicks on the more-menu icon go to the
 * adapter's child-click listener.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseListBean

class EnterpriseFollowAdapter(list: MutableList<EnterpriseListBean>) : BaseQuickAdapter<EnterpriseListBean, BaseViewHolder>(R.layout.item_enterprise_follow, list) {

    private val colorArray = arrayOf(
            0xFF76B1FF, 0xFFFFD282, 0xFFB8AEFD
    )

    override fun convert(helper: BaseViewHolder, item: EnterpriseListBean) {

        helper.addOnClickListener(R.id.mImageMoreMenu)
        val textView = helper.getView<TextView>(R.id.mTextLogo)
        textView.text = item.companyName?.take(2)
        val drawable = textView.background as GradientDrawable
        // The index is |hashCode| mod 3, so a given name keeps its colour across binds, and a null
        // name hashes to 0 and takes the first colour. toInt() narrows each ARGB long to the
        // signed int that setColor takes.
        drawable.setColor(colorArray[Math.abs(item.companyName.hashCode()) % colorArray.size].toInt())
        helper.setGone(R.id.mTextTip, item.companyState == 1)
        helper.setText(R.id.mTextEnterpriseName, item.companyName)

        // setGone shows the view when the flag is true, so the divider is hidden only on the row
        // at the last position of mData.
        helper.setGone(R.id.mViewLine, helper.adapterPosition != mData.size - 1)
    }
}
