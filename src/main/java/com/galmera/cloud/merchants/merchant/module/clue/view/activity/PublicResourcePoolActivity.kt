/*
 * Shows the public resource pool as a list screen built on BaseAssignedActivity.
 * PublicResourcePoolPresenter loads the list using the shared AssignedParam, and the user can
 * delete an entry or open its detail page. A PublicResourcePoolEvent sets totalNum and the count
 * label, and a local delete updates both directly. The search icon opens a screen for a result and
 * reloads the list when it returns OK, and a CustomerListRefreshEvent triggers a full refresh.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.navigationActivityForResult
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.merchants.entity.bean.AssignedBean
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.event.CustomerListRefreshEvent
import com.galmera.cloud.merchants.entity.event.PublicResourcePoolEvent
import com.galmera.cloud.merchants.entity.param.AssignedParam
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.presenter.PublicResourcePoolPresenter
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.PublicResourcePoolAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Deprecated(message = "无路由介入,疑似已经废弃: zhangsan")
class PublicResourcePoolActivity : BaseAssignedActivity<PublicResourcePoolPresenter, AssignedBean>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already true while the base class's onCreate
        // runs.
        isPublicResourcePoolPage = true
        super.onCreate(savedInstanceState)
        findViewById<RelativeLayout>(R.id.mCustomerStageRv).visibility = View.VISIBLE
        val mSourceChannelTv: TextView = findViewById(R.id.mSourceChannelTv)
        mSourceChannelTv.text = "来源渠道"
        // Assumes sourceChannelList already has at least one entry; an empty list would throw
        // here.
        sourceChannelList[0].name = "来源渠道"
    }

    override fun initAuth() {
        findViewById<ImageView>(R.id.mNewCustomerClue).visibilityOrGone(false)
    }


    override fun initEvent() {
        findViewById<TextView>(R.id.tv_toolbar_title).text = "公共资源池"
        (mAdapter as PublicResourcePoolAdapter).setOnItemViewsClickListener(object :
            PublicResourcePoolAdapter.OnRecyclerViewClickListener {
            override fun onCancelClueRlClick(item: AssignedBean, position: Int) {
                dispensePosition = position
            }

            override fun onReDispenseRlClick(item: AssignedBean, postion: Int) {
                // Deletion happens only after the user confirms, and the loading dialog stays up
                // until one of the two presenter callbacks dismisses it.
                showDeleteConfirmDialog(
                    message = "你确定要删除该资源吗？",
                    onDialogConfirmListener = {
                        showLoadingDialog("正在处理", true)
                        p?.deleteCustomer(item.id.toInt(),
                            {
                                dismissDialog()
                                totalNum -= 1
                                showTotalNumTvOrNot()
                                // The row is found again by id rather than by the clicked
                                // position, so the right entry is removed even if the list shifted
                                // while the request was running. If no match is found, the list is
                                // left alone.
                                val index = mDatas.indexOfFirst { it.id == item.id }
                                if (index >= 0) mDatas.removeAt(index)
                                (mAdapter as PublicResourcePoolAdapter).notifyDataSetChanged()
                            },
                            {
                                dismissDialog()
                                // On failure the list and count stay unchanged, and the error
                                // passed to the callback is shown as a toast.
                                showToast(it)
                            })
                    })

            }
        })
        findViewById<ImageView>(R.id.mSearchProductIv).setOnDelayClickListener {
            // Opens a screen for a result under SEARCH_CLUE; onActivityResult reloads the list
            // when that screen returns.
            navigationActivityForResult("/Merchant/PublicResourcePool", SEARCH_CLUE)
        }
    }

    override fun getAdapter(): BaseQuickAdapter<AssignedBean, *> =
        PublicResourcePoolAdapter(mDatas, R.layout.list_item_for_public_res_pool)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with no Intent or a non-OK code are ignored for every request code.
        if (null == data || RESULT_OK != resultCode) return
        when (requestCode) {
            DISPENSE_CLUE -> {
            }
            SEARCH_CLUE -> {
                showLoading()
                // Reloads with the current mParam, so whatever it holds at this point decides the
                // query.
                p?.refreshData(mParam as AssignedParam)
            }
        }
    }

    override fun refreshDatas() {
        (mParam as AssignedParam).allotStatus = 0
        p?.refreshData(mParam as AssignedParam)
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: AssignedBean) {
        val intentionId = data.id.toLong()
        val resourceCode: Int = 1 + 4096
        val detailDto = CustomerDetailDto(resourceCode, intentionId)
        when (view.id) {
            R.id.content -> {
                // The detail page opens only if action "A126" is authorised; otherwise only a
                // message dialog appears.
                if(AuthenticationHelper.checkActionAuth("A126")){
                    navigationActivityFromPair("/Merchant/ClientDetail",
                        "intent_data_key" to detailDto
                    )
                }else{
                    showMessageDialog("你当前无权限查看相关内容！")
                }


            }
        }
    }

    private var dispensePosition: Int = -1
    override fun newP(): PublicResourcePoolPresenter = PublicResourcePoolPresenter(this)

    //客户列表加载成功后.设置总数
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(total: PublicResourcePoolEvent) {
        // A null total counts as 0, and any count of 0 or less hides the label. For example, a
        // total of 12 shows "总数 12".
        totalNum = total.total?.toInt() ?: 0
        if (totalNum > 0) {
            findViewById<TextView>(R.id.totalNumTv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.totalNumTv).text = "总数 $totalNum"
        } else {
            findViewById<TextView>(R.id.totalNumTv).visibility = View.GONE
        }
    }

    //数据变化的时候，列表刷新
    @Subscribe
    fun onCustomerListRefreshEvent(total: CustomerListRefreshEvent) {
        // No thread mode is given, so EventBus uses its default and calls this on the posting
        // thread.
        refresh()
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
