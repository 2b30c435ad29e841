/*
 * Lets the user close a customer by picking a closing reason from a bottom dialog and entering a
 * remark, then posts the request through the presenter. The reason list is fetched on the first
 * tap of the reason field. The success callback fills the dialog's item container, shows the
 * dialog and caches the list, so later taps only reopen it. Picking an item writes its id into
 * mParam, which the confirm button checks before it asks for confirmation and posts. A successful
 * post finishes the screen and sends refresh and update events.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.T
import com.galmera.cloud.merchants.entity.bean.IntentionClueBean
import com.galmera.cloud.merchants.entity.event.CustomerListRefreshEvent
import com.galmera.cloud.merchants.entity.event.CustomerUpdateEvent
import com.galmera.cloud.merchants.entity.param.ClientCloseParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.presenter.ClientClosePresenter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity

import kotlinx.android.synthetic.main.activity_client_close.*

import org.greenrobot.eventbus.EventBus

/**
 * 关闭客户
 */
class ClientCloseActivity : AppMvpBaseActivity<ClientClosePresenter>(), PostAndGetContract.View<List<IntentionClueBean>> {


    val mParam: ClientCloseParam by lazy {

        // The int extra under "intent_data_key" is passed to ClientCloseParam. The value falls
        // back to -1 when the extra or the intent is missing.
        ClientCloseParam(intent?.getIntExtra("intent_data_key", -1) ?: -1)
    }

    /**
     * Built on first access and reads dialogView, so it must not be touched before initView has
     * inflated that view; otherwise the lateinit access throws.
     */
    val dialog by lazy {
        val dialog = Dialog(this, com.bigkoo.pickerview.R.style.custom_dialog2)
        dialog.setContentView(dialogView)
        dialog.setCancelable(true)
        dialog
    }

    private lateinit var dialogView: View

    /**
     * Null until a fetch succeeds; it decides whether a tap on the reason field fetches or just
     * reopens the dialog.
     */
    private var data: List<IntentionClueBean>? = null

    private val MAX_LENGTH = 200

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_client_close)

        initView()
        initEvent()
    }

    private fun initView() {

        val inflater = layoutInflater
        dialogView = inflater.inflate(R.layout.dialog_client_close_reason, null, false)
    }

    private fun initEvent() {

        closingReasonTv.setNavigationClick {
            if (data == null) {
                showLoading()
                p?.getData(mParam)
            } else {
                dialogShow()
            }
        }

        mConfirmClosingTV.setOnDelayClickListener {

            val inputContentLength = remarksDescriptionEt.inputContent?.length ?: 0

            // A causeId of -1 counts as no reason chosen; tapping a row in the dialog overwrites
            // it with that reason's id.
            if (mParam.causeId == -1) {
                showMessageDialog("请选择关闭原因")
            } else if (inputContentLength > remarksDescriptionEt.getTextInputLayout().counterMaxLength) {
                val format = resources.getString(R.string.remarks_description) + "最多可输入%d个字符"
                T.showToast(String.format(format, remarksDescriptionEt.getTextInputLayout().counterMaxLength))
            } else {
                // The remark is stored only after validation passes, and the post is sent only
                // when the user confirms.
                mParam.remark = remarksDescriptionEt.getInputContentString()
                showConfirmDialog(message = getString(R.string.are_you_sure_you_want_to_close_it), onDialogConfirmListener = {
                    p?.postData(mParam)
                })
            }
        }

        dialogView.findViewById<TextView>(R.id.mClearTv).setOnDelayClickListener {
            dialog.dismiss()
        }
    }

    override fun newP(): ClientClosePresenter {
        return ClientClosePresenter(this)
    }

    override fun getDataSuccess(responseData: List<IntentionClueBean>?) {
        dismissDialog()

        responseData?.let { list ->
            list.forEach {

                // Each reason adds one row to mItemLL. The row's click handler captures that item,
                // so choosing it shows its name, stores its id and closes the dialog.
                val mItemLL = dialogView.findViewById<LinearLayout>(R.id.mItemLL)
                val inflateView = layoutInflater.inflate(R.layout.item_client_close_reason_text, mItemLL, false)
                val mText = inflateView.findViewById<TextView>(R.id.mText)
                mText.text = it.name
                inflateView.setOnDelayClickListener { _: View ->
                    closingReasonTv.setContent(it.name)
                    mParam.causeId = it.id
                    dialog.dismiss()
                }

                mItemLL.addView(inflateView)
            }

            // The dialog is shown and the list cached only for a non-null response; otherwise data
            // stays null and the next tap fetches again.
            dialogShow()

            data = list
        }
    }

    /**
     * The window attributes are set after show(). Clearing the decor padding with bottom gravity
     * and full width turns the dialog into a sheet anchored at the screen bottom.
     */
    private fun dialogShow() {
        dialog.show()

        val dialogWindow = dialog.window
        dialogWindow?.decorView?.setPadding(0, 0, 0, 0)
        val lp = dialogWindow?.attributes
        lp?.gravity = Gravity.BOTTOM
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialogWindow?.attributes = lp
    }

    override fun getDataFail() {
    }

    override fun postDataSuccess() {

        showToast(getString(R.string.close_success))
        // The events are posted after finish() so other screens can refresh their customer lists
        // and react to the close.
        finish()
        EventBus.getDefault().post(CustomerListRefreshEvent(0))
        EventBus.getDefault().post(CustomerUpdateEvent(CustomerUpdateEvent.TYPE_CLOSE))
    }

    override fun postDataFail(msg: String?) {
        showToast(msg)
    }

    override fun onRetry() {
    }
}
