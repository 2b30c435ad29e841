/*
 * Binds a follow-up list that mixes pending tasks, completed follow-up records, overdue tasks,
 * section titles, a "more" footer and two placeholders. Each entity's itemType selects a layout
 * registered in init. convert switches on the holder's view type and casts the item to FollowTask
 * or FollowRecord to match. Pending rows derive an overdue flag from the first character of
 * overdueDesc, and that flag picks both the icon and the badge styling. The more, no-data and
 * no-permission types have no branch, so they keep their inflated layouts.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import com.td.framework.expand.loadImage
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmera.cloud.merchants.entity.bean.DemandTitleAndMoreBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.entity.bean.task.FollowRecord
import com.galmera.cloud.merchants.provider.entity.bean.task.FollowTask

/**
 * These values must equal each entry's MultiItemEntity.itemType: types 0 and 2 are cast to
 * FollowTask and type 1 to FollowRecord.
 */
const val FOLLOW_UP_TASK_CONTENT_TO_BE_FOLLOWED_UP = 0
const val FOLLOW_UP_TASK_CONTENT_FOLLOWED_UP = 1
const val FOLLOW_UP_TASK_CONTENT_TASK_OVERDUE = 2
const val FOLLOW_UP_TASK_TITLE = 3
const val FOLLOW_UP_TASK_MORE = 4
const val FOLLOW_UP_NO_DATA_V4 = 5//无数据
const val FOLLOW_UP_NO_PERMISSIONS_V4 = 6//无权限

