/*
 * Supplies tag views to a FlowLayout and restyles them when the layout reports a change in
 * selection. getView inflates one TextView per item that shows constantsValueDesc. onSelected and
 * unSelected swap that view's background drawable and text colour through setSelect. The adapter
 * keeps no selection state of its own.
 */
package com.galmera.cloud.merchants.assistant.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import com.galmera.cloud.merchants.entity.bean.AssistantSettingV2Bean
import com.galmera.cloud.merchants.resource.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class ParamConfigTagAdapterV2(
    context: Context,
    datas: List<AssistantSettingV2Bean.InnerBean>
) : TagAdapter<AssistantSettingV2Bean.InnerBean>(
    datas
) {

    var context: Context = context
    private val hashParamMap: HashMap<String, String> by lazy { HashMap<String, String>() }
    val paramMap: Map<String, String> get() = hashParamMap
    /**
     * This is initialised after context, so it uses the constructor's context. Reassigning context
     * later changes the colours in setSelect but not this inflater.
     */
    private var mInflater: LayoutInflater? = LayoutInflater.from(this.context)
    override fun getView(parent: FlowLayout?, position: Int, t: AssistantSettingV2Bean.InnerBean?): View {
        // The cast throws if the inflater is null or if the layout's root is not a TextView.
        val tv = mInflater?.inflate(R.layout.adapter_assistant_param_config_flow_tag_item_layout, parent,false) as TextView
        tv.text = t?.constantsValueDesc
        return tv
    }

    override fun onSelected(position: Int, view: View?) {
        (view as TextView).apply {
            // The view is cast to TextView, so it has to be one produced by getView.
            setSelect(this
                ,R.drawable.resource_param_config_filter_item_select
                ,R.color.mainColor)
        }
    }

    override fun unSelected(position: Int, view: View?) {
        (view as TextView).apply {
            setSelect(this
                ,R.drawable.resource_param_config_filter_item_normal
                ,R.color.resource_color_filter_grid_index_text)
        }
    }

    private fun setSelect(tv: TextView, selectBg: Int, @ColorRes selectTextColor: Int) {
        tv.setBackgroundResource(selectBg)
        // The colour is resolved through the current context on each call.
        tv.setTextColor(context.resources.getColor(selectTextColor))
    }
}
