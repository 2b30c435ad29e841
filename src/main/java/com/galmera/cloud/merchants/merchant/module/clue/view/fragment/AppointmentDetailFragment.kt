/*
 * Shows one appointment's details in a fragment and wires the bottom-bar actions to other screens.
 * The caller builds it through newInstance, which stores the bean, the source type and the
 * resource-pool flag in the arguments bundle, and the lazy properties read them back. When the
 * view exists, initView sets which bottom controls are shown from typeFrom, appointmentStatus and
 * judgeFlag, then fills the read-only fields. initEvent then attaches the click handlers, which
 * check action permissions and open follow-up screens with the appointment id.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.fragment

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.requestCallPhonePermissions
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.entity.CustomerClueTypeEnum
import com.galmera.cloud.merchants.entity.VisitPeopleEnum
import com.galmera.cloud.merchants.entity.dto.DispenseClueDto
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.AppointmentDetailBean
import com.galmera.cloud.merchants.merchant.module.client.view.activity.AssociatedCustomerActivity
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.AppointmentCancelActivity
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.AppointmentDispenseClueActivity
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.AppointmentFollowUpActivity
import com.galmera.cloud.merchants.provider.extend.GExtend
import com.galmera.cloud.merchants.provider.extend.callPhone
import com.galmera.cloud.merchants.provider.extend.defaultText
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone
import com.galmera.cloud.merchants.provider.global.AuthenticationHelper
import com.galmera.cloud.merchants.provider.ui.ShadowAngleConstraintLayout
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

class AppointmentDetailFragment : TDBaseFragment() {

    companion object {
        /**
         * isPubResPool is nullable, and a null value is stored as false, so the third key is
         * always written; typeFrom is stored as given, with no range check.
         */
        fun newInstance(bean: AppointmentDetailBean, typeFrom: Int, isPubResPool: Boolean? = false): AppointmentDetailFragment {
            val bundle = Bundle()
            val fragment = AppointmentDetailFragment()
            bundle.putSerializable("intent_data_key", bean)
            bundle.putInt("intent_data_key2", typeFrom)
            //是否资源池下的 预约详情
            bundle.putBoolean("intent_data_key3", isPubResPool ?: false)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This needs the arguments set by newInstance: if the bundle or the key is missing, the null
     * result fails the cast to the non-null bean type and throws on first access.
     */
    internal val data by lazy {
        arguments
                ?.getSerializable("intent_data_key")
                as AppointmentDetailBean
    }

    /**
     * This falls back to 1 when the key is absent, but it is null when there are no arguments at
     * all, and then neither branch of the when in initView runs.
     */
    private val typeFrom by lazy {
        arguments?.getInt("intent_data_key2", 1)
    }

    private var currentData: AppointmentDetailBean? = null


    //    详情权限
    private val hasAppointmentDetailPermission by lazy {
        // Each permission flag is computed once, the first time a click handler reads it, and that
        // value is kept for the life of the fragment.
        AuthenticationHelper.checkActionAuth("A0664")
    }

    //    关联客户权限
    private val hasAppointmentRelatedPermission by lazy {
        AuthenticationHelper.checkActionAuth("A0661")
    }

    //    分配权限
    private val hasAppointmentDistributionPermission by lazy {
        AuthenticationHelper.checkActionAuth("A0662")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflateView(R.layout.customer_fragment_appointment_detail, container)


    /**
     * initView must run before initEvent, and both rely on view!!, which is non-null only after
     * onCreateView has returned the inflated layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        initEvent()
    }

    private fun initView() {
        // Any typeFrom other than 0 or 1 leaves the bottom controls exactly as the layout defines
        // them.
        when (typeFrom) {
            0 -> {
                // An appointment from the resource pool gets no bottom bar at all, whatever its
                // status.
                if (arguments?.getBoolean("intent_data_key3", false) == true) {
                    view!!.findViewById<ShadowAngleConstraintLayout>(R.id.mBottomLl).visibilityOrGone(false)
                } else {
                    // The customer bar replaces the appointment bar here; only status 2 keeps the
                    // cancel and follow-up buttons as the layout has them. For example, status 3
                    // leaves only the contact button.
                    if (data.appointmentStatus != 2) {
                        view!!.findViewById<ConstraintLayout>(R.id.mAppointmentBottomCl).visibilityOrGone(false)
                        view!!.findViewById<ConstraintLayout>(R.id.mCustomerBottomLl).visibilityOrGone(true)
                        view!!.findViewById<TextView>(R.id.mCancelAppointmentBottomTv).visibilityOrGone(false)
                        view!!.findViewById<TextView>(R.id.mFollowUpBottomTv).visibilityOrGone(false)
                    } else {
                        view!!.findViewById<ConstraintLayout>(R.id.mAppointmentBottomCl).visibilityOrGone(false)
                        view!!.findViewById<ConstraintLayout>(R.id.mCustomerBottomLl).visibilityOrGone(true)
                    }
                }
            }
            1 -> {

                // Only status 1 shows the appointment bar, and any other status hides the whole
                // bottom area.
                if (1 == data.appointmentStatus) {
                    // judgeFlag 1 means a duplicate: distribution is hidden, so the only way
                    // forward is linking to the existing customer.
                    if (data.judgeFlag == 1) {
                        view!!.findViewById<ConstraintLayout>(R.id.mAppointmentBottomCl).visibilityOrGone(true)
                        view!!.findViewById<TextView>(R.id.mDistributionTv).visibilityOrGone(false)
                        view!!.findViewById<ConstraintLayout>(R.id.mCustomerBottomLl).visibilityOrGone(false)
                        view!!.findViewById<FrameLayout>(R.id.mSimilarFl).visibilityOrGone(true)
                        view!!.findViewById<TextView>(R.id.mSimilarTv).text = "系统中存在重复客户，可直接将该客户预约与重复客户关联"
                    } else {
                        view!!.findViewById<ConstraintLayout>(R.id.mAppointmentBottomCl).visibilityOrGone(true)
                        view!!.findViewById<TextView>(R.id.mDistributionTv).visibilityOrGone(true)
                        view!!.findViewById<ConstraintLayout>(R.id.mCustomerBottomLl).visibilityOrGone(false)
                        // Here the similar-customer banner depends on judgeFlag. For example,
                        // judgeFlag 0 hides it, and judgeFlag 2 shows it with the "possibly the
                        // same customer" text.
                        view!!.findViewById<FrameLayout>(R.id.mSimilarFl).visibilityOrGone(data.judgeFlag != 0)
                        view!!.findViewById<TextView>(R.id.mSimilarTv).text = "系统中存在与该客户相似的客户，请确认是否与预约客户为同一客户，为同一客户则可直接关联"
                    }
                } else {
                    view!!.findViewById<ShadowAngleConstraintLayout>(R.id.mBottomLl).visibilityOrGone(false)
                }
            }
        }

        //反映射出枚举实例
        view!!.findViewById<YDInputEditTextView>(R.id.mAppointmentStateYet).setContent(
                CustomerClueTypeEnum.newInstance(data.appointmentStatus
                        ?: 1, currentData, arguments?.getBoolean("intent_data_key3", false))
                        .desc
        )

        // Text fields are passed to setContent as they come from the bean; only creatorName goes
        // through defaultText first.
        view!!.findViewById<YDInputEditTextView>(R.id.mAppointmentNoYet).setContent(data.appointmentNo)

        view!!.findViewById<YDInputEditTextView>(R.id.mCustomerNameYet).setContent(data.enterpriseName)

        view!!.findViewById<YDInputEditTextView>(R.id.mContactYet).setContent(data.visitorName)

        view!!.findViewById<YDInputEditTextView>(R.id.mPhoneNoYet).setContent(data.visitorCall)

        view!!.findViewById<YDInputEditTextView>(R.id.mVisitDemandYet).setContent(data.visitorDemand)

        // Only partType 1 maps to the custom text, and every other value, null included, shows the
        // leasing text.
        view!!.findViewById<YDInputEditTextView>(R.id.mBusinessTypeYet).setContent(
                when (data.partType) {
                    1 -> "定制"
                    else -> "租赁"
                }
        )

        // A null or unknown visitingPeriod shows as afternoon. For example, visitTime "X" with
        // period 1 is shown as "X 上午".
        val visitingPeriod =
                when (data.visitingPeriod) {
                    1 -> "上午"
                    else -> "下午"
                }

        view!!.findViewById<YDInputEditTextView>(R.id.mVisitDateTimeYet).setContent("${data.visitTime} $visitingPeriod")

        // A null attendance is treated as 1 before the lookup.
        view!!.findViewById<YDInputEditTextView>(R.id.mVisitPeopleYet).setContent(VisitPeopleEnum.getDesc(data.attendance ?: 1).desc)

        view!!.findViewById<YDInputEditTextView>(R.id.mSubmitPeopleYet).setContent(data.creatorName.defaultText())

        view!!.findViewById<YDInputEditTextView>(R.id.mAppointmentFromYet).setContent(data.appointmentSource)
    }

    private fun initEvent() {
        //关联客户
        view!!.findViewById<TextView>(R.id.mAssociatedCustomersTv).setDelayOnClickListener {

            // Only the associate and distribute actions check a permission; cancel and follow-up
            // open their screens without one.
            if (!hasAppointmentRelatedPermission) {
                showToast("暂无关联客户权限")
                return@setDelayOnClickListener
            }

            // The activity as Context cast throws if the fragment is no longer attached when the
            // click arrives.
            AnkoInternals.internalStartActivity(activity as Context, AssociatedCustomerActivity::class.java, arrayOf("intent_data_key" to data.id))
            JumpAnimUtils.jumpTo(activity)
        }

        //取消预约
        view!!.findViewById<TextView>(R.id.mCancelAppointmentBottomTv).setDelayOnClickListener {
            AnkoInternals.internalStartActivity(activity as Context, AppointmentCancelActivity::class.java, arrayOf("intent_data_key" to data.id))
            JumpAnimUtils.jumpTo(activity)
        }

        //跟进
        view!!.findViewById<TextView>(R.id.mFollowUpBottomTv).setDelayOnClickListener {
            AnkoInternals.internalStartActivity(activity as Context, AppointmentFollowUpActivity::class.java, arrayOf("intent_data_key" to data.id))
            JumpAnimUtils.jumpTo(activity)
        }

        //联系客户
        view!!.findViewById<TextView>(R.id.mContactCustomerBottomTv).setDelayOnClickListener {

            // With no phone number the tap does nothing and shows no message.
            if (data.visitorCall.isNullOrEmpty()) {
                return@setDelayOnClickListener
            }

            //检查拨号权限
            if (GExtend.checkRxPermission(this@AppointmentDetailFragment, Manifest.permission.CALL_PHONE)) {
                callPhone(requireContext(), data.visitorCall ?: "")
            } else {
                //动态申请权限
                requestCallPhonePermissions(this@AppointmentDetailFragment) {
                    if (it) {
                        callPhone(requireContext(), data.visitorCall ?: "")
                    } else {
                        showToast("拨号权限被拒绝，请授权应用拨号权限")
                    }
                }
            }
        }

        //关闭相似提示
        view!!.findViewById<ImageView>(R.id.mCloseTipTv).setDelayOnClickListener {
            // Hiding the banner lasts only until initView runs again, which happens when the view
            // is recreated.
            view!!.findViewById<FrameLayout>(R.id.mSimilarFl).visibilityOrGone(false)
        }

        //分配
        view!!.findViewById<TextView>(R.id.mDistributionTv).setDelayOnClickListener {

            if (!hasAppointmentDistributionPermission) {
                showToast("暂无分配权限")
                return@setDelayOnClickListener
            }

            // The DTO tells the dispense screen to handle a client-type dispense; pageType 3 is
            // passed on as is.
            val entity = DispenseClueDto()
            entity.isDispenseClient = true
            entity.pageType = 3

            // The id is sent as a string under the second key, and processorNo is sent without a
            // null check.
            AnkoInternals.internalStartActivity(activity as Context, AppointmentDispenseClueActivity::class.java, arrayOf(
                    "intent_data_key" to entity,
                    "intent_data_key2" to data.id.toString(),
                    "intent_data_key3" to data.processorNo
            ))

            JumpAnimUtils.jumpTo(activity)
        }

    }
}
