/*
 * Shows a list of assigned clues. AssignedPresenter loads the data and AssignedAdapter renders it.
 * An AssignedClueListEvent updates the total count. onActivityResult handles two results. A
 * dispense result opens a confirmation dialog for the chosen manager and the selected clues. On
 * confirm it calls allotCue and reloads the list. A search result only reloads the list. Every
 * reload casts mParam to AssignedParam.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.navigationActivityForResult
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.merchants.entity.bean.AssignedBean
import com.galmera.cloud.merchants.entity.bean.DispenseClueBean
import com.galmera.cloud.merchants.entity.event.AssignedClueListEvent
import com.galmera.cloud.merchants.entity.param.AssignedParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.presenter.AssignedPresenter
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.AssignedAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Deprecated(message = "已废弃")
class AssignedActivity :BaseAssignedActivity<AssignedPresenter, AssignedBean>(){

    override fun useEventBus(): Boolean = true

    override fun initAuth() {
        // Passes false so the new-customer clue button is not shown on this screen.
        findViewById<ImageView>(R.id.mNewCustomerClue).visibilityOrGone(false)
    }

    override fun refreshDatas() {
        // Does nothing while the presenter is null.
        p?.refreshData(mParam as AssignedParam)
    }

    override fun initEvent() {
        findViewById<ImageView>(R.id.mSearchProductIv).setOnDelayClickListener {
            // The search screen's result comes back to onActivityResult under the SEARCH_CLUE
            // request code.
            navigationActivityForResult(this,
                "/Merchant/SearchCustomer", SEARCH_CLUE)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(total: AssignedClueListEvent) {
        // The total from the event is stored first, so showTotalNumTvOrNot decides visibility from
        // the new value.
        totalNum = total.total
        showTotalNumTvOrNot()
    }

    override fun newP(): AssignedPresenter {
        return AssignedPresenter(this)
    }

    override fun getAdapter(): BaseQuickAdapter<AssignedBean, *> {
        return AssignedAdapter(mDatas, R.layout.list_assigned)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled screen or a missing intent leaves the list and the dialog untouched.
        if (data == null || Activity.RESULT_OK != resultCode) return
        when (requestCode) {
            DISPENSE_CLUE -> {
                var bean = data.getSerializableExtra("intent_data_key") as DispenseClueBean
                // The chosen manager is stored in the shared allot parameters, so the allotCue
                // call below sends it with the selected clue ids.
                mDispenseClueParam.managerNo = bean.managerNo
                // The tip line shows the clue count and the joined names. For three clues named A,
                // B and C it reads 【线索(3)】A/B/C.
                commAlertDialog = CommAlertDialog.Builder(this)
                    .setContentView(R.layout.dialog_for_dispense_clue)
                    .setCancelable(true)
                    .setText(R.id.tvName, bean.realName)
                    .setText(
                        R.id.tvNameTip, bean.realName?.run {
                            // The tip shows the last two characters of longer names, so "ABCD"
                            // becomes "CD". Names of two characters or fewer are shown whole, and
                            // a null name stays null.
                            if (length > 2) {
                                substring(length - 2, length)
                            } else {
                                bean.realName
                            }
                        })
                    .setText(
                        R.id.tv_dispense_tip,"【线索(${mDispenseClueParam.cueIdArray.size})】"+
                                getAllName(mDispenseClueParam.cueNameArray))
                    .setOnDelayClickListener(
                        R.id.tv_cancel,
                        {
                            commAlertDialog.dismiss()
                        })
                    .setOnDelayClickListener(
                        R.id.tv_sure,
                        {
                            // On success it shows a toast and the loading state, then reloads the
                            // list. On failure it shows the returned message.
                            p?.allotCue(mDispenseClueParam, {
                                showToast("分配成功")
                                showLoading()
                                p?.refreshData(mParam as AssignedParam)
                            }, { msg -> showToast(msg) })
                            // The dialog closes at once and does not wait for the allotCue result.
                            commAlertDialog.dismiss()
                        }
                    )
                    .create()
                commAlertDialog.show()
            }
            SEARCH_CLUE -> {
                showLoading()
                // Reloads with the current parameters so the list reflects any change made on the
                // search screen.
                p?.refreshData(mParam as AssignedParam)
            }
        }
    }

    /**
     * Joins the names with "/" and no trailing separator. For example, ["A", "B"] gives "A/B", and
     * an empty list gives "".
     */
    private fun getAllName(cueNameArray: ArrayList<String>): String {
        var builder = StringBuilder()
        cueNameArray.forEachIndexed { index, s ->
            builder!!.append(s)
            if (index<cueNameArray.size - 1){
                builder!!.append("/")
            }
        }
        return builder.toString()
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: AssignedBean) {
    }
}
