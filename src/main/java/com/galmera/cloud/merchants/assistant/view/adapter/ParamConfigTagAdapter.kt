/*
 * Supplies parameter tag views to a BaseAdapter host from AssistantSettingV2Bean.InnerBean items.
 * As a side effect of drawing, it records each item's value under its type description. getView
 * marks items with status 1 as selected and stores their constantsValue, and every other item
 * stores an empty string. addData replaces the list and clears the map, so getParamMap holds only
 * entries drawn since the last reload.
 */
package com.galmera.cloud.merchants.assistant.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.galmera.cloud.merchants.entity.bean.AssistantSettingV2Bean
import com.galmera.cloud.merchants.resource.R

class ParamConfigTagAdapter : BaseAdapter {

    var mInflater: LayoutInflater? = null
    var datas: MutableList<AssistantSettingV2Bean.InnerBean>
    /**
     * Keyed by constantsTypeDesc. Items that share a key overwrite each other in drawing order, so
     * a later unselected item resets an earlier selected one to "".
     */
    private val hashParamMap: HashMap<String, String> by lazy { HashMap<String, String>() }
    constructor(context: Context, datas: MutableList<AssistantSettingV2Bean.InnerBean>) {
        this.datas = datas
        this.mInflater = LayoutInflater.from(context)
    }

    fun getParamMap(): Map<String, String> {
        // Returns the live map rather than a snapshot, and getView fills it lazily.
        return hashParamMap
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new view is inflated on every call, and convertView is not reused.
        val tv = mInflater?.inflate(
                R.layout.adapter_assistant_param_config_flow_tag_item_layout,
                parent,
                false
        ) as TextView
        val bean = datas[position]
        if (bean.status == 1) {
            tv.isSelected = true
            // A null constantsTypeDesc throws here.
            hashParamMap[bean.constantsTypeDesc!!] = bean.constantsValue.toString()
        } else {
            hashParamMap[bean.constantsTypeDesc!!] = ""
        }
        tv.text = bean.constantsValueDesc
        return tv
    }

    override fun getItem(position: Int): AssistantSettingV2Bean.InnerBean {
        return datas[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return datas.size
    }

    fun addData(data: List<AssistantSettingV2Bean.InnerBean>) {
        datas.clear()
        hashParamMap.clear()
        datas.addAll(data)
        notifyDataSetChanged()
    }
}
