/*
 * Binds the process progress list. Title rows show a step state icon and, for a closing step, an
 * end label and lower line. Content rows show a department, an applicant, one inflated row per
 * approval record, a state label taken from the first record, and a left connector view whose
 * height comes from the record count. Item types are compared against ApproveBaseInfoAdapter's
 * TYPE_LV1 and TYPE_LV2, which hold the same numbers as the constants this class registers in
 * init. Every view state is set again on each bind because holders are reused.
 */
package com.galmera.cloud.merchants.process.module.upcoming.order.view.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.ProcessDetailsContentItem
import com.galmera.cloud.merchants.process.entity.bean.ProcessDetailsTitleItem
import com.galmera.cloud.merchants.process.ui.view.ApproveLeftView1
import com.galmera.cloud.merchants.process.ui.view.ApproveLeftView2
import com.galmera.cloud.merchants.process.ui.view.ApproveLeftView3
import com.galmera.cloud.merchants.process.ui.view.ApproveLeftView4

/**
 * <pre>
 *     description：流程进度 - 适配器
 * </pre>
 */
class ProcessDetailsListAdapter(data: List<ProcessDetailsTitleItem>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    init {
        addItemType(TYPE_LV1, R.layout.list_view_process_title)
        addItemType(TYPE_LV2, R.layout.list_view_process_content)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        // This compares against ApproveBaseInfoAdapter's constants rather than this class's own.
        // Both companions hold 1 and 2, so the layouts registered in init still match.
        if (holder.itemViewType == ApproveBaseInfoAdapter.TYPE_LV1) {
            val mTitleData = item as ProcessDetailsTitleItem
            var adapterPosition = holder.adapterPosition
            // As in ApproveBaseInfoAdapter, the top line and start label show only at adapter
            // position 0.
            holder.setGone(R.id.line_view, adapterPosition == 0)
            holder.setGone(R.id.startTV, adapterPosition == 0)
            if (mTitleData.currentTask == 1) {
                holder.setImageResource(R.id.mCircleStateIV, R.mipmap.icon_blue_circle_slide)
            } else if (mTitleData.currentTask == 0) {
                holder.setImageResource(R.id.mCircleStateIV, R.mipmap.icon_blue_circle)
            } else {
                holder.setImageResource(R.id.mCircleStateIV, R.mipmap.icon_gray_circle)
            }

            // A parentSize of -1 overrides the icon chosen above with the gray circle and shows
            // the end label and lower line. Any other value removes both with GONE, so they take
            // no space.
            if (mTitleData.parentSize == -1) {
                holder.setImageResource(R.id.mCircleStateIV, R.mipmap.icon_gray_circle)
                holder.setVisible(R.id.endTV, true)
                holder.setVisible(R.id.line_view2, true)
            } else {
                holder.setGone(R.id.endTV, false)
                holder.setGone(R.id.line_view2, false)
            }
        } else if (holder.itemViewType == ApproveBaseInfoAdapter.TYPE_LV2) {
            val itemData = item as ProcessDetailsContentItem
            holder.setText(R.id.mApplyDeptTV, itemData.departmentName)
            holder.setText(R.id.mApplyPersonTV, itemData.applyPerson)
            var mContentLL = holder.getView<LinearLayout>(R.id.mContentLL)
            // Record rows are added by hand, so the container is cleared first. Without this, a
            // recycled holder would keep the previous item's rows and add more.
            mContentLL.removeAllViews()
            var dataInfoMap = itemData.array
            if (dataInfoMap != null) {
                for (index in dataInfoMap.indices) {
                    val info = dataInfoMap[index]
                    // Only records whose status is null or non-zero get a row. Status 0 records
                    // are skipped here but still count toward the height below.
                    if (info.taskStatus == null || info.taskStatus != 0) {
                        var mItemView = View.inflate(
                            mContext,
                            R.layout.list_approve_record_inflate, null
                        )
                        // index is the position in the array, not among inflated rows. The top
                        // line is therefore hidden only when record 0 itself is shown; if record 0
                        // has status 0, the first inflated row keeps its line.
                        if (index == 0) {
                            var mTempLineViewTV = mItemView.findViewById<View>(R.id.mTempLineView)
                            mTempLineViewTV.visibility = View.GONE
                        }
                        var mCommitTV = mItemView.findViewById<TextView>(R.id.mCommitTV)
                        // An empty or null comment falls back to "审核通过" for status 1 and "审核驳回"
                        // for status -1. Otherwise the comment is shown as it is, even when empty.
                        var msg = if (TextUtils.isEmpty(info.comment) && info.taskStatus == 1) {
                            "审核通过"
                        } else if (TextUtils.isEmpty(info.comment) && info.taskStatus == -1) {
                            "审核驳回"
                        } else {
                            info.comment
                        }
                        mCommitTV.text = msg

                        var mApproveDateTV = mItemView.findViewById<TextView>(R.id.mApproveDateTV)
                        mApproveDateTV.text =
                            DateUtils.getTimeString(
                                info.completeTime,
                                DateUtils.FORMAT_3
                            )
                        mContentLL.addView(mItemView)
                    }
                }
            }

            // Only the first record decides the label: status -1 shows "(驳回)" and status 0 shows
            // "(待处理)". Anything else, including a null or empty array, hides it with INVISIBLE, so
            // it keeps its space.
            if (dataInfoMap != null && dataInfoMap.isNotEmpty() && dataInfoMap[0].taskStatus == -1) {
                holder.setVisible(R.id.mApplyStateTV, true)
                holder.setText(R.id.mApplyStateTV, "(驳回)")
            } else if (dataInfoMap != null && dataInfoMap.isNotEmpty() && (dataInfoMap[0].taskStatus != null && dataInfoMap[0].taskStatus == 0)) {
                holder.setVisible(R.id.mApplyStateTV, true)
                holder.setText(R.id.mApplyStateTV, "(待处理)")
            } else {
                holder.setVisible(R.id.mApplyStateTV, false)
            }

            //填充条目的高度
            var startPadding = 83f //顶部所需高度
            // The height starts at 83 and adds 50 per record, counting skipped status 0 records
            // too, except that a single record with status 0 adds nothing. Example: three records
            // give 83 + 3 * 50 = 233, while one pending record gives 83.
            if (dataInfoMap != null && dataInfoMap.size != 0) {
                if (dataInfoMap.size == 1) {
                    if (!(dataInfoMap[0].taskStatus != null && dataInfoMap[0].taskStatus == 0)) {
                        var allHeight = dataInfoMap.size * 50
                        startPadding += allHeight
                    }
                } else {
                    var allHeight = dataInfoMap.size * 50
                    startPadding += allHeight
                }
            }


            // The connector choice is the same as in ApproveBaseInfoAdapter, and the computed
            // height is passed to the chosen view through setBottomHeight before its colour is
            // set.
            if (itemData.dataSize == 1) {
                var mViewAV = holder.getView<ApproveLeftView4>(R.id.mViewAV4)
                mViewAV.visibility = View.VISIBLE
                holder.setGone(R.id.mViewAV1, false)
                holder.setGone(R.id.mViewAV2, false)
                holder.setGone(R.id.mViewAV3, false)
                mViewAV.setBottomHeight(startPadding)
                if (itemData.isNotApprove) {
                    mViewAV.setPaintColor(Color.LTGRAY)
                } else {
                    mViewAV.setPaintColor(Color.parseColor("#3E7BFA"))
                }
            } else if (itemData.dataSize == 2) {
                if (itemData.position == 0) {
                    var mViewAV = holder.getView<ApproveLeftView1>(R.id.mViewAV1)
                    mViewAV.setBottomHeight(startPadding)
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
                    mViewAV.setBottomHeight(startPadding)
                    if (itemData.isNotApprove) {
                        mViewAV.setPaintColor(Color.LTGRAY)
                    } else {
                        mViewAV.setPaintColor(Color.parseColor("#3E7BFA"))
                    }
                }
            } else {
                // A dataSize of 0, a negative one, or one above 2 reaches this branch. Position 0
                // takes view 1, position dataSize - 1 takes view 3, and any other position takes
                // view 2.
                if (itemData.position == 0) {
                    var mViewAV = holder.getView<ApproveLeftView1>(R.id.mViewAV1)
                    mViewAV.visibility = View.VISIBLE
                    holder.setGone(R.id.mViewAV4, false)
                    holder.setGone(R.id.mViewAV2, false)
                    holder.setGone(R.id.mViewAV3, false)
                    mViewAV.setBottomHeight(startPadding)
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
                    mViewAV.setBottomHeight(startPadding)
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
                    mViewAV.setBottomHeight(startPadding)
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
     * These are registered in init, but convert reads ApproveBaseInfoAdapter's copies, so the two
     * pairs have to hold equal values for rows to bind.
     */
    companion object {
        var TYPE_LV1 = 1
            private set
        var TYPE_LV2 = 2
            private set
    }
}
