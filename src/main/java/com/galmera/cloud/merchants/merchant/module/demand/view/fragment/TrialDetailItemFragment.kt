/*
 * Shows trial calculation detail items as expandable groups, with a group label that an item
 * decoration keeps pinned at the top. The factory packs a bill map, a business id and a data type
 * into the arguments bundle. The presenter receives the whole bundle, while the adapter reads the
 * id and type back out. A tap inside the label's height expands or collapses the group under it.
 * After each refresh, the group whose billYears is a prefix of the current year is expanded.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.fragment

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.IExpandable
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.google.gson.internal.LinkedHashTreeMap
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.TrialDetailItemBean
import com.galmera.cloud.merchants.merchant.entity.dto.BillDto
import com.galmera.cloud.merchants.merchant.entity.param.TrialDetailItemParam
import com.galmera.cloud.merchants.merchant.module.demand.presenter.TrialDetailItemPresenter
import com.galmera.cloud.merchants.merchant.module.demand.view.adapter.TrailInfoItemDecoration
import com.galmera.cloud.merchants.merchant.module.demand.view.adapter.TrialDetailItemAdapter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseFragment
import java.util.Date

/**
 * 试算明细内部迭代
 */
class TrialDetailItemFragment : AppMvpLoadListDataBaseFragment<TrialDetailItemPresenter, TrialDetailItemBean>() {

    companion object {

        /**
         * The keys must match the ones getAdapter reads back. Renaming the second or third key
         * here means renaming it there too. billList may be null.
         */
        fun newInstance(billList: LinkedHashTreeMap<String, BillDto>?, businessId: String, dataType: Int): TrialDetailItemFragment {
            val args = Bundle()
            args.putSerializable("intent_data_key", billList)
            args.putString("intent_data_key2", businessId)
            args.putInt("intent_data_key3", dataType)
            return TrialDetailItemFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Loading is shown and isCreate is cleared before the base onViewCreated runs, so the base
     * logic already sees both.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showLoading()
        isCreate = false
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * 获取表现层
     * @return [TrialDetailItemPresenter]
     */
    override fun newP(): TrialDetailItemPresenter {
        // The whole arguments bundle is handed over, including the serialized bill map, which this
        // class never reads itself.
        return TrialDetailItemPresenter(this, arguments)
    }

    /**
     * 获取适配器
     * @return [TrialDetailItemAdapter]
     */
    override fun getAdapter(): BaseQuickAdapter<TrialDetailItemBean, *> {
        // The decoration and touch listener are installed whenever the base class asks for the
        // adapter, so they exist before any rows are drawn.
        intItemDecoration()
        val bizId = arguments?.getString("intent_data_key2") ?: ""
        // Bundle.getInt already returns 0 for a missing key, so this fallback only applies when
        // arguments is null.
        val type = arguments?.getInt("intent_data_key3") ?: 0
        return TrialDetailItemAdapter(mDatas, bizId, type) as BaseQuickAdapter<TrialDetailItemBean, *>
    }

    /**
     * 设置悬停在顶部的分组标签，点击标签展开或收起该分组
     */
    private fun intItemDecoration() {
        val decoration = TrailInfoItemDecoration(mActivity)
        getRecyclerView()?.addItemDecoration(decoration)
        getRecyclerView()?.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            // Records that the current gesture started inside the label strip, so a drag that only
            // ends there does not toggle a group.
            var isReady = false
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // The DOWN event arrives through interception, so forwarding it here is what lets
                // it set isReady.
                onTouchEvent(rv, e)
                // Touches above labelHeight are claimed, so the list neither scrolls nor passes
                // them to the rows underneath.
                return e.y < decoration.labelHeight
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                if (e.action == MotionEvent.ACTION_UP) {
                    // With labelHeight 40, a DOWN at y=10 followed by an UP at y=30 toggles the
                    // group. A DOWN at y=60 followed by an UP at y=30 does nothing.
                    if (isReady && e.y < decoration.labelHeight) {
                        val parentDataByView = decoration.getParentDataByView(rv)
                        if (parentDataByView != null && parentDataByView is IExpandable<*>) {
                            val adapterPosition = parentDataByView.adapterPosition
                            if ((parentDataByView as IExpandable<*>).isExpanded) {
                                mAdapter?.collapse(adapterPosition)
                            } else {
                                mAdapter?.expand(adapterPosition)
                            }
                        }
                    }
                    // The flag is cleared on every UP, so each gesture has to start inside the
                    // strip again.
                    isReady = false
                } else if (e.action == MotionEvent.ACTION_DOWN) {
                    if (e.y < decoration.labelHeight) {
                        isReady = true
                    }

                }
            }
        })
    }

    /**
     * 处理刷新返回的数据 , 设置默认展开当前年份
     */
    override fun refreshSuccess(datas: MutableList<out TrialDetailItemBean>) {
        // Defaults to the first group when no year matches. A later match overwrites an earlier
        // one, so the last matching item wins.
        var expandIndex = 0
        for ((index, value) in datas.withIndex()) {
            val timeyyyy = DateUtils.getTimeyyyy(Date())
            //如果当前年份和计费商品的某一个年份相等就展开
            if (timeyyyy.startsWith(value.billYears ?: "-1")) {
                /**
                 * 设置要展开的年份 ，从0开始，
                 * 第0年就是datas.get(0)
                 * 第1年就是datas.get(1)
                 */
                expandIndex = index
            }
        }
        // The base class hands the new data to the adapter first, so the expand below acts on the
        // refreshed list.
        super.refreshSuccess(datas)
        //数据加载成功后 , 展开对应的年份
        if (datas.isNotEmpty()) {
            mAdapter?.expand(expandIndex)
        }
    }

    /**
     * 布局ID
     * @return R.layout.fragment_trial_detail_item
     */
    override fun getLayoutId(): Int = R.layout.fragment_trial_detail_item

    /**
     * 获取数据的RecyclerView
     * @return R.id.mTrialDetailItemRv
     */
    override fun getRecyclerView(): RecyclerView? {
        // view!! throws if this is called before the view exists or after it is destroyed, and
        // getAdapter relies on it.
        return view!!.findViewById(R.id.mTrialDetailItemRv)
    }

    /**
     * 获取加载更多view
     */
    override fun getLoadMoreView(): LoadMoreView? {
        return null
    }

    /**
     * 获取下拉刷新控件
     * @return
     */
    override fun getSwipeRefreshLayout(): View? = null

    /**
     * 获取服务器数据的请求bean
     * @return bean
     */
    override fun getParam(): TrialDetailItemParam = TrialDetailItemParam()

    /**
     * RecyclerView的Item Child带的view点击
     *
     * @param view     被点击的view
     * @param position 位置
     * @param data     [TrialDetailItemBean]
     */
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: TrialDetailItemBean) {
    }

}
