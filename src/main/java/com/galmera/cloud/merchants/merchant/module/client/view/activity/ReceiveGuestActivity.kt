/*
 * Shows the merchant's followed key customers and the rest in two two-column grids, both loaded
 * through the presenter's GET with one shared parameter object. Each successful load updates the
 * count texts, shows or hides each section and builds new adapters; the followed list also gets a
 * drag-reorder helper. A finished drag sends the renumbered data as a POST with flag 2, and a
 * confirmed delete sends the item id with flag 1. A successful POST or a VipCustomerEvent sets
 * RESULT_OK and reloads, so the lists always come from the server.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.ItemTouchHelper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.ui.adapter.FullyGridLayoutManager
import com.td.framework.utils.SpannableStringUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.ReceiveGuestBean
import com.galmera.cloud.merchants.entity.dto.ReceiveGuestDto
import com.galmera.cloud.merchants.entity.event.VipCustomerEvent
import com.galmera.cloud.merchants.entity.param.ReceiveGuestParamGet
import com.galmera.cloud.merchants.entity.param.ReceiveGuestParamPost
import com.galmera.cloud.merchants.global.helper.ItemDragCallback
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.presenter.ReceiveGuestPresenter
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.ReceiveGuestAdapter
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity

import kotlinx.android.synthetic.main.activity_receive_guest.*

import org.greenrobot.eventbus.Subscribe

class ReceiveGuestActivity : AppMvpBaseActivity<ReceiveGuestPresenter>(),
    PostAndGetContract.View<ReceiveGuestDto> {

    /**
     * Created on the first successful load and reused afterwards; later loads only swap its list.
     */
    private var dragCallback: ItemDragCallback? = null

    /**
     * Attached to the followed grid once, together with dragCallback.
     */
    private var helper: ItemTouchHelper? = null

    /**
     * 最近一次加载的接待数据
     */
    private var mReceiveGuest: ReceiveGuestDto? = null

    /**
     * GET请求参数
     */
    private val mParamGet: ReceiveGuestParamGet by lazy { ReceiveGuestParamGet() }

    /**
     * POST请求参数
     */
    private val mParamPost: ReceiveGuestParamPost by lazy { ReceiveGuestParamPost() }

    /**
     * 总共关注的客户数量
     */
    private val mAllFollowCout = 10

    /**
     * Shows the loading state and sends the first GET; getDataSuccess or getDataFail decides what
     * is shown next.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_receive_guest))
        val activity: Activity = this
        StatusBarUtil.setTranslucentForImageView(activity, 0, null)
        StatusBarModeUtil.StatusBarLightMode(activity)
        showLoading()
        p?.getData(param = mParamGet)
    }

    override fun newP(): ReceiveGuestPresenter {
        return ReceiveGuestPresenter(this)
    }

    override fun getDataSuccess(responseData: ReceiveGuestDto?) {
        dismissDialog()
        showContent()
        // A null response keeps the previous data, which the drag handler still reads.
        if (responseData != null) mReceiveGuest = responseData
        responseData?.run {

            // Counted before the placeholder is added, so the placeholder never counts. With 3
            // followed and 2 others, the total is 5, which is below 10, so a placeholder item is
            // added and followList grows to 4 while the text still shows 5.
            val currentAllGuest = followList.size + unFollowList.size
            if (currentAllGuest < mAllFollowCout) {
                followList.add(ReceiveGuestBean().apply { isLastAdd = true })
            }
            mAllCountTv?.text = SpannableStringUtils.getBuilder("共")
                .append(" $currentAllGuest ").setForegroundColor(0xFF33394E.toInt()).setBold()
                .setProportion(1.34f).append("家").create()
            // Only a total of exactly 10 drops the number from the heading.
            if (currentAllGuest == 10) {
                mHasBeenFocusedOnTv?.text = "已关注的重点客户"
            } else {
                mHasBeenFocusedOnTv?.text = "已关注的重点客户(${currentAllGuest}家)"
            }

            mLayoutFollow.visibility = if (this.followList.isNullOrEmpty()) View.GONE else View.VISIBLE
            mLayoutExpire.visibility = if (this.unFollowList.isNullOrEmpty()) View.GONE else View.VISIBLE

            // When dragCallback already exists, run returns Unit, which is non-null, so the also
            // block that builds a new callback and helper runs only on the first load.
            dragCallback?.run { list = responseData.followList } ?: ItemDragCallback(responseData.followList, mActivity)
                .also { callback ->
                    callback.mDragFinish = {
                        val latest = mReceiveGuest ?: responseData
                        latest.followList = dragCallback?.list as ArrayList<ReceiveGuestBean>
                        with(latest) {
                            // Sorting is 1-based by position, and the placeholder keeps its index.
                            // Items at positions 0, 1 and 2 get sort 1, 2 and 3.
                            followList.forEachIndexed { index, item ->
                                if (!item.isLastAdd) {
                                    item.sort = index + 1
                                }
                            }
                        }
                        mParamPost.flag = 2
                        mParamPost.receiveGuest = latest
                        p?.postData(param = mParamPost)
                    }
                    // Must be stored before the helper is built, because the helper reads it with
                    // !!.
                    dragCallback = callback
                    helper = ItemTouchHelper(dragCallback!!)
                    helper?.attachToRecyclerView(mRVFollowVIP)
                }
            // The listener gets the same list instance as the adapter, so the position it receives
            // indexes the shown item.
            ReceiveGuestAdapter(datas = this.followList).run {
                setOnItemChildClickListener(
                    GuestItemChildClickListener(
                        responseData.followList
                    )
                )
                // The start-drag callback is left empty.
                mStartDragListener = {}
                mRVFollowVIP.adapter = this
            }
            ReceiveGuestAdapter(datas = this.unFollowList).run {
                setOnItemChildClickListener(
                    GuestItemChildClickListener(
                        responseData.unFollowList
                    )
                )
                isHiddenRight = true
                mRVUnFollowVIP.adapter = this
            }
            mRVFollowVIP.layoutManager = FullyGridLayoutManager(mActivity, 2)
            mRVUnFollowVIP.layoutManager = FullyGridLayoutManager(mActivity, 2)
        }
    }


    /**
     * Resolves a clicked child view against the list it was given, using the adapter position.
     */
    inner class GuestItemChildClickListener(var list: ArrayList<ReceiveGuestBean>) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            when (view?.id) {
                R.id.mImageDelete -> {
                    // The delete is only sent after the user confirms. A null id is sent as 0. The
                    // loading dialog shown here is closed by the next getDataSuccess or by
                    // postDataFail.
                    showDeleteConfirmDialog(message = "确定要删除该重点客户吗?", onDialogConfirmListener = {
                        mParamPost.id = list[position].id ?: 0
                        mParamPost.flag = 1
                        showLoadingDialog(getString(R.string.please_waiting), cancelable = true)
                        p?.postData(param = mParamPost)
                    })
                }

                // Both the add icon and the item root open the add-customer route.
                R.id.mAddCustomerIv, R.id.mReceiveGuestTouchRoot -> {
                    this@ReceiveGuestActivity.navigationActivityFromPair("/Merchant/AddVipCustomer")
                }
            }
        }
    }

    /**
     * 订阅重点客户列表更新
     */
    @Subscribe
    fun updateVipCustomerList(event: VipCustomerEvent) {
        // Reloads and marks the result OK so the caller knows the list changed.
        p?.getData(param = mParamGet)
        setResult(Activity.RESULT_OK)
    }

    override fun useEventBus(): Boolean = true

    /**
     * Does not close the dialog itself; onRetry's GET ends in getDataSuccess, which closes it.
     */
    override fun postDataSuccess() {
        setResult(Activity.RESULT_OK)
        onRetry()
    }

    override fun getDataFail() = showRetry()

    /**
     * A failed reorder reloads to bring back the server order. A failed delete only shows the
     * message.
     */
    override fun postDataFail(msg: String?) {
        dismissDialog()
        showToast(msg)
        if (mParamPost.flag == 2) p?.getData(param = mParamGet)
    }

    /**
     * Also used to reload after a successful POST.
     */
    override fun onRetry() {
        p?.getData(param = mParamGet)
    }
}
