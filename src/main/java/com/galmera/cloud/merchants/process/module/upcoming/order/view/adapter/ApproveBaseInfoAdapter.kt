/*
 * Binds a two-level approval list. Title rows show a step state icon. Content rows show a date, a
 * department, the person with a coloured result suffix, and one of four left connector views.
 * BaseMultiItemQuickAdapter picks the layout from each item's type and calls convert once per row.
 * convert casts the item by that type and sets every view it may have changed before, since
 * holders are reused. ProcessDetailsListAdapter also reads TYPE_LV1 and TYPE_LV2, so both adapters
 * use the same type numbers.
 */
package com.galmera.cloud.merchants.process.module.upcoming.order.view.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.ProcessDetailsContentItem
import com.galmera.cloud.merchants.process.entity.bean.ProcessDetailsTitleItem
import com.galmera.cloud.merchants.process.ui.view.ApproveLeftView1
import com.galmera.cloud.merchants.process.ui.view.ApproveLeftView2
import com.galmera.cloud.merchants.process.ui.view.ApproveLeftView3
import com.galmera.cloud.merchants.process.ui.view.ApproveLeftView4

/**
 * <pre>
 *     description：审批基本信息 - 适配器
 * </pre>
 */
class ApproveBaseInfoAdapter(data: List<ProcessDetailsTitleItem>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Type 1 is bound to the title layout and type 2 to the content layout, so each item's type
     * must be one of these two numbers.
     */
    init {
        addItemType(TYPE_LV1, R.layout.list_view_approve_title)
        addItemType(TYPE_LV2, R.layout.list_view_approve_content)
    }

    /**
     * The branch follows the holder's view type, not the item's class. A type 1 item must be a
     * ProcessDetailsTitleItem and a type 2 item a ProcessDetailsContentItem, or the cast throws
     * ClassCastException.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        if (holder.itemViewType == TYPE_LV1) {
            val mTitleData = item as ProcessDetailsTitleItem
            var adapterPosition = holder.adapterPosition
            // With this setGone(id, flag), true shows the view and false removes it, so the top
            // line and start label appear only on the row at adapter position 0.
            holder.setGone(R.id.line_view, adapterPosition == 0)
            holder.setGone(R.id.startTV, adapterPosition == 0)
            // currentTask 1 gives the slide icon and 0 the blue circle; any other value, negatives
            // included, gives the gray circle.
            if (mTitleData.currentTask == 1) {
                holder.setImageResource(R.id.mCircleStateIV, R.mipmap.icon_blue_circle_slide)
            } else if (mTitleData.currentTask == 0) {
                holder.setImageResource(R.id.mCircleStateIV, R.mipmap.icon_blue_circle)
            } else {
                holder.setImageResource(R.id.mCircleStateIV, R.mipmap.icon_gray_circle)
            }
        } else if (holder.itemViewType == TYPE_LV2) {
            val itemData = item as ProcessDetailsContentItem
            holder.setText(R.id.mApplyDateTV, itemData.applyDate)
            // The date is shown here and hidden again below when the result is not "通过", so a
            // recycled row never keeps the previous row's visibility.
            holder.setGone(R.id.mApplyDateTV, true)
            holder.setText(R.id.mApplyDeptTV, itemData.departmentName)
            // Builds person(result), and the span below colours the trailing "(result)". Example:
            // person "Li" and result "通过" give "Li(通过)", length 6, so the span runs from 6 - 2 - 2
            // = 2 to 6.
            var string =
                itemData.applyPerson.toString() + "(" + itemData.applyResult.toString() + ")"
            var spannableString = SpannableString(string)
            // Only an exact match of "通过" takes the first colour. Every other result, empty
            // included, takes the second colour and also hides the date.
            if (itemData.applyResult == "通过") {
                spannableString.setSpan(
                    ForegroundColorSpan(Color.parseColor("#ff2579DC")),
                    string.length - itemData.applyResult.length - 2, string.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                holder.setGone(R.id.mApplyDateTV, false)
                spannableString.setSpan(
                    ForegroundColorSpan(Color.parseColor("#ffff5265")),
                    string.length - itemData.applyResult.length - 2, string.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            holder.setText(R.id.mApplyPersonTV, spannableString)
            // Exactly one of the four left connector views is shown. A lone item gets view 4, the
            // first item view 1, the last view 3, and a middle item view 2. It is painted light
            // gray when not approved and blue again otherwise, as rows are reused.
            if (itemData.dataSize == 1) {
                var mViewAV = holder.getView<ApproveLeftView4>(R.id.mViewAV4)
                mViewAV.visibility = View.VISIBLE
                holder.setGone(R.id.mViewAV1, false)
                holder.setGone(R.id.mViewAV2, false)
                holder.setGone(R.id.mViewAV3, false)
                if (itemData.isNotApprove) {
                    mViewAV.setPaintColor(Color.LTGRAY)
                } else {
                    mViewAV.setPaintColor(Color.parseColor("#3E7BFA"))
                }
            } else if (itemData.dataSize == 2) {
                if (itemData.position == 0) {
                    var mViewAV = holder.getView<ApproveLeftView1>(R.id.mViewAV1)
                    mViewAV.visibility = View.VISIBLE
                    holder.setGone(R.id.mViewAV2, false)
                    holder.setGone(R.id.mViewAV3, false)
                    holder.setGone(R.id.mViewAV4, false)
                    if (itemData.isNotApprove) {
                        mViewAV.setPaintColor(Color.LTGRAY)
                    } else {
                        mViewAV.setPaintColor(Color.parseColor("#3E7BFA"))
                    }
                } else {
                    var mViewAV = holder.getView<ApproveLeftView3>(R.id.mViewAV3)
                    mViewAV.visibility = View.VISIBLE
                    holder.setGone(R.id.mViewAV1, false)
                    holder.setGone(R.id.mViewAV2, false)
                    holder.setGone(R.id.mViewAV4, false)
                    if (itemData.isNotApprove) {
                        mViewAV.setPaintColor(Color.LTGRAY)
                    } else {
                        mViewAV.setPaintColor(Color.parseColor("#3E7BFA"))
                    }
                }
            } else {
                if (itemData.position == 0) {
                    var mViewAV = holder.getView<ApproveLeftView1>(R.id.mViewAV1)
                    mViewAV.visibility = View.VISIBLE
                    holder.setGone(R.id.mViewAV4, false)
                    holder.setGone(R.id.mViewAV2, false)
                    holder.setGone(R.id.mViewAV3, false)
                    if (itemData.isNotApprove) {
                        mViewAV.setPaintColor(Color.LTGRAY)
                    } else {
                        mViewAV.setPaintColor(Color.parseColor("#3E7BFA"))
                    }
                } else if (itemData.position == (itemData.dataSize.minus(1))) {
                    var mViewAV = holder.getView<ApproveLeftView3>(R.id.mViewAV3)
                    mViewAV.visibility = View.VISIBLE
                    holder.setGone(R.id.mViewAV1, false)
                    holder.setGone(R.id.mViewAV2, false)
                    holder.setGone(R.id.mViewAV4, false)
                    if (itemData.isNotApprove) {
                        mViewAV.setPaintColor(Color.LTGRAY)
                    } else {
                        mViewAV.setPaintColor(Color.parseColor("#3E7BFA"))
                    }
                } else {
                    var mViewAV = holder.getView<ApproveLeftView2>(R.id.mViewAV2)
                    mViewAV.visibility = View.VISIBLE
                    holder.setGone(R.id.mViewAV1, false)
                    holder.setGone(R.id.mViewAV4, false)
                    holder.setGone(R.id.mViewAV3, false)
                    if (itemData.isNotApprove) {
                        mViewAV.setPaintColor(Color.LTGRAY)
                    } else {
                        mViewAV.setPaintColor(Color.parseColor("#3E7BFA"))
                    }
                }
            }
        }
    }

    /**
     * The values can be read anywhere but changed only inside this companion.
     * ProcessDetailsListAdapter compares its holders' types against them, so changing either
     * number also changes how that adapter binds its rows.
     */
    companion object {
        var TYPE_LV1 = 1
            private set
        var TYPE_LV2 = 2
            private set
    }
}
