/*
 * Shows a list of message menu entries: the base list activity gets its adapter, recycler view and
 * presenter from the overrides here and leaves out swipe refresh and load-more. A tapped entry
 * either opens its router destination or shows a toast.
 */
package com.galmera.cloud.merchants.process.module.message.view.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.td.framework.expand.navigationActivityFromPair
import com.galmera.cloud.merchants.entity.bean.MessageMenuBean
import com.galmera.cloud.merchants.message.R
import com.galmera.cloud.merchants.process.module.message.presenter.MessageMenuPresenter
import com.galmera.cloud.merchants.process.module.message.view.adapter.MessageMenuListAdapter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity

/**
 * description: 消息菜单列表
 *
 */
class MessageMenuListActivity :
    AppMvpLoadListDataBaseActivity<MessageMenuPresenter, MessageMenuBean>() {

    override fun getAdapter(): BaseQuickAdapter<MessageMenuBean, *> = MessageMenuListAdapter()

    override fun getRecyclerView(): RecyclerView? = findViewById(R.id.mMenuRecyclerView)

    override fun getSwipeRefreshLayout(): View? = null

    override fun getLoadMoreView(): LoadMoreView? = null

    override fun newP(): MessageMenuPresenter = MessageMenuPresenter(this)

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: MessageMenuBean) {
        when {
            // A null or empty router means the entry has no destination, so tapping it shows a
            // toast and does not navigate.
            data.router.isNullOrEmpty() -> showToast("功能开发中")
            else -> {
                // The target screen receives the entry's msgType under the "intent_data_key"
                // extra.
                val pairs = arrayOf("intent_data_key" to data.msgType)
                navigationActivityFromPair(data.router, pairs = *pairs)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_message_menu_list))
        // The layout is set first so that mMenuRecyclerView, which getRecyclerView finds by id,
        // exists before the presenter loads data with the base class's getParam().
        p?.refreshData(getParam())
    }
}
