/*
 * Shows two wrapping tag lists read from EnterpriseQueryDao: up to 10 recently browsed enterprises
 * and up to 10 past search terms, each with a header that is shown only when its list has items.
 * onViewCreated fills both lists through the generic initData, then wires each header's clear
 * icon, which after a confirm dialog clears the matching store and hides that list and its header.
 * Tapping a browsed entry saves it again and opens a detail screen chosen by the flag from
 * setSourceType. Tapping a search term passes its tag to the callback from
 * setOnSearchRecordsClickListener.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.base.MvpBaseFragment
import com.td.framework.mvp.presenter.BasePresenter
import com.td.framework.mvp.view.BaseView
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.entity.bean.EnterpriseHistoryLookBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.EnterpriseInfoActivity
import com.galmera.cloud.merchants.merchant.module.search.db.EnterpriseQueryDao
import com.galmera.cloud.merchants.provider.adapter.SimpleTagAdapter
import com.galmera.cloud.merchants.provider.entity.bean.ITag
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * 查询历史界面
 */
class EnterpriseQueryHistoryFragment : MvpBaseFragment<BasePresenter<BaseView>>() {

    /**
     * Stays null until setOnSearchRecordsClickListener is called, and until then taps on search
     * terms do nothing because of the ?.invoke.
     */
    private var onSearchRecords: ((String) -> Unit)? = null

