/*
 * Collects a remark, submits a reservation for roomId through the presenter, and shows success or
 * failure in a result panel. A post click calls showLoading to lock the input and starts the
 * presenter request. The reply arrives in getSuccess or onFail, which fill the result panel and
 * animate it in by applying resultShowSet. showContent applies inputShowSet without animation and
 * unlocks the controls. The host dialog calls it on every dismissal. The host also supplies the
 * close and complete callbacks through the two setters.
 */
package com.galmera.cloud.merchants.resource.view.fragment

import android.content.Context
import android.text.SpannableStringBuilder
import android.transition.TransitionManager
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import com.orhanobut.logger.Logger
import com.td.framework.biz.NetError
import com.td.framework.expand.closeKeyboard
import com.td.framework.expand.contentText
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.base.MvpBaseView
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.merchants.entity.bean.ReserveBean
import com.galmera.cloud.merchants.entity.param.ReserveParam
import com.galmera.cloud.merchants.provider.extend.bingCount
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.presenter.ResourceReserveDialogPresenter
import kotlinx.android.synthetic.main.resource_view_reserve_dialog.view.*

class ResourceReserveDialogView(context: Context) : MvpBaseView<ResourceReserveDialogPresenter>(context), GetContract.View<ReserveBean> {

    // This must be set before the first submit. mReserveParam captures it once when lazily
    // created, so later changes are ignored.
    var roomId: Int = 0

    // One parameter object is reused for every submission; only reserveRemark is overwritten per
    // post.
    private val mReserveParam: ReserveParam by lazy {
        ReserveParam(roomId)
    }

    // Input panel fills the parent, result panel sits off to the right
    private val inputShowSet: ConstraintSet by lazy {
        ConstraintSet().also {
            it.connect(R.id.mInputLayout, START, PARENT_ID, START)
            it.connect(R.id.mInputLayout, TOP, PARENT_ID, TOP)
            it.connect(R.id.mInputLayout, END, PARENT_ID, END)
            it.connect(R.id.mInputLayout, BOTTOM, PARENT_ID, BOTTOM)
            // Anchoring the result panel's START to the parent's END puts its left edge at the
            // right edge, so it stays outside the visible area.
            it.connect(R.id.mResultLayout, START, PARENT_ID, END)
            it.connect(R.id.mResultLayout, TOP, PARENT_ID, TOP)
            it.connect(R.id.mResultLayout, BOTTOM, PARENT_ID, BOTTOM)
        }
    }

    // Both panels are pinned to all four parent edges. The animated change is the result panel
    // moving from off-screen to filling the parent.
    private val resultShowSet: ConstraintSet by lazy {
        ConstraintSet().also {
            it.connect(R.id.mResultLayout, START, PARENT_ID, START)
            it.connect(R.id.mResultLayout, TOP, PARENT_ID, TOP)
            it.connect(R.id.mResultLayout, END, PARENT_ID, END)
            it.connect(R.id.mResultLayout, BOTTOM, PARENT_ID, BOTTOM)
            it.connect(R.id.mInputLayout, END, PARENT_ID, END)
            it.connect(R.id.mInputLayout, TOP, PARENT_ID, TOP)
            it.connect(R.id.mInputLayout, BOTTOM, PARENT_ID, BOTTOM)
            it.connect(R.id.mInputLayout, START, PARENT_ID, START)
        }
    }

    // The presenter reports back to this view through getSuccess and onFail.
    override fun newP() = ResourceReserveDialogPresenter(this)

    // Inflating must come first, because the synthetic view accessors used in initEvent and
    // showContent need the layout.
    override fun onCreateView() {
        inflateContent(R.layout.resource_view_reserve_dialog)
        initEvent()
        showContent()
    }

    private fun initEvent() {
        mPostButton.setOnDelayClickListener {
            // This locks the edit text and post button, so no second submit can start until
            // showContent re-enables them.
            showLoading()
            // The remark is read at click time, so whatever text is current gets sent.
            mReserveParam.reserveRemark = mInputEdit.contentText()
            p?.getData(mReserveParam)
        }

        // On failure this button carries the close label, but it still fires the complete
        // callback.
        mCompleteButton.setOnDelayClickListener {
            onCompleteClickListener?.invoke(it)
        }

        mCloseIv.setOnDelayClickListener {
            onCloseClickListener?.invoke(it)
        }

        mInputCount.bingCount(mInputEdit, 100)
    }

    override fun getSuccess(data: ReserveBean) {
        mResultIcon.setImageResource(R.mipmap.resource_icon_reserve_success)
        mResultText.setText(R.string.resource_reserve_success_hint)
        mCompleteButton.setText(R.string.resource_reserve_complete_hint)
        // A null start or end time is shown as empty text by getSuccessText.
        mResultDetailsText.text = getSuccessText(data.reservedStartTime, data.reserveEndTime, context.getColorCompat(R.color.clientdatatoolbarColor))
        // This must come before applyTo so the constraint change animates instead of jumping.
        TransitionManager.beginDelayedTransition(mDialogRoot)
        resultShowSet.applyTo(mDialogRoot)
    }

    override fun complete(msg: String?) {
    }

    override fun onFail(error: NetError) {
        mResultIcon.setImageResource(R.mipmap.resource_icon_reserve_fail)
        mResultText.setText(R.string.resource_reserve_failure_hint)
        mCompleteButton.setText(R.string.resource_reserve_close_hint)
        mResultDetailsText.setText(R.string.resource_reserve_failure_detailed_hint)
        TransitionManager.beginDelayedTransition(mDialogRoot)
        resultShowSet.applyTo(mDialogRoot)
        // A null message is logged as an empty string.
        Logger.e(error.message ?: "")
    }

    override fun showLoading() {
        mInputEdit.closeKeyboard()
        mInputEdit.isEnabled = false
        mPostButton.isEnabled = false
        av_loading.visibilityOrGone(true)
    }

    // This runs at creation and on every dialog dismissal. It returns instantly to the input
    // panel, clears the remark, hides the loading indicator and re-enables input.
    override fun showContent() {
        inputShowSet.applyTo(mDialogRoot)
        mInputEdit.setText("")
        av_loading.visibilityOrGone(false)
        mInputEdit.isEnabled = true
        mPostButton.isEnabled = true
    }

    // The host dialog sets this and dismisses itself before forwarding the click.
    private var onCompleteClickListener: ((View) -> Unit)? = null

    fun setOnCompleteClickListener(listener: ((View) -> Unit)? = null) {
        this.onCompleteClickListener = listener
    }

    private var onCloseClickListener: ((View) -> Unit)? = null

    fun setOnCloseClickListener(listener: ((View) -> Unit)? = null) {
        this.onCloseClickListener = listener
    }

    // The message is built as fixed prefix, start time, separator, end time and fixed suffix. Each
    // setForegroundColor follows the time it colors, so only the two times take the given color.
    private fun getSuccessText(start: String?, end: String?, color: Int): SpannableStringBuilder {
        return SpannableStringUtils.getBuilder("本次预留周期为")
                .append(start ?: "").setForegroundColor(color)
                .append("至").append(end ?: "").setForegroundColor(color)
                .append("请及时跟进处理")
                .create()
    }
}
