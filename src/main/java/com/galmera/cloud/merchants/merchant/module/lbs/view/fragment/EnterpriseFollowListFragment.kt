/*
 * Shows the companies the user follows, split into a "my customer" list and an "external follow"
 * list, each in a collapsible section. The presenter loads a FollowListDto on creation, on
 * pull-to-refresh, on retry and whenever a FollowOrNoEvent arrives. getDataSuccess fills both
 * RecyclerViews, creating each adapter once and only swapping its data afterwards. Tapping a row's
 * more-menu records that row in mCurrentOperationData and opens one shared bottom dialog. The
 * dialog's callback reads that row to navigate or to unfollow, and a successful unfollow posts the
 * event that triggers the reload.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.startActivity
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.base.MvpBaseFragment
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.T
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.bean.EnterpriseFollowParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.dto.FollowListDto
import com.galmera.cloud.merchants.merchant.module.lbs.entity.param.EnterpriseFollowListParamGet
import com.galmera.cloud.merchants.merchant.module.lbs.entity.param.EnterpriseFollowListParamPost
import com.galmera.cloud.merchants.merchant.module.lbs.event.FollowOrNoEvent
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.EnterpriseFollowListPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.EnterpriseListActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.EnterpriseFollowAdapter
import com.galmera.cloud.merchants.provider.dialog.BottomDialogMenuHelper
import com.galmera.cloud.merchants.provider.dialog.ImageTextBean
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

import kotlinx.android.synthetic.main.fragment_enterprise_follow_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the presenter's view for GET results; the POST callbacks are not used by the flow here,
 * because unfollowing reports back through a callback passed to changeFollowStatus.
 */
class EnterpriseFollowListFragment : MvpBaseFragment<EnterpriseFollowListPresenter>(), PostAndGetContract.View<FollowListDto> {

