/*
 * Feeds industry labels to a tag layout through a plain BaseAdapter: each tag shows a constant's
 * description, the tag list is held and changed in place, and isSelectedPosition reports each
 * item's isSelected flag for OnInitSelectedPosition.
 */
package com.galmera.cloud.merchants.merchant.module.general.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.td.framework.ui.flow.OnInitSelectedPosition
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.entity.bean.MerchantGeneralConstantBean

/**选择适应行业**/
class MerchantIndustryLabelAdapter(private val mContext: Context,
                                   val mDataList: MutableList<MerchantGeneralConstantBean>) : BaseAdapter(), OnInitSelectedPosition {
    /**
     * Reads mDataList live, so the count follows every change made through onlyAddAll or
     * clearAndAddAll.
     */
    override fun getCount(): Int {
        return mDataList.size
    }

    override fun getItem(position: Int): MerchantGeneralConstantBean {
        return mDataList[position]
    }

    /**
     * Ids are positions, so they do not stay with an item when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Inflates a fresh view on every call and ignores convertView, so each tag is built anew.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.list_merchant_industry_label_list_tag,
            parent, false)
        val tvParkTag = view.findViewById<View>(R.id.tvParkTag) as TextView
        tvParkTag.text = mDataList[position].constantsValueDesc
        return view
    }

    /**
     * Appends to the list held by this adapter and notifies; a caller that passed that list in
     * sees the change.
     */
    fun onlyAddAll(datas: MutableList<MerchantGeneralConstantBean>) {
        mDataList.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * datas must be a different list from mDataList, since clearing first would empty it as well.
     */
    fun clearAndAddAll(datas: MutableList<MerchantGeneralConstantBean>) {
        mDataList.clear()
        onlyAddAll(datas)
    }

    /**
     * Indexes mDataList directly, so position must be within the current count.
     */
    override fun isSelectedPosition(position: Int): Boolean {
        return mDataList[position].isSelected
    }
}