    fun setOnSearchRecordsClickListener(fun0: (String) -> Unit) {
        this.onSearchRecords = fun0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_enterprise_query_history, container, false)
    }

    /**
     * No presenter is created; the screen reads and clears its data directly through
     * EnterpriseQueryDao.
     */
    override fun newP(): BasePresenter<BaseView>? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps find children through requireView(), so they can only run once the view
        // exists, which is why they sit here rather than in onCreateView.
        initData()
        initEvent()
    }

    private fun initEvent() {
        requireView().findViewById<View>(R.id.mLayoutRecentHeader).findViewById<ImageView>(R.id.mImageClear).apply {
            setOnDelayClickListener {
                // On confirm the stored looks are cleared, then the list and header are hidden;
                // the adapter keeps its items, which are only hidden.
                showDeleteConfirmDialog("提示", "确定删除最近浏览记录吗？", onDialogConfirmListener = {
                    EnterpriseQueryDao.clearAllLooks()
                    requireView().findViewById<RecyclerView>(R.id.mRVLookRecord).apply {
                        visibilityOrGone(false)
                    }
                    requireView().findViewById<View>(R.id.mLayoutRecentHeader).apply {
                        visibility = View.GONE
                    }
                })
            }
        }

        requireView().findViewById<View>(R.id.mLayoutHotSearchHeader).findViewById<ImageView>(R.id.mImageTextHotSearch).apply {
            setOnDelayClickListener {
                // Here the views are hidden first and the stored search records are cleared
                // afterwards.
                showDeleteConfirmDialog("提示", "确定删除历史搜索记录吗？", onDialogConfirmListener = {
                    requireView().findViewById<View>(R.id.mLayoutHotSearchHeader).apply {
                        visibilityOrGone(false)
                    }
                    requireView().findViewById<RecyclerView>(R.id.mRVSearchRecord).apply {
                        visibilityOrGone(false)
                    }
                    EnterpriseQueryDao.clearAllSearchRecord()
                })
            }
        }
    }

    /**
     * 是否有浏览历史记录
     */
    fun checkHasRecord(): Boolean {
        // True when either count in the pair is non-zero, so (0, 3) gives true and only (0, 0)
        // gives false.
        val recordSize = EnterpriseQueryDao.getSizeEnterpriseQuery()
        return recordSize.first != 0 || recordSize.second != 0
    }

    private fun initData() {
        initData(
                EnterpriseQueryDao.queryLooksLimit(10),
                requireView().findViewById(R.id.mRVLookRecord),
                getString(R.string.recent_browse), {
            requireView().findViewById<RecyclerView>(R.id.mRVLookRecord).apply {
                visibilityOrGone(false)
            }
            requireView().findViewById<View>(R.id.mLayoutRecentHeader).apply {
                visibilityOrGone(false)
            }
        }) {
            // The tapped entry is saved through saveLook before navigating.
            EnterpriseQueryDao.saveLook(it)
            clickRecordIntent(it)
        }

        initData(
                EnterpriseQueryDao.querySearchRecordsLimit(10),
                requireView().findViewById(R.id.mRVSearchRecord),
                getString(R.string.history_search), {
            requireView().findViewById<View>(R.id.mLayoutHotSearchHeader).apply {
                visibilityOrGone(false)
            }
            requireView().findViewById<RecyclerView>(R.id.mRVSearchRecord).apply {
                visibilityOrGone(false)
            }
        }) {
            // Only the tag string of the tapped record is passed on.
            onSearchRecords?.invoke(it.tag)
        }

        requireView().findViewById<View>(R.id.mLayoutRecentHeader).apply {
            // The adapter is created only when a list is non-empty, so on a first load with no
            // records it is null, counts as 0, and the header stays gone.
            visibilityOrGone((requireView().findViewById<RecyclerView>(R.id.mRVLookRecord).adapter?.itemCount ?: 0) != 0)
        }
        requireView().findViewById<View>(R.id.mLayoutHotSearchHeader).apply {
            visibilityOrGone((requireView().findViewById<RecyclerView>(R.id.mRVSearchRecord).adapter?.itemCount ?: 0) != 0)
        }
    }

    /**
     * Defaults to true, which opens the routed detail screen; setSourceType(false) switches to
     * EnterpriseInfoActivity.
     */
    private var isEnterpriseQuery = true

    /**
     * 跳转界面
     */
    fun clickRecordIntent(bean: EnterpriseHistoryLookBean) {
        if (isEnterpriseQuery) {
            // The tag goes under the extra key "intent_data_key", the same key used by the other
            // branch.
            navigationActivityFromPair("/Merchant/EnterpriseQueryDetail", "intent_data_key" to bean.tag)
        } else {
            AnkoInternals.internalStartActivity(activity as Context, EnterpriseInfoActivity::class.java, arrayOf("intent_data_key" to bean.tag))
            // Runs the transition animation after the activity start has been requested.
            JumpAnimUtils.jumpTo(activity)
        }
    }

    /**
     * An empty list only sets the view to gone and leaves any existing adapter unchanged. The
     * first non-empty call creates the layout manager and adapter, and later non-empty calls swap
     * the adapter's data with setNewData.
     */
    private fun <T: ITag>initData(list: ArrayList<T>, mRv: RecyclerView, title: String, onClear: (View) -> Unit, onItemClickListener: ((T) -> Unit)?) {
        mRv.apply {
            visibilityOrGone(list.isNotEmpty()) { rv ->
                if (rv.adapter == null) {
                    // Items run in rows that wrap onto new lines when full, and each item is
                    // stretched to the height of its line.
                    rv.layoutManager = FlexboxLayoutManager(this@EnterpriseQueryHistoryFragment.context).apply {
                        flexWrap = FlexWrap.WRAP
                        flexDirection = FlexDirection.ROW
                        alignItems = AlignItems.STRETCH
                    }
                    rv.adapter = SimpleTagAdapter(list).apply {
                        // The position indexes into the list captured when the adapter was
                        // created.
                        setDelayOnItemClickListener { _, _, position ->
                            onItemClickListener?.invoke(list[position])
                        }
                    }
                } else {
                    (rv.adapter as SimpleTagAdapter).setNewData(list as List<ITag>)
                }
            }
        }
    }

    /**
     * Runs [isVisible] on the view when it is to be shown, then sets it visible or gone.
     */
    private fun <T : View> T.visibilityOrGone(isVisibility: Boolean, isVisible: (T) -> Unit) {
        // The callback runs before the view is made visible, so setup is done before the view is
        // first shown.
        if (isVisibility) {
            isVisible(this)
        }
        visibility = if (isVisibility) View.VISIBLE else View.GONE
    }

    fun setSourceType(isNearby: Boolean) {
        // The argument is stored as it is: true keeps the route navigation and false opens
        // EnterpriseInfoActivity.
        this.isEnterpriseQuery = isNearby
    }

    override fun onRetry() {

    }
}
