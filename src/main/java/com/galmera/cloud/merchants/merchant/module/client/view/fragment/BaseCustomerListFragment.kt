/*
 * Provides a shared base for customer list fragments that run either as a normal tabbed list or as
 * a search results page, chosen by the boolean "intent_data_key" argument. Loading starts once, on
 * the first onResume, through initData. In search mode the list instead waits for an
 * UpdateSearchEvent, stores its keyword, and reloads with that keyword as the AssignedParam name
 * whenever the fragment is visible. Subclasses supply the permission check and a type code.
 * Without permission the no-permission layout is shown, refresh is disabled and a NoScrollBean
 * carrying that type is posted on EventBus.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.biz.NetError
import com.td.framework.expand.getResourceColor
import com.td.framework.expand.makeCall
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.td.framework.ui.refresh.RefreshViewInterface
import com.galmera.cloud.merchants.entity.bean.AssignedBean
import com.galmera.cloud.merchants.entity.event.UpdateSearchEvent
import com.galmera.cloud.merchants.entity.param.AssignedParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.NoScrollBean
import com.galmera.cloud.merchants.merchant.module.general.view.activity.SearchV3Activity
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseFragment
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import kotlinx.android.synthetic.main.fragment_base_customer_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseCustomerListFragment<P,T> : AppMvpLoadListDataBaseFragment<P, T>() where P : LoadDataListPresenter<T, out BaseParamsInfo> {

    protected var isSearchPage: Boolean = false
    private lateinit var mContractCustomerDialog: CommAlertDialog
    /**
     * When false, the next successful refresh uses the root empty layout instead of the list empty
     * layout, and setEmptyViewLayout then sets it back to true, so the switch lasts for one
     * refresh only.
     */
    var isSearchSelect = true
    /**
     * Last keyword received from UpdateSearchEvent, kept so that a search arriving while the
     * fragment is hidden can be run once it becomes visible.
     */
    private var keyword: String? = ""
    protected var mSelectedPos: Int = -1

    override fun getLayoutId(): Int {
        return R.layout.fragment_base_customer_list
    }

    override fun getRecyclerView(): RecyclerView? {
        return rv_customer_list
    }

    override fun getSwipeRefreshLayout(): View? {
        return rl_customer_list
    }

    override fun getListLoadMoreLayoutBackgroundColor(): Int? {
        return getResourceColor(R.color.background)
    }

    override fun getListEmptyLayoutId(): Int {
        return R.layout.layout_adatper_empty_view
    }

    override fun getRootEmptyLayoutId(): Int {
        return R.layout.loding_search_base_empty_app_white
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read before super.onViewCreated so the mode is already set while the base class builds
        // the view.
        isSearchPage = arguments?.getBoolean("intent_data_key") ?: false
        super.onViewCreated(view, savedInstanceState)
        if (!hasPermission()) {
            rl_customer_list.setEnableRefresh(false)
        }
    }

    override fun getNoPermissionsLayoutId(): Int {
        return R.layout.content_customer_no_permission
    }

    fun initData() {

        // The common tab bar is hidden in search mode and shown otherwise; nothing happens if the
        // view has no such layout.
        getCommonTabBarLayout()?.visibilityOrGone(!isSearchPage)

        if (isSearchPage) {
            showEmpty()
        } else {
            if(hasPermission()) {
                onRefresh()
            } else {
                showNoPermissions()
                rl_customer_list.setEnableRefresh(false)
                EventBus.getDefault().post(NoScrollBean(getType()))
            }
        }
    }

    abstract fun getType(): Int

    abstract fun hasPermission(): Boolean

    override fun onResume() {
        super.onResume()
        // isCreate makes initData run only on the first resume and not on later ones; in search
        // mode setUserVisibleHint may clear it earlier, so initData is skipped there.
        if (isCreate) {
            isCreate = false
            initData()
        }
    }

    override fun refreshSuccess(datas: List<T>) {
        this.setEmptyViewLayout()
        val hasPermission = hasPermission()
        if (hasPermission) {
            // Replaces the backing list with the returned one; the cast requires the presenter to
            // deliver a mutable list.
            this.mDatas = datas as MutableList<T>
            this.mAdapter?.setNewData(this.mDatas)
            (this.getSwipeRefreshLayout() as? RefreshViewInterface)?.setRefreshing(false)
            this.showContent()

            // Posted so the scroll runs after the adapter has laid out the new data, and each
            // refresh starts at the top.
            this.getRecyclerView()?.post {
                this.getRecyclerView()?.scrollToPosition(0)
            }
        } else {
            showNoPermissions()
            rl_customer_list.setEnableRefresh(false)
            EventBus.getDefault().post(NoScrollBean(getType()))
        }
    }

    private  fun setEmptyViewLayout(){
        if (!isSearchSelect){
            mAdapter?.setEmptyView(getRootEmptyLayoutId(), rv_customer_list)
        }else{
            mAdapter?.setEmptyView(getListEmptyLayoutId(), rv_customer_list)
        }

        isSearchSelect = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isSearchPage) isCreate = false
        super.setUserVisibleHint(isVisibleToUser)
        if (isSearchPage) {
            // Example: keyword "abc" arrives while the tab is hidden, so name is still ""; when
            // the tab becomes visible the values differ and the search runs; if they match, no
            // reload happens.
            if ((mParam as AssignedParam).name != keyword) {
                keyword?.let { updateSearchData(it) }
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe
    fun queryKeyword(event: UpdateSearchEvent) {
        if (isSearchPage) {
            // Drops any sticky copy of the event so it is not delivered again to later
            // registrations.
            EventBus.getDefault().removeStickyEvent(event)
            (mParam as AssignedParam).isSearchPage = true
            keyword = event.keyword
            // A hidden page only stores the keyword here; setUserVisibleHint runs the search
            // later.
            if (userVisibleHint){
                updateSearchData(keyword!!)
            }
        }
    }

    /**
     * The search keyword goes into the request parameter before onRefresh, so the reload uses it;
     * a host SearchV3Activity gets its tab layout shown even without permission.
     */
    private fun updateSearchData(searchData: String) {
        if (hasPermission()) {
            (mParam as AssignedParam).name = searchData
            showLoading()
            onRefresh()
        } else {
            showNoPermissions()
        }
        (mActivity as? SearchV3Activity)?.setTabLayoutVisible()
    }

    override fun handlerFail(error: NetError) {
        super.handlerFail(error)
        // After the base class handles the failure, the retry view replaces the current content.
        showRetry()
    }

    open fun getCommonTabBarLayout(): ViewGroup? {
        return view?.findViewById(R.id.linCommonTabBar)
    }

    open fun writeFollowUp(data: AssignedBean) {
        
    }

    /**
     * A new dialog is built on each call and assigned to the lateinit field before show, so both
     * click handlers can dismiss it; a missing name or mobile is shown as a single space, and Call
     * dials the mobile or an empty string.
     */
    fun contractCustomer(data: AssignedBean) {
        val builder = CommAlertDialog.Builder(mActivity)
        builder.setContentView(R.layout.dialog_for_contact_customer)
        builder.setText(R.id.mNameAndPhoneTv, "${data.contactName ?: " "} ${data.mobile ?: " "}")
        builder.setOnDelayClickListener(R.id.mCancelTv) {
            mContractCustomerDialog.dismiss()
        }
        builder.setOnDelayClickListener(R.id.mCallTv) {
            activity?.makeCall(data.mobile ?: "")
            mContractCustomerDialog.dismiss()
        }
        mContractCustomerDialog = builder.create()
        mContractCustomerDialog.show()
    }
}
