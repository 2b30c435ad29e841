/*
 * Base for clue search screens that show a refreshable list. onCreate makes the status bar
 * translucent with light mode and inflates the search layout. It then sets the count label to 0,
 * builds the adapter and calls the subclass's initEvent. Subclasses share a dispense request code,
 * lazily built allot parameters and a dialog that must be assigned before use. A refresh is
 * skipped unless a name or processor keyword is set.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.expand.getResourceColor
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.param.AllotCueParam
import com.galmera.cloud.merchants.entity.param.AssignedParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog

abstract class BaseSearchActivity<P : LoadDataListPresenter<T, out BaseParamsInfo>, T> : AppMvpLoadListDataBaseActivity<P, T>(){

    protected val DISPENSE_CLUE = 100
    /**
     * Built on first access and reused, so every dispense on this screen fills the same object.
     */
    protected val mDispenseClueParam by lazy { AllotCueParam() }
    /**
     * Reading this before a dialog is assigned throws UninitializedPropertyAccessException.
     */
    protected lateinit var commAlertDialog: CommAlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        setContentView(inflateView(R.layout.activity_search_customer_total))
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        isCreate = false
        // The label shows a total of 0 until data arrives.
        findViewById<TextView>(R.id.mTextCount).text = getString(R.string.total_quantity_d, 0)
        initAdapter()
        // Runs after setContentView, so subclasses can look up views here.
        initEvent()
    }

    abstract fun initEvent()
    override fun getSwipeRefreshLayout(): View = findViewById<RefreshLayout>(R.id.rl_search_customer)
    override fun getRecyclerView(): RecyclerView = findViewById(R.id.rv_search_customer)

    /**
     * The casts in onRefresh and in subclasses need mParam to be an AssignedParam.
     */
    override fun getParam(): BaseParamsInfo = AssignedParam()

    override fun getListLoadMoreLayoutBackgroundColor(): Int? = getResourceColor(R.color.background)

    override fun onRefresh() {
        // Without a name or processor keyword there is nothing to search for
        if ((mParam as AssignedParam).name.isNullOrEmpty() &&
            (mParam as AssignedParam).processorName.isNullOrEmpty()) {
            (getSwipeRefreshLayout() as? RefreshLayout)?.setRefreshing(false)
            // Refreshing is turned off before returning so the indicator does not keep spinning.
            return
        }
        p?.refreshData(mParam)
    }

    fun hideSoftKeyboard() {
        // Uses the decor view's window token, so the keyboard hides no matter which view has
        // focus.
        val view = window.peekDecorView()
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun isInitToolBar(): Boolean = false

}
