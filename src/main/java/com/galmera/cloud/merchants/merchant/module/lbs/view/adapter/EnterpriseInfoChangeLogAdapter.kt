/*
 * Binds enterprise change records into timeline rows showing the date, the changed item and the
 * before and after content, each content block clamped to four lines with a toggle that expands or
 * collapses it. Expansion state lives on each record's isBeforeExpand and isAfterExpand flags. The
 * child-click listener set in init flips a flag and calls notifyItemChanged, and convert reads the
 * flags on rebind to pick max lines, toggle label and arrow icon. When a block is collapsed, its
 * toggle appears only after a posted layout check finds the text truncated.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.dp2px
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.utils.L
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryChangeRecord
import com.galmera.cloud.merchants.merchant.R

/**
 * description 工商信息 - 变更记录
 */

class EnterpriseInfoChangeLogAdapter( datas: List<EnterpriseQueryChangeRecord>) : BaseQuickAdapter<EnterpriseQueryChangeRecord, BaseViewHolder>(
	R.layout.item_enterprise_query_details_change_v2, datas){

	init {
		L.i("data:"+data.size)
		// Only views registered through addOnClickListener in convert reach this listener. The
		// flag is stored on the record in data, so the state survives view recycling.
		setDelayOnItemChildClickListener { adapter, view, position ->
			L.i("data:"+data.size+"   position:"+position)
			when(view.id){
				R.id.mLayoutBeforeMore -> {
					val record = data[position]
					// 更新变更前展开和较少状态
					record.isBeforeExpand = !record.isBeforeExpand
					// Rebinds just this row, so convert reapplies the new max lines and toggle
					// state.
					adapter.notifyItemChanged(position)
				}
				R.id.mLayoutAfterMore -> {
					val record = data[position]
					// 更新变更后展开和较少状态
					record.isAfterExpand = !record.isAfterExpand
					adapter.notifyItemChanged(position)
				}
			}
		}
	}

	override fun convert(helper: BaseViewHolder?, item: EnterpriseQueryChangeRecord?) {
		if (helper == null) return
		val itemView = helper.itemView
		itemView.setBackgroundColor(mContext.resources.getColor(R.color.white))
		// 设置变更日期
		helper.setTextOrInvisible(R.id.mItemTimeTv, item?.changeDate)
		// 设置变更事项
		helper.setTextOrInvisible(R.id.mItemTitleTv, "变更事项:${item?.changeItem}")
		// 设置变更前
		helper.setTextOrInvisible(R.id.mBeforeChangeTv, item?.beforeContent)
		// 设置变更后
		helper.setTextOrInvisible(R.id.mAfterChangeTv, item?.afterContent)
		// Segment-end rows get only 16dp bottom padding; other rows get 16dp start and end
		// padding.
		if (item!!.isSegmentEnd) {
			itemView.setPadding(0, 0, 0, mContext.dp2px(16))
		} else {
			itemView.setPaddingRelative(mContext.dp2px(16), 0, mContext.dp2px(16), 0)
		}
		// The top connector is hidden on the first row (position 0).
		helper.setVisible(R.id.mViewTop, helper.adapterPosition != 0)
		helper.setVisible(R.id.mViewEndCircle, item?.isSegmentEnd?:false)
		val afterChangeTv = helper.getView<TextView>(R.id.mAfterChangeTv)
		val beforeChangeTv = helper.getView<TextView>(R.id.mBeforeChangeTv)

		// Registering both toggle layouts here is what routes their clicks to the init listener.
		helper.addOnClickListener(R.id.mLayoutBeforeMore, R.id.mLayoutAfterMore)
		// 如果是 展开状态
		if (item?.isBeforeExpand == true) {
			// Expanded text has no line limit, so the toggle always shows the collapse label and
			// an up arrow.
			beforeChangeTv.maxLines = Integer.MAX_VALUE
			// 设置 mTextBeforeMore 文本为 收起
			helper.setText(R.id.mTextBeforeMore, "收起")
			helper.setGone(R.id.mLayoutBeforeMore, true)
			// 将收起功能的右侧图标设置为向上的箭头
			helper.setImageResource(R.id.mImageBeforeMore, R.mipmap.icon_slices_up)
		} else {
			beforeChangeTv.maxLines = 4
			// 折叠为最多4行后，根据最后一行的 `ellipsisCount` 是否大于0判断文本是否超过最大行，然后决定是否显示 查看更多
			beforeChangeTv.post {
        val layout = beforeChangeTv.layout
        if (layout.getEllipsisCount(beforeChangeTv.lineCount - 1) > 0) {
          // 设置 mTextBeforeMore 文本为 查看更多
          helper.setText(R.id.mTextBeforeMore, "查看更多")
          helper.setGone(R.id.mLayoutBeforeMore, true)
          // 将 mImageBeforeMore 右侧图标设置为向下箭头
          helper.setImageResource(R.id.mImageBeforeMore, R.mipmap.icon_slices_down)
        } else {
          helper.setGone(R.id.mLayoutBeforeMore, false)
        }
      }
		}

		if (item!!.isAfterExpand) {
			afterChangeTv.maxLines = Integer.MAX_VALUE
			// 设置 mTextAfterMore 文本为 收起
			helper.setText(R.id.mTextAfterMore, "收起")
			helper.setGone(R.id.mLayoutAfterMore, true)
			// 将收起功能的右侧图标设置为向上的箭头
			helper.setImageResource(R.id.mImageAfterMore, R.mipmap.icon_slices_up)
		} else {
			afterChangeTv.maxLines = 4
			// 折叠为最多4行后，根据最后一行的 `ellipsisCount` 是否大于0判断文本是否超过最大行，然后决定是否显示 查看更多
			afterChangeTv.post {
        val layout = afterChangeTv.layout
        if (layout.getEllipsisCount(afterChangeTv.lineCount - 1) > 0) {
          // 设置 mTextAfterMore 文本为 查看更多
          helper.setText(R.id.mTextAfterMore, "查看更多")
          helper.setGone(R.id.mLayoutAfterMore, true)
          // 将 mImageAfterMore 右侧图标设置为向下箭头
          helper.setImageResource(R.id.mImageAfterMore, R.mipmap.icon_slices_down)
        } else {
          helper.setGone(R.id.mLayoutAfterMore, false)

        }
      }
		}
	}
}

/**
 * description 设置文本或隐藏
 *
 * @param id  控件id
 * @param str 文本
 */
private fun BaseViewHolder.setTextOrInvisible(id: Int, str: String?,isSupplement: Boolean = true) {
	// With isSupplement at its default of true, flag is always true, so the view stays visible and
	// null text shows as "-". Only passing false hides empty text.
	val flag = isSupplement || !TextUtils.isEmpty(str)
	setVisible(id, flag)
	if (flag) {
		setText(id, str ?: "-")
	}
}
