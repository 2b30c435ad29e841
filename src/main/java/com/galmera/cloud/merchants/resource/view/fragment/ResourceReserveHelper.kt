/*
 * Drives the reserve button and the reservation detail views of a unit through the IUnitMapping
 * views, using two action permissions and a three-value state. setReserveInfo derives
 * mReserveState from the unit data. setReserveButtonState then renders that state, and loadDetails
 * fills the detail rows and stores mReservedId. The click handler wired in init reads both
 * mReserveState and mReservedId, so it acts on whatever the latest setReserveInfo call left there.
 */
package com.galmera.cloud.merchants.resource.view.fragment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.merchants.entity.bean.ResourceUnitDetailsBean
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.resource.R

/**
 * 预定单元处理类，用于处理预定信息的显示和手动预定、取消预定操作。
 */
class ResourceReserveHelper(private val mapping: IUnitMapping) {

    /**
     * These Int codes are compared only against mReserveState, and the button starts in
     * NOT_CAN_RESERVATION until setReserveInfo runs.
     */
    companion object {
        /** 已预定且为当前用户预定的状态标识*/
        private const val HAS_RESERVATION_AND_IS_MINE: Int = 1

        /** 空单元并可以发起预定单元的状态标识*/
        private const val NOT_RESERVATION_AND_CAN_RESERVE: Int = 0

        /** 不可发起/取消预定单元的状态标识*/
        private const val NOT_CAN_RESERVATION: Int = 2
    }

    /** 是否有预定单元的操作权限*/
    private val canReserveOperation: Boolean by lazy {
        // Evaluated once per helper on first access; it decides whether init wires any click
        // handling and whether the launch state can be chosen.
        AuthenticationHelper.checkActionAuth("A0478")
    }

    /** 用于初始化控件显示状态的标识*/
    private var mReserveState = NOT_CAN_RESERVATION

    /** 是否可见该预定的信息，包含：是谁预定的 / 预定单元至几时 / 审核状态*/
    private val canReserveSee: Boolean by lazy {
        // Also evaluated once; it controls the reserve button's visibility and whether the detail
        // rows can appear.
        AuthenticationHelper.checkActionAuth("A0479")
    }

    /** lv1 高亮颜色*/
    private val colorVl1: Int by lazy { mapping.context.getColorCompat(R.color.lv1TextColor) }

    /** 已经提起预定的单元id，用于取消操作*/
    private var mReservedId: Int? = null

    /** 预定单元<发起/责任人>选择弹窗*/
    private val mReserveDialog: ResourceReserveDialog by lazy { ResourceReserveDialog(mapping.context, mapping.roomId) }

    init {
        // Without the operation permission no click listener is set, and the dialog is not created
        // here.
        if (canReserveOperation) {
            mReserveDialog.setOnCompleteClickListener(mapping.setOnCompleteClickListener())
            mapping.reserveTv.setOnDelayClickListener {
                // Launch passes the room id; cancel passes the id saved by loadDetails and is
                // skipped while that id is null.
                if (mReserveState == NOT_RESERVATION_AND_CAN_RESERVE) {
                    mapping.setOnLaunchClickListener().invoke(mapping.roomId)
                } else if (mReserveState == HAS_RESERVATION_AND_IS_MINE) {
                    mReservedId?.let { mapping.setOnCancelClickListener().invoke(it) }
                }
            }
        }
    }

    fun show() = mReserveDialog.show()

    /**
     * 初始化预定单元信息
     *
     * [isReserved]需要手动判断单元状态时，通过该参数在[data.isReserved]中覆盖传入
     */
    fun setReserveInfo(data: ResourceUnitDetailsBean, isReserved: Boolean? = null) {
        // The override affects only the button state; the tag and the detail rows below still use
        // data.isReservedCode().
        val reserved = isReserved ?: data.isReservedCode()
        // Example: reserved=true with isMine=true gives HAS_RESERVATION_AND_IS_MINE whatever the
        // operation permission; reserved=false gives the launch state only if the permission is
        // held and mapping.isVacant() is true, otherwise the button ends up disabled.
        val isMine = TokenHelper.isCurrentUserData(data.reservedCreator)

        // 如果用户没有权限/已有其他人预定/已租，则按钮不可点击
        mReserveState = when {
            (!reserved && canReserveOperation && mapping.isVacant()) -> NOT_RESERVATION_AND_CAN_RESERVE
            (reserved && isMine) -> HAS_RESERVATION_AND_IS_MINE
            else -> NOT_CAN_RESERVATION
        }

        // reserveTagTv is optional in the mapping, and the safe call skips it when it is absent.
        mapping.reserveTagTv?.visibilityOrGone(data.isReservedCode())
        setReserveButtonState()
        loadDetails(data)
    }

    /**
     * 设置预定查看的信息
     * <p>
     * 预定信息的显示：
     * 1.已经预定单元&有权限查看&绑定预定表单
     */
    private fun loadDetails(data: ResourceUnitDetailsBean) {
        val reservationInfo = data.roomReservationVO
        // Details need all three conditions: reserved data, the see permission and a non-null
        // roomReservationVO.
        val reserveInfoVisible = (data.isReservedCode() && canReserveSee && reservationInfo != null)
        // Stored even when the details stay hidden, so a later cancel click always uses the newest
        // reservedId.
        mReservedId = data.reservedId
        mapping.reserveLayout?.visibilityOrGone(reserveInfoVisible)
        // The repeated null check lets reservationInfo smart-cast to non-null inside the block.
        if (reserveInfoVisible && reservationInfo != null) {
            mapping.originatorTv?.setTextInfo(R.string.resource_reserve_originator_title, reservationInfo.getRealName())
            mapping.upToDateTv?.setTextInfo(R.string.resource_reserve_end_date_title, reservationInfo.getReserveEndTime())
            mapping.checkStateTv?.setTextInfo(R.string.resource_reserve_check_state_title, reservationInfo.getAuditStatus())
        }
    }

    /** 设置预定信息*/
    private fun TextView.setTextInfo(res: Int, str: String?) {
        // Builds "title：value" and shows "-" when the value is null, with colorVl1 applied through
        // the builder.
        text = SpannableStringUtils.getBuilder("${mapping.context.getString(res)}：")
            .append(str ?: "-")
            .setForegroundColor(colorVl1)
            .create()
    }

    /** 设置预定单元按钮状态*/
    private fun setReserveButtonState() {
        mapping.reserveTv.apply {
            // Visibility follows only the see permission, independent of the operation permission
            // or the current state.
            visibilityOrGone(canReserveSee)
            when (mReserveState) {
                NOT_RESERVATION_AND_CAN_RESERVE -> {
                    setText(R.string.resource_reserve_launch_hint)
                    isEnabled = true
                }
                HAS_RESERVATION_AND_IS_MINE -> {
                    setText(R.string.resource_reserve_cancel_hint)
                    isEnabled = true
                }
                NOT_CAN_RESERVATION -> {
                    setText(R.string.resource_reserve_unable_hint)
                    isEnabled = false
                }
            }
        }
    }

    interface IUnitMapping : UnitReserveMapping
}
