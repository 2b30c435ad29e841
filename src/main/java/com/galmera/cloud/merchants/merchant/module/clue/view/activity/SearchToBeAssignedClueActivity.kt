/*
 * Lets the user search clues awaiting assignment by name, list the matches in a swipe-refresh
 * RecyclerView, delete a clue or open its detail screen. A search writes the typed text into the
 * shared ToBeAssignedParam held in mParam and passes it to ToBeAssignedPresenter. The presenter
 * reports back through the ListDataExpandView callbacks in this class. The total count arrives
 * separately as a ToBeAssignedClueListEvent over EventBus. A successful delete or allotment sets
 * RESULT_OK with an empty Intent for the screen that launched this one.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.getResourceColor
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.SourceChannelAndIntentionalPhaseBean
import com.galmera.cloud.merchants.entity.bean.ToBeAssignedBean
import com.galmera.cloud.merchants.entity.event.ToBeAssignedClueListEvent
import com.galmera.cloud.merchants.entity.param.AllotCueParam
import com.galmera.cloud.merchants.entity.param.ToBeAssignedParam
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.contract.ListDataExpandContract
import com.galmera.cloud.merchants.merchant.module.clue.presenter.ToBeAssignedPresenter
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.ToBeAssignedAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog

import kotlinx.android.synthetic.main.activity_search_customer_total.*

import org.greenrobot.eventbus.Subscribe

@Deprecated("无路由介入,疑似已经废弃: jdoe")
class SearchToBeAssignedClueActivity : AppMvpLoadListDataBaseActivity<ToBeAssignedPresenter, ToBeAssignedBean>(),
    ListDataExpandContract.ListDataExpandView<ToBeAssignedBean> {

    /** 分配弹窗 */
    private var dispenseDialog: CommAlertDialog? = null

    /**
     * Built on first read, and every later read returns that same instance; the JvmName annotation
     * renames its JVM getter to dispenseClueParam, so it does not clash with the explicit
     * getMDispenseClueParam function at the end of the class.
     */
    @get:JvmName("dispenseClueParam") private val mDispenseClueParam: AllotCueParam by lazy {
        AllotCueParam()
    }

    override fun isInitToolBar(): Boolean = false

    /**
     * Row index stored when a delete is confirmed and read back by deleteClueSuccess; it stays -1
     * until the first confirmation.
     */
    var deletePosition: Int = -1

    /**
     * Request code matched in onActivityResult.
     */
    private val DISPENSE_CLUE = 100

    override fun useEventBus(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        setContentView(inflateView(R.layout.activity_search_customer_total))
        isCreate = false
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        // The count label shows 0 until a ToBeAssignedClueListEvent supplies the real total.
        mTextCount.text = getString(R.string.total_quantity_d, 0)
        initAdapter()
        // initEvent reads mAdapter to attach row listeners, so it runs after initAdapter.
        initEvent()
        mSearchProductET.hint = "请输入待分配线索名称"
    }


    private fun initEvent() {
        mBackIV.setOnDelayClickListener {
            finish()
        }
        mSearchProductET.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchContent()
                }
                // Returning false keeps the editor's default action handling even after a search
                // has started.
                return false
            }
        })
        tv_search.setOnDelayClickListener {
            searchContent()
        }

        (mAdapter as ToBeAssignedAdapter).setOnItemViewsClickListener(object : ToBeAssignedAdapter.OnRecyclerViewClickListener {
            // Nothing happens until the dialog is confirmed; then the position is saved, a loading
            // dialog is shown and the presenter deletes by the item's id, answering with
            // deleteClueSuccess or deleteClueFail.
            override fun onDeleteRlClick(item: ToBeAssignedBean, position: Int) {
                showDeleteConfirmDialog(
                    message = "你确定要删除该线索吗？",
                    onDialogConfirmListener = {
                        showLoadingDialog("正在处理", true)
                        deletePosition = position
                        p?.deleteClue(StringParam(item.id))
                    }
                )
            }

            override fun onDispenseRlClick(item: ToBeAssignedBean, postion: Int) {
            }
        })
    }


    /**
     * Blank input only shows a toast and sends no request; otherwise the keyboard is hidden,
     * loading is shown and the text is stored as name in mParam, so a later pull-to-refresh
     * repeats the same query.
     */
    fun searchContent() {
        if (mSearchProductET.text.toString().isNotEmpty()) {
            hideSoftKeyboard()
            showLoading()
            (mParam as ToBeAssignedParam).apply {
                name = mSearchProductET.text.toString()
            }
            p?.refreshData(mParam as ToBeAssignedParam)
        } else {
            showToast("请输入待分配线索名称")
        }
    }


    /**
     * Hides the soft keyboard using the window token of the decor view.
     */
    fun hideSoftKeyboard() {
        val view = window.peekDecorView()
        val inputmanger =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputmanger.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Delivered because useEventBus returns true; event.total is formatted into the count label.
     */
    @Subscribe
    fun onTotalEvent(event: ToBeAssignedClueListEvent) {
        mTextCount.text = getString(R.string.total_quantity_d, event.total)
    }

    override fun newP(): ToBeAssignedPresenter {
        return ToBeAssignedPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View {
        return rl_search_customer
    }

    override fun getAdapter(): BaseQuickAdapter<ToBeAssignedBean, *> {
        return ToBeAssignedAdapter(mDatas)
    }

    override fun getRecyclerView(): RecyclerView {
        return rv_search_customer
    }

    override fun getParam(): BaseParamsInfo {
        return ToBeAssignedParam()
    }

    /**
     * Removes the row at the index saved on confirmation, redraws the whole list and sets
     * RESULT_OK for the caller.
     */
    override fun deleteClueSuccess() {
        mDatas.removeAt(deletePosition)
        mAdapter?.notifyDataSetChanged()
        setResult(Activity.RESULT_OK, Intent())
    }

    override fun deleteClueFail(msg: String?) {
        showToast(msg)
    }

    /**
     * An allotment changes the list, so it is reloaded with the current query.
     */
    override fun allotCueSuccess() {
        showLoading()
        p?.refreshData(mParam as ToBeAssignedParam)
        setResult(Activity.RESULT_OK, Intent())
    }

    override fun allotCueFail(msg: String?) {
        showToast(msg)
    }

    override fun getSourceChannelAndIntentionalPhaseListSuccess(data: SourceChannelAndIntentionalPhaseBean) {
    }

    override fun getSourceChannelAndIntentionalPhaseListFail(msg: String?) {
    }

    override fun getListLoadMoreLayoutBackgroundColor(): Int? {
        return getResourceColor(R.color.background)
    }

    /**
     * Pull-to-refresh reloads only once a search has set a name; with a null or empty name the
     * spinner is stopped at once, so an empty query never reaches the presenter.
     */
    override fun onRefresh() {
        if (!(mParam as ToBeAssignedParam).name.isNullOrEmpty()) {
            p?.refreshData(mParam as ToBeAssignedParam)
        } else {
            (swipeRefreshLayout as? RefreshLayout)?.isRefreshing = false
        }
    }

    /**
     * Only the view with id content reacts; the clue id and the "UnAssigned" marker go to the
     * detail route when AuthenticationHelper grants action "A0021", otherwise a no-permission
     * dialog is shown.
     */
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: ToBeAssignedBean) {
        when (view.id) {
            R.id.content -> {
                if (AuthenticationHelper.checkActionAuth("A0021")) {
                    navigationActivityFromPair(
                        "/Merchant/ClueDetails",
                        "intent_data_key" to data.id,
                        "intent_data_key2" to "UnAssigned"
                    )
                } else {
                    showMessageDialog("你当前无权限查看相关内容！")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are handled only when data is non-null and the result code is RESULT_OK.
        if (data != null && Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                DISPENSE_CLUE -> {

                }
            }
        }
    }

    /**
     * Returns the lazily built param through the name the JvmName annotation keeps free.
     */
    private fun getMDispenseClueParam(): AllotCueParam {
        return mDispenseClueParam
    }
}