class MerchantFollowUpTaskV4Adapter(
    dataList: ArrayList<MultiItemEntity>
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(dataList) {

    init {
        addItemType(
            FOLLOW_UP_TASK_CONTENT_TO_BE_FOLLOWED_UP,
            R.layout.item_up_task_to_be_followed_up
        )
        addItemType(FOLLOW_UP_TASK_CONTENT_FOLLOWED_UP, R.layout.item_up_task_followed_up)
        addItemType(FOLLOW_UP_TASK_CONTENT_TASK_OVERDUE, R.layout.item_up_task_followed_overdue)

        // Title and more rows share layouts with MerchantClientDemandV4Adapter, so both adapters
        // depend on the same view ids.
        addItemType(FOLLOW_UP_TASK_TITLE, R.layout.item_demand_title_v4)
        addItemType(FOLLOW_UP_TASK_MORE, R.layout.item_demand_more_v4)

        addItemType(FOLLOW_UP_NO_DATA_V4, R.layout.layout_adatper_empty_view_v4)
        addItemType(FOLLOW_UP_NO_PERMISSIONS_V4, R.layout.loding_no_permissions_app_v4)

    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when (helper.itemViewType) {

            FOLLOW_UP_TASK_TITLE -> {
                val itemBean = item as? DemandTitleAndMoreBean
                itemBean?.also {
                    // Same spacer rule as the demand adapter: visibility depends on whether this
                    // holder is at adapter position 0.
                    helper.setGone(R.id.mSpaceView, helper.adapterPosition != 0)
                        .setText(R.id.mBaseInfoCategoryTitleTv, itemBean.title)
                }
            }

            // Entries of this type must be FollowTask or the cast throws; overdue becomes 1 when
            // overdueDesc starts with 今 or 已, so a description beginning 已 gives 1 while null or
            // any other start gives 0.
            FOLLOW_UP_TASK_CONTENT_TO_BE_FOLLOWED_UP -> {
                //待跟进
                val currentItem = item as FollowTask

                //处理超时标志
                val overdue = if (currentItem.overdueDesc != null &&
                    (currentItem.overdueDesc!!.startsWith("今")
                            || currentItem.overdueDesc!!.startsWith("已"))
                ) 1 else 0

                // A null time or name becomes an empty string around the │ separator, so a missing
                // name gives "10:00 │ "; a null or empty taskDesc shows --.
                helper.setText(
                    R.id.mTimeAndName,
                    "${currentItem.followUpTimeStr ?: ""} │ ${currentItem.customerParameterName ?: ""}"
                )
                    .setText(
                        R.id.mDesc,
                        if (currentItem.taskDesc.isNullOrEmpty()) "--" else currentItem.taskDesc
                    )

                    .setGone(R.id.mAddressImg,false)
                    .setGone( R.id.mAddressAdd, false)
                    .setText(R.id.mAddressAdd,"参观需求: ${currentItem.visitorDemand}")
                    .setGone( R.id.mAddressTime, false)
                    .setText(R.id.mAddressTime,"参观人数: ${currentItem.attendance}")

                    .setImageResource(
                        R.id.mIcon, if (overdue == 0)
                            R.drawable.icon_be_followed_up_task
                        else
                            R.drawable.icon_be_followed_up_task_red
                    )


                //超时标志设置
                val mOverdueDesc = helper.getView<TextView>(R.id.mOverdueDesc)
                // The badge is hidden for a null or empty overdueDesc, but its text, background
                // and colour are still set, using the red resources when overdue is 1 and the gray
                // ones otherwise.
                mOverdueDesc.visibility = if (TextUtils.isEmpty(currentItem.overdueDesc))
                    View.GONE
                else
                    View.VISIBLE
                mOverdueDesc.text = currentItem.overdueDesc
                mOverdueDesc.setBackgroundResource(if (overdue != 0) R.drawable.shape_rect_red_text else R.drawable.shape_rect_gray_text)
                mOverdueDesc.setTextColor(Color.parseColor(if (overdue != 0) "#FFFD4C58" else "#FF8A8C99"))

                val mAddressImg = helper.getView<ImageView>(R.id.mAddressImg)
                // The same default park image is passed for both fallback resources of the main
                // image.
                loadImage(
                    mAddressImg,
                    currentItem.mainImage,
                    R.mipmap.icon_park_corners_default,
                    R.mipmap.icon_park_corners_default
                )

            }
            FOLLOW_UP_TASK_CONTENT_FOLLOWED_UP -> {
                // Entries of this type must be FollowRecord or the cast throws.
                val currentItem = item as FollowRecord


                val followUpTypeName = currentItem.followUpTypeName
                // A non-empty type name is appended with a hyphen, so 电话 gives "-电话"; a null or
                // empty name adds nothing.
                val content = if (followUpTypeName.isNullOrEmpty()) "" else "-$followUpTypeName"


                //附件
                helper.getView<TextView>(R.id.mAccessory)?.apply {
                    // Three attachments show "3个附件", while a null or empty list hides the view.
                    val attachmentList = currentItem.attachmentList
                    if (null != attachmentList && attachmentList.size > 0) {
                        visibility = View.VISIBLE
                        text = "${attachmentList.size}个附件"
                    } else {
                        visibility = View.GONE
                    }
                }


                // The name line is the operator name (empty if null) followed by the type suffix;
                // createTime is set as given, and a null followResult shows -- while an empty one
                // stays blank.
                helper.setText(
                    R.id.mName,
                    (currentItem.followOperatorName ?: "") + content
                )
                    .setText(R.id.mTime, currentItem.createTime)
                    .setText(R.id.mDesc, currentItem.followResult ?: "--")

                // Two different default head images are passed as the avatar's fallbacks.
                loadImage(
                    helper.getView(R.id.mAvatar),
                    currentItem.followOperatorHeadPhoto,
                    R.mipmap.icon_customer_contact_woman_default_head,
                    R.mipmap.icon_customer_contact_default_head
                )
            }
            FOLLOW_UP_TASK_CONTENT_TASK_OVERDUE -> {
                // Overdue rows also cast to FollowTask; they show followUpTime rather than
                // followUpTimeStr, and only a null taskDesc becomes --, whereas the pending branch
                // also replaces an empty one.
                val currentItem = item as FollowTask

                helper.setText(
                    R.id.mTimeAndName,
                    "${currentItem.followUpTime ?: ""} │ ${currentItem.customerParameterName ?: ""}"
                )
                    .setText(R.id.mOverdueInfo, currentItem.overdueDesc ?: "")
                    .setText(R.id.mDesc, currentItem.taskDesc ?: "--")
            }

        }
    }
}
