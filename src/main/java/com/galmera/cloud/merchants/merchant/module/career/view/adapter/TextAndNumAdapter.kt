/*
 * Lists career tabs, each with a name and a count. The CAREER_TAB_MORE entry swaps the count for a
 * remotely loaded icon.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.galmera.cloud.merchants.entity.bean.CareerTabBean
import com.galmera.cloud.merchants.merchant.R

/**
 * @Description :通用的文本和数量的列表
 */
class TextAndNumAdapter (datas : List<CareerTabBean>) : AbstractCareerBaseAdapter<CareerTabBean>(R.layout.list_text_and_num,datas) {
    override fun convert(helper: BaseViewHolder, item: CareerTabBean) {
        helper.setText(R.id.mText,item.name) //名称
            .setText(R.id.mNum,item.countNum.toString()) //数量
            .setGone(R.id.mNum, item.code != "CAREER_TAB_MORE")
            .setGone(R.id.mIcon, item.code == "CAREER_TAB_MORE")
            .setVisible(R.id.mRedDot,item.countNum > 0)
        if (item.code == "CAREER_TAB_MORE") {
            // The icon is loaded only for the more tab; other rows keep mIcon gone, so no image is
            // fetched for them.
            helper.getView<ImageView>(R.id.mIcon).loadImage("https://cdn.example/career/tab_more.png")
        }
    }
}
