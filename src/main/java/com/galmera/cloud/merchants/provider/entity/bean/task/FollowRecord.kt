/*
 * Holds one follow-up record with its operator, result and attachments, and acts as a multi-type
 * item for a BaseRecyclerViewAdapterHelper list.
 */
package com.galmera.cloud.merchants.provider.entity.bean.task

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 *   <p>
 *    随访记录
 *  </p>
 */
data class FollowRecord(
        val businessId: String,
        val businessType: String,
        val createTime: String,
        val followOperator: String,
        val followOperatorHeadPhoto: String,
        val followOperatorName: String,
        val followResult: String,
        val followUpTypeName: String?,
        val id: String,
        val projectId: String,
        var followedType: Int,
        var attachmentList: ArrayList<AttachmentBean>
) : MultiItemEntity {

    /**
     * The multi-item adapter chooses this record's layout from followedType, which is a var and
     * can be changed after construction.
     */
    override fun getItemType(): Int = followedType
}
