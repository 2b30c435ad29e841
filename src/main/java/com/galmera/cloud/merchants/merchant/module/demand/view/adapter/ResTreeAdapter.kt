/*
 * Shows one level of a resource tree as a list of names, highlighting the selected row and adding
 * a suffix chosen by type.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.ResTreeBean
import com.galmera.cloud.merchants.merchant.R

class ResTreeAdapter(data: MutableList<ResTreeBean>) : BaseQuickAdapter<ResTreeBean, BaseViewHolder>(
    R.layout.list_resource_tree, data){
    //资源树类型
    var type:Int = 0
    /**
     * Adapter position of the highlighted row. The default of -1 matches no row. Like type, a
     * change shows only once rows are rebound.
     */
    var sel:Int = -1
    override fun convert(helper: BaseViewHolder?, item: ResTreeBean?) {
        helper?.addOnClickListener(R.id.tvName)
        if(sel == helper?.adapterPosition){
            helper?.setTextColor(R.id.tvName,Color.parseColor("#3996EA"))
        }else{
            helper?.setTextColor(R.id.tvName,Color.parseColor("#1F3F59"))
        }
        // Type 0 appends 期 and type 2 appends 层 to the name, types 1 and 3 show it unchanged, and
        // any other value sets no text.
        when(type){
            0->{
                helper?.setText(R.id.tvName,"${item?.name}期")
            }
            1->{
                helper?.setText(R.id.tvName,item?.name)
            }
            2->{
                helper?.setText(R.id.tvName,"${item?.name}层")
            }
            3->{
                helper?.setText(R.id.tvName,item?.name)
            }
        }
    }

}
