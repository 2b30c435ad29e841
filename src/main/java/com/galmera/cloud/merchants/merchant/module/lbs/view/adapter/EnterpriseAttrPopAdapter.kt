/*
 * Supplies tag views for a FlowLayout from a list of strings. Each tag is a fresh inflation of
 * item_text_label whose root is cast to TextView and shows the string. Selection callbacks go
 * straight to TagAdapter's own handling.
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
 * <p>
 *     description:注册资本、经营状态弹窗列表
 * </p>
 *
 * @param [mContext]
 * @param [datas]
 */
class EnterpriseAttrPopAdapter(mContext: Context, datas: MutableList<String>): TagAdapter<String>(datas) {

    var mContext: Context
    var inflater: LayoutInflater? = null

    init {
        this.mContext = mContext
        inflater = LayoutInflater.from(mContext)
    }

    override fun getView(parent: FlowLayout, position: Int, t: String): View {
        // Passing the parent with attachToRoot false gives the view FlowLayout's layout params
        // while leaving the adding of the view to the layout. The cast below needs the layout's
        // root to be a TextView.
        var view: View? = inflater?.inflate(R.layout.item_text_label, parent, false)
        var textView: TextView = view as TextView
        textView.text = t
        return view
    }

    override fun onSelected(position: Int, view: View) {
        super.onSelected(position, view)
    }

    override fun unSelected(position: Int, view: View) {
        super.unSelected(position, view)
    }

}
