/*
 * Supplies a TagFlowLayout with one inflated label view per string, taking the text from datas by
 * position rather than from the item passed in.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.galmera.cloud.merchants.merchant.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

/**
 * @Desc: 企业标签
 */
class NearbyEnterpriseTagFlowAdapter(var context: Context, var datas: List<String>) : TagAdapter<String>(datas) {

    private var mInflater: LayoutInflater? = LayoutInflater.from(context)

    /**
     * Each call inflates a new view with attachToRoot false, leaving the flow layout to add it.
     */
    override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
        val view = mInflater?.inflate(R.layout.adapter_tag_nearby_enterprise_item_layout, parent, false)
        val label = view?.findViewById<TextView>(R.id.mNearbyIndustyLabelTv)
        label?.text = datas[position]
        return view!!
    }
}
