/*
 * Binds each AssignedBean to a card showing name, customer level, source channel, intentional
 * phase, close date and five counts, with a level badge tinted by TintCustomerStage. Two action
 * views forward taps to the listener given to setOnItemViewsClickListener, and each is shown only
 * when its permission check passes. Taps on the content view go through the adapter's item-child
 * click callback. The permission checks run once, on first bind, and their results are kept.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DateUtils
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.bean.AssignedBean
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.ui.TintCustomerStage

class PublicResourcePoolAdapter(datas: List<AssignedBean>, res: Int) :
    BaseQuickAdapter<AssignedBean, BaseViewHolder>(res, datas) {
    /**
     * Stays unset until setOnItemViewsClickListener is called; the click handlers test
     * isInitialized, so taps before then do nothing.
     */
    private lateinit var mOnItemClickListener: OnRecyclerViewClickListener
    /**
     * Lazy, so this adapter does not pick up a permission change made after the first use.
     */
    private val mDeleteAuth: Boolean by lazy { AuthenticationHelper.checkActionAuth("A128") }
    private val mDispenseAuth: Boolean by lazy { AuthenticationHelper.checkActionAuth("A0319") }

    override fun convert(helper: BaseViewHolder?, item: AssignedBean?) {
        item?.let { assignedBean ->
            helper?.let {
                val cancelOrDisRv = it.setText(R.id.mTextCustomerName, assignedBean.name)
                    .setText(R.id.mTextCustomerStage, assignedBean.customerLevelDesc ?: "无")
                    .setText(R.id.mTextSourceChannel, "来源渠道: ${assignedBean.sourceChannel}")
                    .setText(R.id.mTextIntentionStage, "意向阶段: ${assignedBean.intentionalPhaseName}")
                    .setText(
                        R.id.mTextCloseTime,
                        "关闭时间: ${DateUtils.getTimeString(assignedBean.cancelTime, "yyyy-MM-dd")}"
                    )
                    .setText(R.id.mTextContactCount, "(${assignedBean.contactCount})")
                    .setText(R.id.mTextFollowUpCount, "(${assignedBean.taskCount})")
                    .setText(R.id.mTextBusinessOpportunityCount, "(${assignedBean.demandCount})")
                    .setText(R.id.mTextOrderCount, "(${assignedBean.orderCount})")
                    .setText(R.id.mTextContractCount, "(${assignedBean.contractCount})")
                    .getView<View>(R.id.cancelOrDisRv)

                // adapterPosition is read when the tap happens, not at bind time, so it reflects
                // the row's current place.
                cancelOrDisRv.setOnDelayClickListener {
                    if (::mOnItemClickListener.isInitialized) mOnItemClickListener.onCancelClueRlClick(
                        assignedBean,
                        helper.adapterPosition
                    )
                }
                val reDisOrDeleteRv = it.getView<View>(R.id.reDisOrDeleteRv)
                reDisOrDeleteRv.setOnDelayClickListener {
                    if (::mOnItemClickListener.isInitialized) mOnItemClickListener.onReDispenseRlClick(
                        assignedBean, helper.adapterPosition
                    )
                }
                // setGone(id, true) shows the view and false removes it, so each action appears
                // only for users who pass its check.
                it.setGone(R.id.reDisOrDeleteRv, mDeleteAuth)
                it.setGone(R.id.cancelOrDisRv, mDispenseAuth)
                it.addOnClickListener(R.id.content)
            }
            // For the color lookup, a null level is passed as an empty name.
            val colorByStageName = TintCustomerStage.getColorByStageName(item.customerLevelDesc ?: "")
            val mTextCustomerStage = helper?.getView<TextView>(R.id.mTextCustomerStage)
            val textBackground = mTextCustomerStage?.background as GradientDrawable?
            mTextCustomerStage?.setTextColor(ContextCompat.getColor(mContext,R.color.white))
            // A 0dp stroke in the stage color plus a fill of the same color makes the badge a
            // solid block behind the white text set above.
            textBackground?.setStroke(DensityUtils.dp2px(mContext, 0f),colorByStageName)
            textBackground?.setColor(colorByStageName)
            if (textBackground != null) {
                mTextCustomerStage?.background = textBackground
            }
        }
    }


    fun setOnItemViewsClickListener(listener: OnRecyclerViewClickListener) {
        this.mOnItemClickListener = listener
    }

    interface OnRecyclerViewClickListener {
        fun onCancelClueRlClick(item: AssignedBean, position: Int)
        fun onReDispenseRlClick(item: AssignedBean, postion: Int)
    }

}
