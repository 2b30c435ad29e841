/*
 * Shows the approval history as a vertical timeline. Each map supplies the approver's name, task,
 * completion time, status and a circle-cropped avatar. Setting isDone before binding draws the
 * connecting lines and the middle ring in gray.
 */
package com.galmera.cloud.merchants.process.module.upcoming.sale.view.adapter

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.process.R

/**
 * 审核详情 适配器
 */
class WorkFlowApprovalDetailAdapter(datas: List<Map<String, Any?>>) : BaseQuickAdapter<Map<String, Any?>, BaseViewHolder>(R.layout.item_work_flow_approval_detail, datas) {

    /**
     * Item count captured at construction; later changes to the data do not update it.
     */
    private var size = datas.size
    var isDone: Boolean = false

    override fun convert(helper: BaseViewHolder?, item: Map<String, Any?>?) {

        // The casts require completeTime and taskStatus to be Double values. A taskStatus of 0 or
        // less uses color_f06356 and the label 审核驳回, and a higher value uses
        // clientdatatoolbarColor and 审核通过. A non-null comment replaces either label.
        helper?.setText(R.id.mTextName, item!!["userName"].toString())
                ?.setText(R.id.mTextDuty, "【" + item["taskName"] + "】")
                ?.setText(R.id.mTextTime, DateUtils.getTimeString((item["completeTime"] as Double?)?.toLong(), "yyyy-MM-dd HH:mm:ss"))
                ?.setTextColor(R.id.mTextStatus, if (item["taskStatus"] as Double <= 0) ContextCompat.getColor(mContext, R.color.color_f06356) else ContextCompat.getColor(mContext, R.color.clientdatatoolbarColor))
                ?.setText(R.id.mTextStatus, item["comment"] as String? ?: if (item["taskStatus"] as Double <= 0) "审核驳回" else "审核通过")
        // 加载头像
        Glide.with(mContext)
                .load(item!!["headPhoto"])
                .apply(RequestOptions.bitmapTransform(CircleCrop())
                        .error(R.mipmap.default_header)
                        .fallback(R.mipmap.default_header)
                        .placeholder(R.mipmap.default_header)
                )
                .into(helper?.getView<ImageView>(R.id.mImageHead)!!)

        if (isDone) {
            helper?.getView<View>(R.id.view_progress_top)?.setBackgroundResource(R.color.gray_C6CFD6)
            helper?.getView<View>(R.id.view_progress_bottom)?.setBackgroundResource(R.color.gray_C6CFD6)
            helper?.getView<View>(R.id.mMiddleCircle)?.setBackgroundResource(R.drawable.bg_middle_gray_ring_white)
        }

        if (helper != null) {
            // The bottom connector is hidden only when the row's adapter position equals the size
            // captured at construction.
            helper.getView<View>(R.id.view_progress_bottom).visibility = if (helper.adapterPosition == size) View.GONE else View.VISIBLE
        }
    }

}
