/*
 * Activity for searching assigned clues. A popup lets the user choose whether the typed text
 * matches the customer name or the processor, and a flag records that choice. Each search writes
 * the text into one field of the shared AssignedParam, clears the other field, and asks the
 * presenter to reload the list. The total count arrives separately through an EventBus event.
 * Returning from the dispense picker opens a confirmation dialog, which calls allotCue, reloads
 * the list and marks this screen's result as OK.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.biz.NetError
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.ui.ClearEditText
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.bean.AssignedBean
import com.galmera.cloud.merchants.entity.bean.DispenseClueBean
import com.galmera.cloud.merchants.entity.bean.ErrorCode
import com.galmera.cloud.merchants.entity.event.AssignedClueListEvent
import com.galmera.cloud.merchants.entity.param.AssignedParam
import com.galmera.cloud.merchants.global.CheckAbnormalInfoStatus
import com.galmera.cloud.merchants.global.checkAbnormalInfoStatus
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.presenter.AssignedPresenter
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.AssignedAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.ui.SearchTypePopupWindow
import org.greenrobot.eventbus.Subscribe

/**
 * 已分配线索搜索
 */
class SearchAssignedClueActivity : BaseSearchActivity<AssignedPresenter, AssignedBean>(),SearchTypePopupWindow.SelectItemListener {
    //招商经理
    private var isProcessorSelected = false
    //选择菜单
    private val searchTypePopupWindow: SearchTypePopupWindow by lazy {
        // The popup is built on first access and reports the user's choice back through this
        // activity's SelectItemListener methods.
        SearchTypePopupWindow(mActivity, this)
    }

    /**
     * Clearing the flag makes the next searchContent put the text into name.
     */
    override fun selectCustomerListener() {//客户名称
        isProcessorSelected = false
        findViewById<TextView>(R.id.mSearchTypeTv).text = "客户名称"

    }
    /**
     * Setting the flag makes the next searchContent put the text into processorName.
     */
    override fun selectProcessorListener() {//招商经理
        isProcessorSelected = true
        findViewById<TextView>(R.id.mSearchTypeTv).text = "招商经理"
    }

