/*
 * Binds one appointment-clue row of the customer list from an AppointCluesBean: it fills the text
 * fields, loads the company image and styles the status badge, then shows or hides the action
 * rows. Each labelled line is built with getSpan from BaseCustomerListAdapter.kt, which keeps the
 * label plain and colours the value. The adapter routes a row here when its getViewType result
 * equals this provider's viewType. The clicks registered here on the action rows and the item body
 * are handled by the adapter's child-click listener.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.expand.loadImage
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.merchants.entity.VisitPeopleEnum
import com.galmera.cloud.merchants.entity.bean.AppointCluesBean
import com.galmera.cloud.merchants.entity.param.AppointmentStatus
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.defaultText
import com.galmera.cloud.merchants.provider.util.FormatUtil
import com.galmera.cloud.ui.image.NiceImageView
import android.view.View

/**
 * 预约线索列表条目
 */
class AppointmentCluesItemProvider : BaseItemProvider<AppointCluesBean, BaseViewHolder>() {

    override fun layout(): Int {
        return R.layout.customer_adapter_main_appoint_clues_layout
    }

    /**
     * Bound for every row shown, so all text and visibility must be set again each time. Null bean
     * fields show as the text "null" inside string templates; attendance falls back to 1 and a
     * missing phone to an empty string.
     */
    override fun convert(helper: BaseViewHolder?, data: AppointCluesBean?, position: Int) {
        // Without a holder there are no views to bind.
        if (helper == null) return

        //注册点击事件的控件ID
        helper.addOnClickListener(
            R.id.mDistributionRl,
            R.id.mRelatedCustomerRl,
            R.id.mFollowUpResultRl,
            R.id.mCancelReasonRl,
            R.id.mCustomerItemCL
        )

        //公司名称
        helper.setText(R.id.mCompanyNameTv, data?.enterpriseName)

        //参观需求
        helper.setText(R.id.mVisitDemandTv, getSpan("参观需求：", data?.visitorDemand?.toString().defaultText()))

        //参观时间/人数
        helper.setText(
            R.id.mDatePeopleTv, getSpan(
                "时间/人数：",
                "${data?.visitTimeStr} / ${VisitPeopleEnum.getDesc(
                    data?.attendance ?: 1
                ).desc}"
            )
        )

        //联系人
        helper.setText(
            R.id.mContactPhoneIv, getSpan(
                "联系人：",
                "${data?.visitorName} ${FormatUtil.formatHideMobileMiddle(data?.visitorCall ?: "")}"
            )
        )

        //招商经理
        helper.setText(
            R.id.mMerchantMasterNameTv, getSpan(
                "招商经理：",
                data?.processorName.defaultText()
            )
        )

        //公司头像
        val mCompanyConvertIv = helper.getView<NiceImageView>(R.id.mCompanyConvertIv)
        // The lookup is null-checked before loading; the two resource arguments give the
        // placeholder image and the image shown on failure.
        if (mCompanyConvertIv != null) {
            loadImage(
                mCompanyConvertIv, data?.mainImage, R.mipmap.icon_park_corners_default,
                R.mipmap.icon_park_corners_default
            )
        }

        //预约状态
        val mAppointmentStateTv = helper.getView<TextView>(R.id.mAppointmentStateTv)
        // Maps the raw status code to the badge's text, text colour and background in one object,
        // so the three setters below stay consistent.
        val appointmentStatus = AppointmentStatus.newInstance(data?.appointmentStatus)
        if (mAppointmentStateTv != null) {
            mAppointmentStateTv.setText(appointmentStatus.desc)
            mAppointmentStateTv.setTextColor(appointmentStatus.textColor)
            mAppointmentStateTv.setBackgroundResource(appointmentStatus.backgroundResource)
        }

        //关联客户
        val mRelatedCustomerRl = helper.getView<RelativeLayout>(R.id.mRelatedCustomerRl)

        //取消原因
        val mCancelReasonRl = helper.getView<RelativeLayout>(R.id.mCancelReasonRl)

        //跟进结果
        val mFollowUpResultRl = helper.getView<RelativeLayout>(R.id.mFollowUpResultRl)

        //去分配
        val mDistributionRl = helper.getView<RelativeLayout>(R.id.mDistributionRl)

        //底部间隔线
        val mBottomSpareLineView = helper.getView<View>(R.id.mBottomSpareLineView)

        //底部布局
        val mBottomView = helper.getView<LinearLayout>(R.id.mBottomView)

        //重复客户提示 || 相似客户提示
        val mCustomerTipTv = helper.getView<TextView>(R.id.mCustomerTipTv)

        //基础布局显示
        mBottomView.visibilityOrGone(true)
        // Only the bottom bar and the tip are reset here; the other action rows and the divider
        // keep the state from the last bind of this recycled holder unless a branch below sets
        // them.
        mCustomerTipTv.visibilityOrGone(false)
        //预约状态判断
        when (data?.appointmentStatus) {
            // Rows awaiting confirmation pick their actions by judgeFlag; any flag other than 0, 1
            // or 2 leaves only the reset above.
            AppointmentStatus.TO_BE_CONFIRMED.code -> {
                //判断状态
                when (data?.judgeFlag) {
                    // Flag 0: no tip; the related-customer and distribution actions are both
                    // shown, split by the divider.
                    0 -> {
                        //无重复&无相似
                        mCustomerTipTv.visibilityOrGone(false)
                        mCancelReasonRl.visibilityOrGone(false)
                        mFollowUpResultRl.visibilityOrGone(false)
                        mDistributionRl.visibilityOrGone(false)
                        mBottomView.visibilityOrGone(true)
                        mDistributionRl.visibilityOrGone(true)
                        mBottomSpareLineView.visibilityOrGone(true)
                        mRelatedCustomerRl.visibilityOrGone(true)
                    }
                    // Flag 1 (duplicate): only the link-to-customer action stays, with no divider,
                    // and the tip explains the duplicate.
                    1 -> {
                        //有重复
                        mRelatedCustomerRl.visibilityOrGone(true)
                        mCancelReasonRl.visibilityOrGone(false)
                        mFollowUpResultRl.visibilityOrGone(false)
                        mDistributionRl.visibilityOrGone(false)
                        mBottomSpareLineView.visibilityOrGone(false)
                        mCustomerTipTv.visibilityOrGone(true)
                        mCustomerTipTv.setText("系统中存在重复客户，可直接将该客户预约与重复客户关联")
                    }
                    // Flag 2 (similar): both actions are offered with the divider, plus the
                    // similar-customer tip.
                    2 -> {
                        //有相似
                        mRelatedCustomerRl.visibilityOrGone(true)
                        mDistributionRl.visibilityOrGone(true)
                        mBottomSpareLineView.visibilityOrGone(true)
                        mCancelReasonRl.visibilityOrGone(false)
                        mFollowUpResultRl.visibilityOrGone(false)
                        mCustomerTipTv.visibilityOrGone(true)
                        mCustomerTipTv.setText("系统中存在相似客户，可直接将该客户预约与相似客户关联")
                    }
                }
            }
            // Hides the whole bottom bar, so no action row shows for this status.
            AppointmentStatus.TO_BE_FOLLOWED_UP.code -> {
                //隐藏底部布局
                mBottomView.visibilityOrGone(false)
            }
            // Followed-up rows show only the follow-up result action.
            AppointmentStatus.FOLLOWED_UP.code -> {
                //已跟进
                mRelatedCustomerRl.visibilityOrGone(false)
                mCancelReasonRl.visibilityOrGone(false)
                mFollowUpResultRl.visibilityOrGone(true)
                mDistributionRl.visibilityOrGone(false)
                mBottomSpareLineView.visibilityOrGone(false)
            }
            // Cancelled rows show only the cancel-reason action.
            AppointmentStatus.CANCELLED.code -> {
                //已取消
                mRelatedCustomerRl.visibilityOrGone(false)
                mCancelReasonRl.visibilityOrGone(true)
                mFollowUpResultRl.visibilityOrGone(false)
                mDistributionRl.visibilityOrGone(false)
                mBottomSpareLineView.visibilityOrGone(false)
            }
        }
    }

    /**
     * Must match the value the adapter's getViewType returns when mItemType is
     * LIST_APPOINTMENT_CLUES, or the delegate would not pick this provider.
     */
    override fun viewType(): Int {
        return BaseCustomerListAdapter.LIST_APPOINTMENT_CLUES
    }
}
