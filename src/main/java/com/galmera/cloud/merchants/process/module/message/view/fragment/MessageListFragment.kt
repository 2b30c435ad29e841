/*
 * A message list page: newInstance stores search text, dates and a type in the arguments, newP
 * hands the type to the presenter, and getParam turns the rest into the query parameter. Rows come
 * from the shared mDatas list through MessageListAdapter. Tapping a row opens the detail screen
 * and marks that row read in place.
 */
package com.galmera.cloud.merchants.process.module.message.view.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.merchants.entity.bean.MessageListBean
import com.galmera.cloud.merchants.entity.param.MessageListParam
import com.galmera.cloud.merchants.message.R
import com.galmera.cloud.merchants.process.module.message.presenter.MessageListPresenter
import com.galmera.cloud.merchants.process.module.message.view.adapter.MessageListAdapter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseFragment

class MessageListFragment :
        AppMvpLoadListDataBaseFragment<MessageListPresenter, MessageListBean>() {

    companion object {
        private const val CONTENT = "content"
        private const val TYPE = "type"
        @Deprecated("暂时废弃不用")
        private const val START_DATE = "start_date"
        @Deprecated("暂时废弃不用")
        private const val END_DATE = "end_date"


        /**
         * @param content 搜索关键字
         * @param startDate  搜索时间段（开始时间）
         * @param endDate  搜索时间段（结束时间）
         * @param type  消息类型
         */
        fun newInstance(
                content: String = "",
                startDate: String = "",
                endDate: String = "",
                type: Int = 30
        ): MessageListFragment {
            // With every default, as in newInstance(), the bundle holds three empty strings and
            // type 30.
            val bundle = Bundle()
            val fragment = MessageListFragment()
            bundle.putString(CONTENT, content)
            bundle.putString(START_DATE, startDate)
            bundle.putString(END_DATE, endDate)
            bundle.putInt(TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is set before super.onViewCreated, so the inherited setup already sees false.
        isCreate = false
        super.onViewCreated(view, savedInstanceState)

    }


    override fun newP(): MessageListPresenter {
        // 30 is used both when the argument is missing and when arguments itself is null, matching
        // the newInstance default.
        return MessageListPresenter(this, arguments?.getInt(TYPE, 30)?: 30)
    }

    override fun getSwipeRefreshLayout(): View {
        return requireView().findViewById<RefreshLayout>(R.id.rl_message_list)
    }

    override fun getAdapter(): BaseQuickAdapter<MessageListBean, *> {
        // The adapter works on mDatas itself, so a change made to that list shows up once the
        // adapter is notified.
        return MessageListAdapter(mDatas)
    }

    override fun getLayoutId(): Int = R.layout.fragment_message_list

    override fun getRecyclerView(): RecyclerView {
        return requireView().findViewById<RecyclerView>(R.id.rv_message_list)
    }


    override fun getParam(): MessageListParam {
        // The type is not part of this parameter; it reaches the request only through the
        // presenter built in newP.
        val startDate = arguments?.getString(START_DATE)?: ""
        val endDate = arguments?.getString(END_DATE)?: ""
        val content = arguments?.getString(CONTENT)?: ""
        return MessageListParam(startDate, endDate, content)
    }


    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: MessageListBean) {
        navigationActivityFromPair(
            this,
            "/messages/system_message_details",
            "intent_data_key" to data.id,
            "intent_data_key2" to data.title
        )
        // notifyItemChanged re-runs convert for this position, so after isRead becomes 1 the row's
        // text is redrawn at 0.4 alpha.
        mDatas[position].isRead = 1
        mAdapter?.notifyItemChanged(position)

    }


}
