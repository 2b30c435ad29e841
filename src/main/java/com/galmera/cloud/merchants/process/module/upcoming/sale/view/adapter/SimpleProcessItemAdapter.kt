/*
 * Renders the fields of one approval group as rows whose layout is chosen by item type. Text rows
 * show a label and a formatted value. Image rows show a label and a three-column grid of
 * ImageNameAdapter thumbnails. Because fieldValue is an untyped object, convert checks its runtime
 * type to decide how to format or parse it.
 */
package com.galmera.cloud.merchants.process.module.upcoming.sale.view.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.SimpleImageBean
import com.galmera.cloud.merchants.process.entity.bean.SimpleProcessItem
import com.galmera.cloud.merchants.provider.util.NumberFormatUtil

/**
 * 方案详情页-审批详情内部项展示
 * */
class SimpleProcessItemAdapter(datas: ArrayList<SimpleProcessItem>) : BaseMultiItemQuickAdapter<SimpleProcessItem, BaseViewHolder>(datas) {

    init {
        // 2: 文本项, 4: 图片项
        addItemType(SimpleProcessItem.TEXT, R.layout.item_sale_approval_text)
        addItemType(SimpleProcessItem.IMG_LIST, R.layout.item_approval_img_list)
    }

    override fun convert(helper: BaseViewHolder?, item: SimpleProcessItem?) {
        when (helper?.itemViewType) {
            SimpleProcessItem.TEXT -> {
                // Values flagged isChange are coloured mainColor; all others are coloured
                // gray_333333.
                helper.setText(R.id.text_title_name, item?.fieldExplain)
                        .setText(R.id.text_attr_value, if (item?.fieldValue != null) {
                            // Numbers go through NumberFormatUtil.formatThousands, with Int
                            // widened to Long and Float to Double. Any other value uses toString,
                            // and a null value shows as an empty string.
                            when (item.fieldValue) {
                                is Int -> NumberFormatUtil.formatThousands(item.fieldValue.toLong())
                                is Long -> NumberFormatUtil.formatThousands(item.fieldValue)
                                is Double -> NumberFormatUtil.formatThousands(item.fieldValue)
                                is Float -> NumberFormatUtil.formatThousands(item.fieldValue.toDouble())
                                else -> item.fieldValue.toString()
                            }
                        } else "")
                        .setTextColor(R.id.text_attr_value, if (item?.isChange == true) ContextCompat.getColor(mContext, R.color.mainColor) else ContextCompat.getColor(mContext, R.color.gray_333333))
            }
            SimpleProcessItem.IMG_LIST -> {
                helper.setText(R.id.text_title_name, item?.fieldExplain)
                val selectImageList = ArrayList<SimpleImageBean>()
                // A String value is parsed as one SimpleImageBean JSON object. Any other value is
                // cast to a list of maps, and each map's "name" and "url" entries become a bean,
                // so a missing key yields the text "null".
                if (item?.fieldValue is String) {
                    selectImageList.add(Gson().fromJson(item.fieldValue, SimpleImageBean::class.java))
                } else {
                    (item?.fieldValue as (ArrayList<Map<String, Any>>)?)?.forEach {
                        selectImageList.add(SimpleImageBean(it["name"].toString(), it["url"].toString()))
                    }
                }
                helper.getView<RecyclerView>(R.id.mImageRecyclerView)
                        .also {
                            it.layoutManager = GridLayoutManager(mContext, 3)
                            it.adapter = ImageNameAdapter(selectImageList)
                        }
            }
        }
    }
}
