/*
 * Binds an enterprise query detail list of mixed model types into one RecyclerView, registering a
 * layout for each item type and routing each row in convert to a per-type binding routine.
 * setNewData prepares the list before it is shown: every main-member entry is cached in
 * mPrimaryMemberList, and only the first stays in the list, as a single row that hosts a
 * horizontal nested list of all cached members. Change records keep their expand state on the
 * model. The child-click listener set up in init flips that state and rebinds the row, and
 * convertChangeRecord then sets line limits and decides after layout whether to show the "more"
 * control. The shared helpers setTextOrInvisible and setImageUrl decide what null or empty values
 * look like.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.adapter

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.dp2px
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.bean.EnterpriseBusinessProblem
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryBasicInfo
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryBranchMechanism
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryBusinessInfo
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryChangeRecord
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryMainMembers
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryShareholderInfo
import com.galmera.cloud.merchants.entity.imodel.IEnterpriseQueryModel
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.substringStart
import com.galmera.cloud.merchants.ui.HorizontalDecoration
import com.galmera.cloud.ui.image.NiceImageView

/**
 * Every item must report an item type registered in init and be of the matching class, otherwise
 * convert leaves its row unbound; a null datas is passed straight to the base adapter.
 */
class EnterpriseQueryDetailAdapter(datas: List<IEnterpriseQueryModel>?
) : BaseMultiItemQuickAdapter<IEnterpriseQueryModel, BaseViewHolder>(datas) {
    /**
     * 缓存入参
     */
    private var parentWidth: Int = 0
    /**
     * Both widths are set once, on the first view holder creation, from the parent's measured
     * width and 26dp converted to pixels.
     */
    private var afterWidth: Int = 0


    /**
     * Each item type maps to one layout; the main-members type gets a bare RecyclerView layout,
     * because its single row holds the nested member list.
     */
    init {
        addItemType(IEnterpriseQueryModel.ABNORMAL_OPERATION, R.layout.item_abnormal_operation)//经营异常
        addItemType(IEnterpriseQueryModel.BASIC_INFO, R.layout.item_enterprise_query_details_base)//基本信息
        addItemType(IEnterpriseQueryModel.BRANCH_MECHANISM, R.layout.item_enterprise_query_details_branch)//分支结构
        addItemType(IEnterpriseQueryModel.BUSINESS_INFO, R.layout.item_enterprise_query_details_business)//经营信息
        addItemType(IEnterpriseQueryModel.CHANGE_RECORD, R.layout.item_enterprise_query_details_change_v2)//变更记录
        addItemType(IEnterpriseQueryModel.MAIN_MEMBERS, R.layout.simple_sole_recycler_view)//主要人员
        addItemType(IEnterpriseQueryModel.SHAREHOLDER_INFO, R.layout.item_enterprise_query_details_shareholder)//股东信息


        // Only the two change-record toggle ids are handled; they reach this listener because
        // convertChangeRecord registers them with addOnClickListener.
        setDelayOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.mLayoutBeforeMore -> {
                    // The cast relies on these ids existing only in change-record rows.
                    val record = this.data[position] as EnterpriseQueryChangeRecord
                    record.isBeforeExpand = !record.isBeforeExpand
                    // Rebinding reruns convertChangeRecord, which reads the flipped flag to set
                    // the line limit, label and arrow.
                    adapter.notifyItemChanged(position)
                }
                R.id.mLayoutAfterMore -> {
                    val record = this.data[position] as EnterpriseQueryChangeRecord
                    record.isAfterExpand = !record.isAfterExpand
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The check repeats until a positive width is seen, so if the parent is not measured yet
        // (width 0) the next creation tries again.
        if (parentWidth <= 0) {
            parentWidth = parent.measuredWidth
            afterWidth = parent.context.dp2px(26)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun setNewData(list: MutableList<IEnterpriseQueryModel>?) {
        // Clearing first stops repeated calls from piling up members from earlier lists.
        mPrimaryMemberList.clear()
        list?.forEach {
            if (it is EnterpriseQueryMainMembers) {
                // Example: members A, B, C in order give A isSegmentEnd, B and C isFilter; all
                // three are cached, and only A stays in the list passed down.
                if (mPrimaryMemberList.size > 0) {
                    it.isFilter = true
                } else {
                    it.isSegmentEnd = true
                }
                mPrimaryMemberList.add(it)
            }
        }
        // A null list becomes an empty list, so the base adapter always receives a non-null list.
        val list1 = list?.filter { !(it is EnterpriseQueryMainMembers && it.isFilter) }?.toMutableList() ?: ArrayList()
        super.setNewData(list1)
    }

    /**
     * 缓存主要人员的数据集合
     */
    private val mPrimaryMemberList = ArrayList<EnterpriseQueryMainMembers>()

    /**
     * 共用的 RequestOptions
     */
    private val mOptions by lazy {
        // Built lazily because it needs mContext; the same small placeholder serves for loading
        // and error, and logos get 4dp rounded corners.
        RequestOptions().placeholder(R.mipmap.image_placeholder_small)
                .error(R.mipmap.image_placeholder_small)
                .transform(RoundedCorners(DensityUtils.dp2px(this.mContext, 4f)))
    }

    /**
     * A row is bound only when both its view type and the runtime class of the item match; any
     * other pairing leaves the recycled view as it was.
     */
    override fun convert(helper: BaseViewHolder, item: IEnterpriseQueryModel) {

        if (helper.itemViewType == IEnterpriseQueryModel.ABNORMAL_OPERATION && item is EnterpriseBusinessProblem) {//经营异常
            convertAbnormalOperation(helper, item)
        } else if (helper.itemViewType == IEnterpriseQueryModel.BASIC_INFO && item is EnterpriseQueryBasicInfo) {//基本信息
            convertBasicInfo(helper, item)
        } else if (helper.itemViewType == IEnterpriseQueryModel.BRANCH_MECHANISM && item is EnterpriseQueryBranchMechanism) {//分支结构
            convertBranchMechanism(helper, item)
        } else if (helper.itemViewType == IEnterpriseQueryModel.BUSINESS_INFO && item is EnterpriseQueryBusinessInfo) {//经营信息
            convertBusinessInfo(helper, item)
        } else if (helper.itemViewType == IEnterpriseQueryModel.CHANGE_RECORD && item is EnterpriseQueryChangeRecord) {//变更记录
            convertChangeRecord(helper, item)
        } else if (helper.itemViewType == IEnterpriseQueryModel.MAIN_MEMBERS && item is EnterpriseQueryMainMembers) {//主要人员
            // The one remaining member row ignores its own item and shows the whole cached list.
            convertMainMembers(helper, mPrimaryMemberList)
        } else if (helper.itemViewType == IEnterpriseQueryModel.SHAREHOLDER_INFO && item is EnterpriseQueryShareholderInfo) {//股东信息
            convertShareholderInfo(helper, item)
        }
    }


    /**
     * The title number is this item's 1-based position among abnormal-operation items, found by
     * identity; for the second such item it reads "(2)". Each bind scans the whole data list.
     */
    private fun convertAbnormalOperation(helper: BaseViewHolder, item: EnterpriseBusinessProblem) {
        //经营异常
        helper.setText(R.id.mTextPutTitle, "列入经营异常名录原因(${data.filter { it is EnterpriseBusinessProblem }.indexOfFirst { it === item } + 1})")
        helper.setText(R.id.mTextPutDate, item.inDate)
        helper.setText(R.id.mTextPutReason, item.inReason)
        helper.setText(R.id.mTextRemoveDate, item.outDate)
        helper.setText(R.id.mTextRemoveReason, item.outReason)
        helper.setText(R.id.mTextDecisionAuthority, item.department)
    }

    /**
     * (股东信息)
     */
    private fun convertShareholderInfo(
        helper: BaseViewHolder,
        item: EnterpriseQueryShareholderInfo) {
        // The icon is always the default building image; no image URL is read.
        helper.getView<NiceImageView>(R.id.mItemIcon).setImageResource(R.mipmap.default_building_small)
        // Missing values show as "-" because the helper's default keeps the view visible.
        setTextOrInvisible(helper, R.id.mItemTitleTv, item.name)
        setTextOrInvisible(helper, R.id.mShareholdingRatioTv, item.stockPercent)
        setTextOrInvisible(helper, R.id.mShareholderTypeTv, item.stockType)
        setTextOrInvisible(helper, R.id.mSubscriptionCapitalContributionTv, item.shoudCapi)
        setTextOrInvisible(helper, R.id.mSubscriptionDateTv, item.shouldCapiDate)
    }


    /**
     * (主要人员)
     */
    private fun convertMainMembers(
        helper: BaseViewHolder, memberList: List<EnterpriseQueryMainMembers>) {
        val recyclerView = helper.getView<RecyclerView>(R.id.mRecyclerView)
        // A fresh layout manager and adapter are set on every bind, so the nested list always
        // shows the current cache.
        val layoutManager = LinearLayoutManager(this.mContext, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        // The guard is needed because the holder is reused and decorations pile up on each add.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(HorizontalDecoration(this.mContext, 12))
        }
        val memberAdater = PrimaryPersonAdater(memberList)
        recyclerView.adapter = memberAdater
    }


    /**
     * 主要人员适配器
     */
    private inner class PrimaryPersonAdater(
        datas: List<EnterpriseQueryMainMembers>
    ) : BaseQuickAdapter<EnterpriseQueryMainMembers, BaseViewHolder>(R.layout.item_enterprise_query_details_members, datas) {

        /**
         * The avatar image is always hidden, leaving the text head made from the name.
         */
        override fun convert(helper: BaseViewHolder, item: EnterpriseQueryMainMembers) {
            helper.setVisible(R.id.mItemHeadIcon, false)
            setTextOrInvisible(helper, R.id.mItemHeadTv, item.name.substringStart(1))
            setTextOrInvisible(helper, R.id.mItemNameTv, item.name)
            setTextOrInvisible(helper, R.id.mItemPostTv, item.jobTitle)
            // A segment head gets 16dp left, top and bottom margins; a segment end gets them on
            // the right instead of the left.
            if (item.isSegmentHead) {
                val rect = this.mContext.dp2px(16)
                val layoutParams = helper.itemView.layoutParams as RecyclerView.LayoutParams
                layoutParams.setMargins(rect, rect, 0, rect)
            } else if (item.isSegmentEnd) {
                val rect = this.mContext.dp2px(16)
                val layoutParams = helper.itemView.layoutParams as RecyclerView.LayoutParams
                layoutParams.setMargins(0, rect, rect, rect)

            }

        }
    }


    /**
     * (变更记录)
     */
    private fun convertChangeRecord(
        helper: BaseViewHolder,
        item: EnterpriseQueryChangeRecord
    ) {
        setTextOrInvisible(helper, R.id.mItemTimeTv, item.changeDate)
        setTextOrInvisible(helper, R.id.mItemTitleTv, "变更事项:${item.changeItem}")

        setTextOrInvisible(helper, R.id.mBeforeChangeTv, item.beforeContent)
        setTextOrInvisible(helper, R.id.mAfterChangeTv, item.afterContent)


        // Only the last record of a segment gets 16dp bottom padding; other rows get 0, which also
        // resets a recycled view.
        helper.itemView.let { it.setPaddingRelative(it.paddingStart, it.paddingTop, it.paddingEnd, if (item.isSegmentEnd) mContext.dp2px(16) else 0) }
        // The top connector is hidden for the first record of a segment, and the end circle shows
        // only on the last.
        helper.setVisible(R.id.mViewTop, !item.isSegmentHead)
        helper.setVisible(R.id.mViewEndCircle, item.isSegmentEnd)

        val afterChangeTv = helper.getView<TextView>(R.id.mAfterChangeTv)
        val beforeChangeTv = helper.getView<TextView>(R.id.mBeforeChangeTv)
        helper.addOnClickListener(R.id.mLayoutBeforeMore, R.id.mLayoutAfterMore)

        // Expanded text has no line limit, and the control stays shown as "收起" with an up arrow so
        // it can collapse again.
        if (item.isBeforeExpand) {
            beforeChangeTv.maxLines = Int.MAX_VALUE

            helper.setText(R.id.mTextBeforeMore, "收起")
            helper.setGone(R.id.mLayoutBeforeMore, true)
            helper.setImageResource(R.id.mImageBeforeMore, R.mipmap.icon_slices_up)
        } else {
            beforeChangeTv.maxLines = 4

            // Posted because the text layout only exists after layout; an ellipsis count above 0
            // on the last visible line means the 4-line limit cut the text, so "查看更多" appears with
            // a down arrow, otherwise the control is hidden.
            beforeChangeTv.post {
                if (beforeChangeTv.layout.getEllipsisCount(beforeChangeTv.lineCount - 1) > 0) {
                    helper.setText(R.id.mTextBeforeMore, "查看更多")
                    helper.setGone(R.id.mLayoutBeforeMore, true)
                    helper.setImageResource(R.id.mImageBeforeMore, R.mipmap.icon_slices_down)
                } else {
                    helper.setGone(R.id.mLayoutBeforeMore, false)
                }
            }

        }
        // The after-change text follows the same expand and collapse rules, using its own flag and
        // views.
        if (item.isAfterExpand) {
            afterChangeTv.maxLines = Int.MAX_VALUE
            helper.setText(R.id.mTextAfterMore, "收起")
            helper.setGone(R.id.mLayoutAfterMore, true)
            helper.setImageResource(R.id.mImageAfterMore, R.mipmap.icon_slices_up)
        } else {
            afterChangeTv.maxLines = 4

            afterChangeTv.post {
                if (afterChangeTv.layout.getEllipsisCount(afterChangeTv.lineCount - 1) > 0) {
                    helper.setText(R.id.mTextAfterMore, "查看更多")
                    helper.setGone(R.id.mLayoutAfterMore, true)
                    helper.setImageResource(R.id.mImageAfterMore, R.mipmap.icon_slices_down)
                } else {
                    helper.setGone(R.id.mLayoutAfterMore, false)
                }
            }
        }
    }

    /**
     * (分支结构)
     */
    private fun convertBranchMechanism(
        helper: BaseViewHolder,
        item: EnterpriseQueryBranchMechanism
    ) {
        // Only the title is bound for branch rows.
        helper.setText(R.id.mItemTitleTv, item.mItemTitleTv)
    }

    /**(基本信息)
     */
    private fun convertBasicInfo(
        helper: BaseViewHolder,
        item: EnterpriseQueryBasicInfo
    ) {
        // The logo is hidden when its URL is null.
        setImageUrl(helper, R.id.mImageLogo, item.mImageLogo)
        // Passing false hides this text when it is empty, instead of showing "-".
        setTextOrInvisible(helper, R.id.mTextEnterpriseLogo, item.mTextEnterpriseLogo, false)
        setTextOrInvisible(helper, R.id.mTextEnterpriseName, item.mTextEnterpriseName)
        setTextOrInvisible(helper, R.id.mTextCenterValue, item.mTextCenterValue)
        setTextOrInvisible(helper, R.id.mTextRepresentative, item.mTextRepresentative)
        setTextOrInvisible(helper, R.id.mTextSetupDate, item.mTextSetupDate)
    }

    /**
     * (经营信息)
     */
    private fun convertBusinessInfo(
        helper: BaseViewHolder,
        item: EnterpriseQueryBusinessInfo
    ) {
        setTextOrInvisible(helper, R.id.common_social_code, item.creditNo)
        setTextOrInvisible(helper, R.id.industry_involved, item.domains)
        setTextOrInvisible(helper, R.id.business_scope, item.scope)
        setTextOrInvisible(helper, R.id.company_position, item.address)
        setTextOrInvisible(helper, R.id.business_term, item.businessTerm)
        setTextOrInvisible(helper, R.id.date_of_approval, item.checkDate)
        setTextOrInvisible(helper, R.id.registration_authority, item.belonOrg)

    }

    /**
     * 加载图片
     */
    private fun setImageUrl(
        holder: BaseViewHolder,
        @IdRes id: Int,
        url: String?,
        options: RequestOptions = this.mOptions
    ) {
        val imageView = holder.getView<ImageView>(id)
        // Only null hides the image; an empty string still stays visible and is handed to Glide.
        val isVisble = url != null
        holder.setVisible(id, isVisble)
        if (isVisble) {
            Glide.with(imageView.context)
                    .load(url)
                    .apply(options)
                    .into(imageView)
        }
    }

    /**
     * 设置文本
     */
    private fun setTextOrInvisible(
        holder: BaseViewHolder,
        @IdRes id: Int,
        str: String?,
        isSupplement: Boolean = true
    ) {
        // In supplement mode the view is always visible, so null shows "-" while an empty string
        // shows blank text; otherwise a null or empty string hides the view and nothing is set.
        val isVisble = if (!isSupplement) !TextUtils.isEmpty(str) else true
        holder.setVisible(id, isVisble)
        if (isVisble) {
            holder.setText(id, str ?: "-")
        }
    }

    /**
     * 比较两个字符串， 返回比较大的字符串
     * [str1] 字符串1
     * [str2] 字符串2
     */
    private fun mathMaxString(str1: String?, str2: String?): String? {
        // Example: "ab" and "abc" give max 3; the first branch (2) fails, the second matches and
        // returns "abc". A tie returns str1, and two nulls return str1, which is null.
        val max = Math.max(str1?.length ?: 0, str2?.length ?: 0)
        return when (max) {
            str1?.length ?: 0 -> str1
            str2?.length ?: 0 -> str2
            else -> ""
        }
    }

}
