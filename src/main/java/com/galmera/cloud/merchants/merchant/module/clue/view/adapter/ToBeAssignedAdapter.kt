/*
 * Binds to-be-assigned leads into swipeable rows with source, contact, creator, creation time and
 * an intention stage tag tinted by stage. Swiping reveals the assign and delete buttons, each
 * shown only with its action permission. Both buttons close the menu and report through
 * OnRecyclerViewClickListener, while taps on the content go to mOnItemClick. While isEdit is true
 * the selection icon shows and swiping is off.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.adapter

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.setSelected
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.bean.ToBeAssignedBean
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.SwipeMenuLayout
import com.galmera.cloud.merchants.ui.TintIntentionStage

/**
 * @desc：待分配的线索列表
 */
class ToBeAssignedAdapter(datas: List<ToBeAssignedBean>) : BaseQuickAdapter<ToBeAssignedBean, BaseViewHolder>(R.layout.list_to_be_assigned, datas) {
    var isEdit = false
    /**
     * Each permission check runs once, on the first bind that reads it, and its result is reused
     * for the adapter's lifetime.
     */
    private val mDeleteAuth by lazy { AuthenticationHelper.checkActionAuth("A0020") }
    private val mDispenseAuth by lazy { AuthenticationHelper.checkActionAuth("A0018") }
    private var mOnItemClickListener: OnRecyclerViewClickListener? = null

    var mOnItemClick: ((ToBeAssignedBean, Int) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: ToBeAssignedBean?) {
        item?.let {
            // setGone shows a view when its flag is true and hides it as GONE otherwise. So the
            // territory shows only when non-empty, the selection icon only in edit mode, and each
            // button only with its permission.
            helper.setText(R.id.mTextClueResource, "线索来源: ${it.sourceChannel}")
                    .setText(R.id.nameTv, it.name)
                    .setText(R.id.mTextContact, mContext.getString(R.string.contract_name_colon, it.contactName) + " " + (it.mobile ?: ""))
                    .setText(R.id.createTimeTv, "创建时间: ${it.strCreateTime}")
                    .setText(R.id.mTextCreator, mContext.getString(R.string.creator_name_colon, it.creatorName))
                    .setText(R.id.intentionalPhaseNameTv, it.intentionalPhaseName)
                    .setText(R.id.customerTerritorialTv, it.customerTerritorial)
                    .setGone(R.id.customerTerritorialTv, !TextUtils.isEmpty(it.customerTerritorial))
                    .setSelected(R.id.mCollectionEditIv, it.isSelected)
                    .setGone(R.id.mCollectionEditIv, isEdit)
                    .setGone(R.id.mDeleteRl, mDeleteAuth)
                    .setGone(R.id.mDispenseRl, mDispenseAuth)

            // 设置分配
            helper.getView<View>(R.id.mDispenseRl)
                    .setOnDelayClickListener { _ ->
                        mOnItemClickListener?.let { listener ->
                            helper.getView<SwipeMenuLayout>(R.id.sl_clue_item).quickClose()
                            // The position is read at click time, not at bind. With no listener
                            // set, the tap does nothing and the menu stays open.
                            listener.onDispenseRlClick(it, helper.adapterPosition)
                        }
                    }

            // 设置删除
            helper.getView<View>(R.id.mDeleteRl)
                    .setOnDelayClickListener { _ ->
                        mOnItemClickListener?.let { listener ->
                            helper.getView<SwipeMenuLayout>(R.id.sl_clue_item).quickClose()
                            listener.onDeleteRlClick(it, helper.adapterPosition)
                        }
                    }

            // 条目点击
            helper.getView<View>(R.id.content)
                    .setOnDelayClickListener { _ ->
                        mOnItemClick?.invoke(it, helper.adapterPosition)
                    }


            // Re-applied on each bind since rows are recycled, so a change to isEdit needs a
            // refresh to take effect.
            helper.getView<SwipeMenuLayout>(R.id.sl_clue_item).setSwipeEnable(!isEdit)

            // A null stage name is looked up as an empty string. The same colour tints both the
            // text and the tag's border.
            val color = TintIntentionStage.getColorByStageName(it.intentionalPhaseName ?: "")
            helper.getView<TextView>(R.id.intentionalPhaseNameTv)
                    ?.setTextColor(color)

            // mutate() gives this view its own drawable state, so the new stroke does not recolour
            // other views that share the background. The cast requires a GradientDrawable or null
            // background.
            val gd: GradientDrawable? = helper.getView<TextView>(R.id.intentionalPhaseNameTv)?.background?.mutate() as GradientDrawable?

            gd?.setStroke(DensityUtils.dp2px(mContext, 0.5f), color)

            if (gd != null) {
                helper.getView<TextView>(R.id.intentionalPhaseNameTv)?.background = gd
            }

        }
    }

    /**
     * Receives swipe-menu button taps with the item and its current position;
     * setOnItemViewsClickListener replaces any earlier listener.
     */
    interface OnRecyclerViewClickListener {
        fun onDispenseRlClick(item: ToBeAssignedBean, postion: Int)
        fun onDeleteRlClick(item: ToBeAssignedBean, position: Int)
    }

    fun setOnItemViewsClickListener(listener: OnRecyclerViewClickListener) {
        this.mOnItemClickListener = listener
    }
}
