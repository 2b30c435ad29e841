/*
 * Binds label items in two modes chosen by isMyLabel. In recommended mode, tapping an unselected
 * label marks it selected and reports it through onAddLabel. In my-label mode, the last element of
 * mData is an add entry that opens CustomLabelActivity, and every other row removes itself on tap
 * through onRemoveCallback. The count checked before adding comes from mPersonalLabelList in
 * recommended mode and from mData in my-label mode; either blocks adding with a toast at 11.
 */
package com.galmera.cloud.merchants.user.view.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.T
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.entity.bean.InfoTypeBean
import com.galmera.cloud.merchants.user.view.activity.CustomLabelActivity
import com.galmera.cloud.merchants.user.view.activity.SelfDomLabelActivity

/**
 * @description 个人标签列表适配器
 */
class SelfDomLabelAdapter(list: List<InfoTypeBean>, var isMyLabel: Boolean = false) : BaseQuickAdapter<InfoTypeBean, BaseViewHolder>(R.layout.item_self_dom_label, list) {

    override fun convert(helper: BaseViewHolder, item: InfoTypeBean) {
        val view: TextView = helper.getView(R.id.text_label)
        val index = "+ "
        view.text = buildString {
            // Every recommended label gets the "+ " prefix, but in my-label mode only the last
            // item does; with 4 items in my-label mode, position 3 reads "+ name" and positions
            // 0–2 show the bare name.
            append((if (isMyLabel && helper.adapterPosition == mData.size - 1) {
                index
            } else {
                if(isMyLabel) {
                    ""
                } else {
                    index
                }
            }
        ))
            append(item.typeName)
        }

        helper.itemView.apply {
            // The row and its text view both mirror item.isSelected so their state-based drawables
            // agree.
            isSelected = item.isSelected
            view.isSelected = item.isSelected
        }

        // In my-label mode, index 10 is hidden but keeps its space; when mData holds 11 items,
        // that index is the trailing add entry.
        if (helper.adapterPosition == 10 && isMyLabel){
            helper.itemView.visibility = View.INVISIBLE
        }else{
            helper.itemView.visibility = View.VISIBLE
        }

        helper.itemView.setOnDelayClickListener {
            // 非自定义标签(推荐标签列表)
            if (!isMyLabel && item.isSelected.not()) {
                // A null mPersonalLabelList counts as 1, so adding is allowed; a list of 11 or
                // more blocks it.
                val unSelectCount = (mPersonalLabelList?.size ?: 1)
                if (unSelectCount >= 11) {
                    T.showToast("最多添加10个标签")
                    return@setOnDelayClickListener
                }
                // Selection only goes one way: a tapped item that is already selected falls to the
                // else branch, which does nothing in recommended mode.
                item.isSelected = !item.isSelected
                it.isSelected = item.isSelected
                view.isSelected = item.isSelected
                onAddLabel?.invoke(item)
                notifyItemChanged(helper.adapterPosition)
            } else {
                // 当前为我的标签,且点击的是最后一个 items
                if (isMyLabel && helper.adapterPosition == mData.size - 1) { //自定一标签(用户自定义标签列表)
                    // mData includes the add entry, so 11 items means ten real labels.
                    if (mData.size >= 11) {
                        T.showToast("最多添加10个标签")
                        return@setOnDelayClickListener
                    }
                    val intent = Intent(mContext, CustomLabelActivity::class.java)
                    // Only the real labels are sent, meaning every item but the trailing add
                    // entry; when the add entry is the only item, an empty list is sent.
                    if (data.size <= 1) {
                        intent.putExtra("intent_data_key", arrayListOf<InfoTypeBean>())
                    } else {
                        val labelList = ArrayList<InfoTypeBean>(data.size - 1)
                        for (i in 0 until data.size - 1) {
                            labelList.add(data[i])
                        }
                        intent.putExtra("intent_data_key", labelList)
                    }
                    (mContext as SelfDomLabelActivity).startActivityForResult(intent, SelfDomLabelActivity.REQUEST_CODE_LABEL)
                }
            }
        }

        if (isMyLabel) {
            // 标签编辑删除图标
            val image = helper.itemView.findViewById<ImageView>(R.id.mImageDelete)
            // The add entry hides its delete icon, and every other row shows it.
            image.visibility = if (helper.adapterPosition == mData.size - 1) View.GONE else View.VISIBLE

            // 自定义标签点击删除
            if (helper.adapterPosition != mData.size - 1) {
                helper.itemView.setOnDelayClickListener {
                    // The position is read at click time because removals shift rows; a negative
                    // value means the holder is no longer bound to a position.
                    val position = helper.adapterPosition
                    if (position < 0) return@setOnDelayClickListener
                    onRemoveCallback?.invoke(mData[position])
                    // The callback sees the item before removal, and notifyDataSetChanged rebinds
                    // every row so each recomputes whether it is last.
                    this.mData.removeAt(position)
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * 此属性应用标签显示 用户选中的标签
     */
    var mPersonalLabelList: List<InfoTypeBean>? = null

    /**
     * 标签添加事件
     */
    var onAddLabel: ((data: InfoTypeBean) -> Unit)? = null

    /**
     * 标签移除事件(用户自定义标签删除事件)
     */
    var onRemoveCallback: ((data: InfoTypeBean) -> Unit)? = null
}