    companion object {
        fun newInstance() = EnterpriseFollowListFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Row whose menu was opened last; it must be set before showDialog, because the selection
     * callback reads it instead of receiving the row.
     */
    private var mCurrentOperationData: EnterpriseListBean? = null

    /**
     * The three menu entries by index: 0 opens the customer page, 1 the enterprise page, 2
     * unfollows; the item click handlers pick entries from this list by index.
     */
    private val mBottomList by lazy {
        arrayListOf(
                ImageTextBean().apply {
                    imageResId = R.mipmap.icon_customer_main_page
                    textDesc = "客户主页"
                },
                ImageTextBean().apply {
                    imageResId = R.mipmap.icon_enterprise_main_page
                    textDesc = "企业主页"
                },
                ImageTextBean().apply {
                    imageResId = R.mipmap.icon_cancel_follow
                    textDesc = "取消关注"
                }
        )
    }

    private val mBottomDialogMenuHelper: BottomDialogMenuHelper by lazy {
        // Built lazily on the first menu tap, so context must be non-null at that moment.
        BottomDialogMenuHelper.Builder(context!!)
                .setDataList(mBottomList)
                .setSelectItemCallback { pos, data ->
                    mBottomDialogMenuHelper.dismissDialog()
                    // Dispatch matches on the entry text rather than on pos, so it still works
                    // when the dialog shows only a subset of mBottomList.
                    when (data.textDesc) {
                        "客户主页" -> {
                            navigationActivityFromPair("/Merchant/ClientDetailV3",
                                    Pair("intent_data_key", CustomerDetailDto(
                                            CustomerDetailDto.SELF_CUSTOMER,
                                            mCurrentOperationData?.companyId?.toLongOrNull()
                                    ))
                            )
                        }
                        "企业主页" -> {
                            navigationActivityFromPair("/Merchant/EnterpriseInfo",
                                    Pair("intent_data_key", mCurrentOperationData?.companyBusinessId ?: "")
                            )
                        }
                        "取消关注" -> {
                            val followParam = EnterpriseFollowParam().apply {
                                // A followState of 0 requests unfollowing the company in
                                // mCurrentOperationData.
                                followState = 0
                                companyBusinessId = mCurrentOperationData?.companyBusinessId
                            }
                            // The parameter is built before the confirmation opens, so it keeps
                            // the row that was current when the entry was chosen.
                            showDeleteConfirmDialog(message = "确定取消关注企业吗?",
                                    confirmText = "确定",
                                    onDialogConfirmListener = {
                                        p?.changeFollowStatus(followParam) {
                                            if (it.code == CodeMsgModel.SUCCESS_CODE) {
                                                T.showToast("取消关注成功")
                                                // This fragment subscribes to the event itself, so a
                                                // successful unfollow reloads both lists through
                                                // followStatusChange.
                                                postEvent(FollowOrNoEvent(isFollow = false))
                                            }
                                        }
                                    })
                        }
                    }
                }
                .build()
    }


    override fun newP() = EnterpriseFollowListPresenter(this)

    /**
     * Needed so followStatusChange is registered to receive FollowOrNoEvent.
     */
    override fun useEventBus() = true

    /**
     * The same parameter object is reused for every load.
     */
    private val mParam by lazy {
        EnterpriseFollowListParamGet()
    }

    private val mParamPost by lazy {
        EnterpriseFollowListParamPost()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflateView(R.layout.fragment_enterprise_follow_list, container)
        // The first load starts before the view is returned, and getDataSuccess later replaces the
        // loading state with content.
        showLoading()
        p?.getData(mParam)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTextInitAddFollow.setOnDelayClickListener {
            startActivity<EnterpriseListActivity>()
            JumpAnimUtils.jumpTo(activity)
        }
        mTextAddFollow.setOnDelayClickListener {
            startActivity<EnterpriseListActivity>()
            JumpAnimUtils.jumpTo(activity)
        }
        mLayoutMyCustomer.setOnDelayClickListener {
            // Toggles the section: showing the list sets the arrow rotation to 0°, and hiding it
            // sets the rotation to 180°.
            if (mRVMyCustomer.visibility == View.GONE) {
                mRVMyCustomer.visibility = View.VISIBLE
                mImageArrowTop.rotation = 0f
            } else {
                mRVMyCustomer.visibility = View.GONE
                mImageArrowTop.rotation = 180f
            }
        }
        mLayoutOuterCustomer.setOnDelayClickListener {
            if (mRVOuterCustomer.visibility == View.GONE) {
                mRVOuterCustomer.visibility = View.VISIBLE
                mImageArrowBottom.rotation = 0f
            } else {
                mRVOuterCustomer.visibility = View.GONE
                mImageArrowBottom.rotation = 180f
            }
        }
        mLayoutRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh reuses the initial query, and getDataSuccess ends the refresh
                // animation.
                p?.getData(mParam)
            }
        })
    }

    override fun getDataSuccess(t: FollowListDto?) {
        mLayoutRefresh.finishRefresh()
        showContent()
        // The empty layout appears only when both lists are null or empty; one list with entries
        // shows the container, with the other section's count at 0.
        if (t?.external.isNullOrEmpty() && t?.myCustomer.isNullOrEmpty()) {
            mLayoutEmpty.visibility = View.VISIBLE
            mLayoutContainer.visibility = View.GONE
        } else {
            mLayoutEmpty.visibility = View.GONE
            mLayoutContainer.visibility = View.VISIBLE
            // Counts fall back to 0 for a null list, so a DTO holding 3 customers and no external
            // list shows 3 and 0.
            mTextCustomerCount.text = "我的客户(${t?.myCustomer?.size ?: 0})"
            mTextOuterCount.text = "外部关注(${t?.external?.size ?: 0})"

            // The adapter and its click listener are attached once; later loads only replace the
            // data, so a second listener is never added.
            if (mRVMyCustomer.adapter == null) {
                val followAdapter = EnterpriseFollowAdapter(t?.myCustomer?.toMutableList() ?: arrayListOf())
                followAdapter.setOnItemChildClickListener { adapter, view, position ->
                    when(view.id) {
                        R.id.mImageMoreMenu -> {
                            // The listener reads followAdapter.data at click time, so it sees the
                            // rows from the latest setNewData.
                            val data = followAdapter.data[position]
                            val showList = arrayListOf<ImageTextBean>()
                            // The customer-page entry is offered only when the row has a
                            // companyId.
                            if (data.companyId != null) {
                                showList.add(mBottomList[0]) // 客户主页
                            }
                            // The elvis binds tighter than the comparison, so a null companyState
                            // counts as 0: null or 0 shows the enterprise-page entry, and 1 hides
                            // it.
                            if(data.companyState?:0 != 1) {
                                showList.add(mBottomList[1]) // 企业主页
                            }
                            // Unfollow is always offered, whatever the row's fields.
                            showList.add(mBottomList[2]) // 取消关注
                            mBottomDialogMenuHelper.updateDataList(showList)
                            mCurrentOperationData = data
                            mBottomDialogMenuHelper.showDialog()
                        }
                    }
                }
                mRVMyCustomer.adapter = followAdapter
            } else {
                val followAdapter = mRVMyCustomer.adapter as EnterpriseFollowAdapter
                // A null myCustomer clears the section with an empty list.
                followAdapter.setNewData(t?.myCustomer ?: arrayListOf())
            }

            if (mRVOuterCustomer.adapter == null) {
                val followAdapter = EnterpriseFollowAdapter(t?.external?.toMutableList() ?: arrayListOf())
                followAdapter.setOnItemChildClickListener { adapter, view, position ->
                    when(view.id) {
                        R.id.mImageMoreMenu -> {
                            val data = followAdapter.data[position]
                            // External rows never get the customer-page entry, even when they have
                            // a companyId.
                            val showList = arrayListOf<ImageTextBean>()
                            if(data.companyState?:0 != 1) {
                                showList.add(mBottomList[1]) // 企业主页
                            }
                            showList.add(mBottomList[2]) // 取消关注
                            mBottomDialogMenuHelper.updateDataList(showList)
                            mCurrentOperationData = data
                            mBottomDialogMenuHelper.showDialog()
                        }
                    }
                }
                mRVOuterCustomer.adapter = followAdapter
            } else {
                val followAdapter = mRVOuterCustomer.adapter as EnterpriseFollowAdapter
                // A null external list clears the section the same way.
                followAdapter.setNewData(t?.external ?: arrayListOf())
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun followStatusChange(event: FollowOrNoEvent) {
        p?.getData(mParam)
    }

    override fun getDataFail() {
        // A failed load swaps in the retry view, and onRetry repeats the same request.
        showRetry()
    }

    override fun postDataSuccess() {

    }

    override fun postDataFail(msg: String?) {

    }


    override fun onRetry() {
        // The retry repeats the query used by the first load and by refresh.
        p?.getData(mParam)
    }
}