    override fun initEvent() {

        findViewById<TextView>(R.id.mSearchTypeTv).visibility = View.VISIBLE

        //搜索类型
        findViewById<TextView>(R.id.mSearchTypeTv).setOnDelayClickListener {
            // The x offset is the negative of the search button width plus 60dp, which shifts the
            // popup left from the button. For example, a 120px button at density 3 gives
            // -(120+180) = -300px.
            searchTypePopupWindow.showAsDropDown(findViewById(R.id.tv_search),
                    -(findViewById<TextView>(R.id.tv_search).width + DensityUtils.dp2px(this@SearchAssignedClueActivity,60f)), 0)
        }

        //搜索框
        findViewById<ClearEditText>(R.id.mSearchProductET).hint = "请输入已分配线索名称"
        findViewById<ImageView>(R.id.mBackIV).setOnDelayClickListener { finish() }
        // Returning false leaves the editor action unconsumed even after the IME search key has
        // started a search.
        findViewById<ClearEditText>(R.id.mSearchProductET).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchContent()
            }
            false
        }

        //搜索
        findViewById<TextView>(R.id.tv_search).setOnDelayClickListener {
            searchContent()
        }

        (mAdapter as AssignedAdapter).setOnItemViewsClickListener(object : AssignedAdapter.OnRecyclerViewClickListener {
            // Navigation to the conversion screen is passed as a callback to
            // checkAbnormalInfoStatus, so it happens only if that check invokes it.
            override fun onBecomeClientClick(item: AssignedBean, postion: Int) {

                //检查异常(成为客户)
                p?.checkAbnormalInfoStatus(item.id.toInt(), CheckAbnormalInfoStatus.OPERATION_TYPE_TO_CUSTOMER, CheckAbnormalInfoStatus.BUSINESS_TYPE_CLUE) {
                    navigationActivityFromPair("/Merchant/ClueTurnCustomer", "intent_data_key" to item.id) }
            }

            override fun onItemClick(item: AssignedBean) {
                // The "Assigned" extra is passed alongside the clue id.
                navigationActivityFromPair("/Merchant/ClueDetails", "intent_data_key" to item.id,"intent_data_key2" to "Assigned")
            }
        })

    }

    /**
     * 搜索
     */
    private fun searchContent(){
        // When the text is empty, mParam is left unchanged and only a toast is shown.
        if (findViewById<ClearEditText>(R.id.mSearchProductET).text.toString().isNotEmpty()) {
            // Exactly one of the two criteria holds the text and the other is reset to "". Without
            // the reset, a criterion from the previous search in the other mode would still filter
            // the results.
            if (isProcessorSelected){//招商经理
                (mParam as AssignedParam).processorName = findViewById<ClearEditText>(R.id.mSearchProductET).text.toString()
                (mParam as AssignedParam).name = ""
            }else{//客户名称

                (mParam as AssignedParam).processorName = ""
                (mParam as AssignedParam).name = findViewById<ClearEditText>(R.id.mSearchProductET).text.toString()
            }
            hideSoftKeyboard()
            showLoading()
            p?.refreshData(mParam as AssignedParam)


        } else {
            showToast("请输入已分配线索名称")
        }
    }

    /**
     * 刷新总数
     */
    @Subscribe
    fun onTotalEvent(event: AssignedClueListEvent) {
        // The total from the event is formatted into the count label.
        findViewById<TextView>(R.id.mTextCount).text = getString(R.string.total_quantity_d, event.total)
    }

    /***
     * 是否注册EventBus
     */
    override fun useEventBus(): Boolean = true

    override fun newP(): AssignedPresenter = AssignedPresenter(this)

    /**
     * The adapter is built over mDatas, so presenter refreshes change what it shows.
     */
    override fun getAdapter(): BaseQuickAdapter<AssignedBean, *> = AssignedAdapter(mDatas, R.layout.list_assigned)

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: AssignedBean) {

    }

    /**
     * Repeat-customer and similar-customer errors only show their message as a toast, and every
     * other error type falls through to the base handling.
     */
    override fun handlerFail(error: NetError) {
        when(error.errorType){
            ErrorCode.REPEAT_CUSTOMERS,ErrorCode.SIMILAR_CUSTOMERS -> {
                showToast(error.message.orEmpty())
            }
            else -> super.handlerFail(error)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with data for the DISPENSE_CLUE request is handled here.
        if (data != null && Activity.RESULT_OK == resultCode && requestCode == DISPENSE_CLUE) {
            val dispenseClue = data.getSerializableExtra("intent_data_key") as DispenseClueBean
            //分配线索
            mDispenseClueParam.managerNo = dispenseClue.id
            // tvNameTip shows the last two characters of realName when the name is longer than two
            // characters. For example, a five-character name shows its characters at indices 3 and
            // 4. Shorter names are shown whole.
            commAlertDialog = CommAlertDialog.Builder(this)
                    .setContentView(R.layout.dialog_for_dispense_clue)
                    .setCancelable(true)
                    .setText(R.id.tvName,dispenseClue.realName)
                    .setText(R.id.tvNameTip, (
                            if (dispenseClue.realName?.length!! > 2)
                                dispenseClue.realName?.substring(dispenseClue.realName?.length!! - 2, dispenseClue.realName?.length!!)
                            else
                                dispenseClue.realName
                            ))
                    .setText(R.id.tv_dispense_tip, "【线索(${mDispenseClueParam.cueIdArray.size})】${mDispenseClueParam.cueNameArray[0]}")
                    .setOnDelayClickListener(R.id.tv_cancel) { commAlertDialog.dismiss() }
                    .setOnDelayClickListener(R.id.tv_sure) {
                        // On success the list is reloaded and RESULT_OK is set so the calling
                        // screen can react. On failure the message is shown as a toast.
                        p?.allotCue(mDispenseClueParam, {//分配线索
                            showLoading()
                            p?.refreshData(mParam as AssignedParam)
                            setResult(Activity.RESULT_OK, Intent())
                        }, {
                            showToast(it)
                        })
                        // The dialog closes as soon as allotCue is called and does not wait for
                        // either callback.
                        commAlertDialog.dismiss()

                    }
                    .create()
            commAlertDialog.show()
        }
    }

}
