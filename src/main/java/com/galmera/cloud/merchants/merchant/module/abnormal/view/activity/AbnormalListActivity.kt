/*
 * Shows the abnormal-customer list for one business, with a collapsible header above it. The
 * activity passes itself to AbnormalListPresenter, which calls onHeadRefreshSuccess after a 200
 * response. That call sets the count text and isExpand, and the observer on isExpand drives the
 * header's visibility, toggle label, icon and content.
 */
package com.galmera.cloud.merchants.merchant.module.abnormal.view.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.mvp.base.MvpLoadListDataBaseActivity
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.entity.bean.AbnormalBean
import com.galmera.cloud.merchants.entity.param.AbnormalListParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.abnormal.presenter.AbnormalListPresenter
import com.galmera.cloud.merchants.merchant.module.abnormal.view.adapter.AbnormalListAdapter
import com.galmera.cloud.merchants.provider.extend.splicing
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import kotlinx.android.synthetic.main.activity_abnormal_list.*
import kotlinx.android.synthetic.main.fragment_abnormal_list_head.view.*
import kotlin.properties.Delegates

/**
 * @Description : 异常客户列表页面
 */
class AbnormalListActivity : MvpLoadListDataBaseActivity<AbnormalListPresenter, AbnormalBean>(), IAbnormalHeadView {

    /**
     * Inflated against the RecyclerView for its layout params but not attached here, because the
     * base activity adds it through getHeaderView.
     */
    private val headView: View by lazy {
        layoutInflater.inflate(R.layout.fragment_abnormal_list_head, getRecyclerView(), false)
    }
    private var headData: Array<String>? = arrayOf()

    // 0: header hidden, > 0: expanded, < 0: collapsed
    private var isExpand: Int by Delegates.observable(-1) { property, oldValue, newValue ->
        when {
            // The observer runs only on assignment, not for the initial -1. Moving away from state
            // 0 makes the container visible again.
            newValue != 0 -> {
                if (oldValue == 0) headView?.mAbnormalHeadCl?.visibility = View.VISIBLE
                if (newValue > 0) {
                    headView?.mHeaderStretchTv?.text = "收起"
                    headView?.mHeaderStretchIv?.setImageResource(R.drawable.icon_slices_up_black)
                    // Expanded passes every headData entry to splicing with a blank-line
                    // separator. Collapsed shows only the first entry, or empty text when the
                    // array is empty.
                    headView?.mHeaderContentTv?.text = headData?.let { splicing("\n\n", *it) } ?: ""
                } else {
                    headView?.mHeaderStretchTv?.text = "展开"
                    headView?.mHeaderStretchIv?.setImageResource(R.drawable.icon_slices_down_black)
                    headView?.mHeaderContentTv?.text = headData?.getOrNull(0) ?: ""
                }
            }
            else -> {
                headView?.mAbnormalHeadCl?.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_abnormal_list))
        onRefresh()
    }

    override fun initAdapter() {
        super.initAdapter()
        headView?.mHeaderStretchTv?.setOnDelayClickListener {
            // This only flips the sign, so -1 becomes 1 and back again, and taps do nothing in
            // state 0.
            if (isExpand != 0) isExpand = -isExpand
        }
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: AbnormalBean) {
    }

    override fun newP(): AbnormalListPresenter = AbnormalListPresenter(this)

    override fun getParam(): BaseParamsInfo {
        val id = intent.getLongExtra("intent_data_key", 0)
        // A true second extra gives type "1", and false or absent gives "2". A missing id defaults
        // to 0.
        val type = if (intent.getBooleanExtra("intent_data_key2", false)) "1" else "2"
        return AbnormalListParam(type, id)
    }

    override fun getSwipeRefreshLayout(): View = mAbnormalListRl

    override fun getAdapter(): BaseQuickAdapter<AbnormalBean, *> = AbnormalListAdapter(mDatas)

    override fun getHeaderView(): View = headView

    override fun getRecyclerView(): RecyclerView = mAbnormalListRv

    override fun onHeadRefreshSuccess(str: String) {
        headView.mHeaderCountTv.text = str
        // Setting 0 hides mAbnormalHeadCl, and the toggle then ignores taps while the state stays
        // 0.
        isExpand = 0
    }
}
