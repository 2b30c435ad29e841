/*
 * Shows the follow-up guide dialog for the current task, building it on first use. If the activity
 * already holds a dialog, it is shown again. Otherwise a loading dialog covers a presenter query
 * for the guide, and the JSON guideline list it returns feeds a RecyclerView adapter. Tapping an
 * item opens it in the in-app browser with a key derived from token data. Only a successful
 * response with data builds the dialog and caches it in activity.mGuideDialog, so later calls skip
 * the query.
 */
package com.galmera.cloud.merchants.process.module.task.view.activity

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.utils.ScreenUtils
import com.galmera.cloud.browser.AES
import com.galmera.cloud.browser.WebBrowserActivity
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.FollowUpGuideBean
import com.galmera.cloud.merchants.process.module.task.view.adapter.FollowUpGuideAdapter
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.util.JsonUtil

internal class ShowFollowUpGuideAction(val activity: NewTaskDetailV3Activity) : Function0<Unit> {
    override fun invoke() {
        if (activity.mGuideDialog != null) {
            activity.mGuideDialog?.show()
        } else {
            activity.showLoadingDialog(activity.getString(R.string.please_waiting), true)
            activity.p?.queryGuide(activity.mTaskId) {
                if (it != null) {
                    activity.dismissDialog()
                    // The list defaults to empty, so a null or empty followUpGuidelines string
                    // still builds the dialog, which then shows the adapter's empty-view layout.
                    var list: List<FollowUpGuideBean> = arrayListOf()
                    if (it.code == CodeMsgModel.SUCCESS_CODE && it.data != null) {
                        if (it.data?.followUpGuidelines != null && it.data?.followUpGuidelines!!.isNotEmpty()) {
                            // JsonUtil parses the guideline JSON string into FollowUpGuideBean
                            // items.
                            list = JsonUtil.strToList(it.data!!.followUpGuidelines, FollowUpGuideBean::class.java)
                        }
                        // 初始化
                        if (activity.mGuideDialog == null) {
                            activity.clearInputViewFocus()
                            activity.mGuideDialog = Dialog(activity.mActivity, R.style.DialogTransparent)
                            val inflate: View = activity.layoutInflater.inflate(R.layout.dialog_look_follow_up, null, false)
                            val closeBtn = inflate.findViewById<ImageView>(R.id.mImageCancel)
                            closeBtn.setOnDelayClickListener {
                                if (activity.mGuideDialog != null) activity.mGuideDialog?.dismiss()
                            }
                            inflate.findViewById<RecyclerView>(R.id.mGuideRecyclerView).layoutManager = LinearLayoutManager(activity.mActivity)
                            val followUpGuideAdapter = FollowUpGuideAdapter(list)

                            BasicAdapterHelper.initAdapterVertical(
                                    activity.mActivity, followUpGuideAdapter, inflate.findViewById(R.id.mGuideRecyclerView), "", R.layout.layout_adatper_pop_empty_view)
                            // On each tap, the dynamic secret key is decrypted with the
                            // authorization token and passed to the browser along with the tapped
                            // item.
                            followUpGuideAdapter.onItemClick = {
                                val dynamicSecretKey = AES.decrypt(TokenHelper.getDynamicSecretKey(), TokenHelper.getAuthorization())
                                WebBrowserActivity.loadUrl(activity, it, "", dynamicSecretKey)
                            }
                            inflate.findViewById<RecyclerView>(R.id.mGuideRecyclerView).adapter = followUpGuideAdapter
                            activity.mGuideDialog?.setContentView(inflate)
                        }
                        // The window is centred and sized to 85% of screen width and 58% of screen
                        // height. For example, a 1080x1920 screen gives 918x1113, since 1113.6
                        // truncates to 1113.
                        val window = activity.mGuideDialog?.window
                        window?.setGravity(Gravity.CENTER)
                        val attrs = window?.attributes
                        attrs?.width = (ScreenUtils.getScreenWidth(activity) * 0.85f).toInt()
                        attrs?.height = (ScreenUtils.getScreenHeight(activity) * 0.58f).toInt()
                        window?.attributes = attrs
                        activity.mGuideDialog?.show()
                    } else {
                        // A non-success code, or success with null data, shows the server message
                        // instead. mGuideDialog stays null, so the next call queries again.
                        activity.showMessageDialog(it.message)
                    }
                }
            }
        }
    }
}
