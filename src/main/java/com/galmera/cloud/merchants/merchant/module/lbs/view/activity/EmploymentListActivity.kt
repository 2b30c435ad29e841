/*
 * Shows a paged, pull-to-refresh job list whose loading is driven by the base class, through the
 * views, adapter and request parameter supplied here. The request filters by a name taken from the
 * intent string extra. Tapping a row opens "/Merchant/RecruitInfoDetail" with that row's bean
 * under the same key the detail screen reads. The total job count arrives separately as an
 * EmployCountEvent and is shown in the list header.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.base.MvpLoadListDataBaseActivity
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EmploymentListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.param.EmploymentListParam
import com.galmera.cloud.merchants.merchant.module.lbs.event.EmployCountEvent
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.EmploymentListPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.EmploymentListAdapter

import kotlinx.android.synthetic.main.activity_employment_list.*
import kotlinx.android.synthetic.main.layout_header_list_recycler_view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EmploymentListActivity : MvpLoadListDataBaseActivity<EmploymentListPresenter, EmploymentListBean>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_employment_list))
    }

    override fun newP() = EmploymentListPresenter(this)

    override fun getSwipeRefreshLayout(): View = mEmploymentListRl

    /**
     * The adapter wraps the base class's mDatas, so reloads the base performs show up here. The
     * header is inflated with attachToRoot false so that the adapter, not the RecyclerView, owns
     * it. tvCount lives in this header.
     */
    override fun getAdapter(): BaseQuickAdapter<EmploymentListBean, out BaseViewHolder> =
            EmploymentListAdapter(mDatas).apply {
                addHeaderView(
                        layoutInflater.inflate(
                                R.layout.layout_header_list_recycler_view,
                                mEmploymentListRv, false)
                )
                // Each click looks up the bean by the listener's position in the adapter's data
                // and passes it as the detail screen's extra.
                setDelayOnItemClickListener {
                    _, _, position ->
                    navigationActivityFromPair(
                            this@EmploymentListActivity,
                            "/Merchant/RecruitInfoDetail",
                            "intent_data_key" to data[position]
                    )
                }
            }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: EmploymentListBean) {
    }

    /**
     * MAIN mode runs this on the UI thread, which the view changes require. A count of 0 hides the
     * header text. A count of 12 gives "共 12 个岗位", with the number bold, dark and 1.3 times
     * larger.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveSumCount(event: EmployCountEvent) {
        if (event.count == 0) {
            tvCount.visibility = View.GONE
        }else{
            tvCount.visibility = View.VISIBLE
            tvCount.text = SpannableStringUtils.getBuilder("共")
                    .append(" ${event.count} ")
                    .setBold()
                    .setForegroundColor(Color.parseColor("#33394E"))
                    .setProportion(1.3f)  //设置字体大小倍数
                    .append("个岗位")
                    .create()
        }
    }

    override fun getRecyclerView(): RecyclerView = mEmploymentListRv

    /**
     * A fresh param is built on each call, and name is null when the launching intent carried no
     * string extra.
     */
    override fun getParam(): BaseParamsInfo {
        return EmploymentListParam().apply {
            name = intent.getStringExtra("intent_data_key")
        }
    }

    /**
     * Returning true registers this activity for EventBus, without which receiveSumCount would
     * never be called.
     */
    override fun useEventBus() = true
}
