/*
 * Shows a paged list of weekly dynamic reports. The base list activity handles refresh and
 * load-more using the recycler view, refresh layout, parameter and adapter supplied here. Tapping
 * a row opens the weekly detail route only when the row's type is 1, passing the row's id as the
 * intent extra. Rows of any other type do nothing when tapped.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.base.MvpLoadListDataBaseActivity
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.DynamicWeeklyListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.param.DynamicWeeklyListParam
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.DynamicWeeklyListPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.DynamicWeeklyListAdapter
import kotlinx.android.synthetic.main.activity_dynamic_weekly_list.*

class DynamicWeeklyListActivity : MvpLoadListDataBaseActivity<DynamicWeeklyListPresenter, DynamicWeeklyListBean>()  {

    // getRecyclerView and getSwipeRefreshLayout read their views from this layout.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_weekly_list.inflateView())
    }

    override fun getRecyclerView(): RecyclerView = mDynamicWeeklyListRv

    override fun getSwipeRefreshLayout(): View = mDynamicWeeklyListRl

    override fun getParam(): BaseParamsInfo = DynamicWeeklyListParam()

    override fun getAdapter(): BaseQuickAdapter<DynamicWeeklyListBean, *> =
        DynamicWeeklyListAdapter(mDatas).apply {
            // The position indexes the adapter's own data list. Example: a type-1 row with a null
            // id navigates with intent_data_key set to "-1", and a type-2 row is ignored.
            setDelayOnItemClickListener { _, _, position ->
                val bean = data[position]
                if (bean.getType() == 1) {
                    navigationActivityFromPair("/Merchant/DynamicWeeklyDetail",
                            Pair("intent_data_key", bean.id ?: "-1")
                    )
                }
            }
        }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: DynamicWeeklyListBean) {

    }

    override fun newP(): DynamicWeeklyListPresenter = DynamicWeeklyListPresenter(this)

    // Tints the load-more footer with the app's background color resource.
    override fun getListLoadMoreLayoutBackgroundColor(): Int? = getColorCompat(R.color.background)
}
