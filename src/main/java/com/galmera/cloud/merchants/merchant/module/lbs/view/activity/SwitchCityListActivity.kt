/*
 * Shows the list of cities the user can switch to, with a side index bar and floating group
 * headers, and hands the picked city back to the screen that opened it. The base list activity
 * runs loading through the presenter and calls refreshSuccess with the result. There the rows lose
 * any entry without a name and are sorted by initial, and the one sorted list is fed to the index
 * bar, the header decoration and the adapter. A child click on a row ends the screen with
 * RESULT_OK and that row's bean under "intent_data_key", the same key used to read the current
 * city.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.getResourceColor
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.bean.BaiDuCityBean
import com.galmera.cloud.merchants.entity.bean.CityBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.SwitchCityListPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.SwitchCityAdapter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.merchants.provider.ui.BaseListHorizontalDividingDecoration
import com.galmera.cloud.merchants.provider.ui.suspension.SuspensionDecoration
import kotlinx.android.synthetic.main.customer_activity_switch_city_list.*
import java.io.Serializable

/**
 * ================================================
 * 描    述：切换城市列表
 * ================================================
 */
class SwitchCityListActivity : AppMvpLoadListDataBaseActivity<SwitchCityListPresenter, BaiDuCityBean>() {

    /** 当前城市 */
    private val currentCity by lazy {
        // Null when the caller passed no extra under this key.
        intent?.getStringExtra("intent_data_key")
    }

    private val mAllProjects by lazy { arrayListOf<CityBean>() }

    /** 右侧索引栏索引数据 */
    private val mIndexData by lazy { linkedMapOf<String, Int>() }

    /**
     * Built on mDatas at first use; refreshSuccess later swaps its data for the sorted list so the
     * headers follow the displayed order.
     */
    private val mDecoration by lazy {
        val decoration = SuspensionDecoration(this, mDatas)
        decoration.setColorTitleBg(getResourceColor(R.color.background))
        decoration
    }

    override fun getRecyclerView(): RecyclerView = findViewById(R.id.mSwitchCityRv)

    override fun getSwipeRefreshLayout(): View? = null

    override fun newP(): SwitchCityListPresenter = SwitchCityListPresenter(this)

    override fun getAdapter(): BaseQuickAdapter<BaiDuCityBean, *> {
        return SwitchCityAdapter(mDatas)
    }

    override fun getParam(): BaseParamsInfo {
        return StringParam()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.customer_activity_switch_city_list))
        initView()
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: BaiDuCityBean) {
        val intent = Intent()
        intent.putExtra("intent_data_key", data as Serializable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun refreshSuccess(datas: List<BaiDuCityBean>) {
        // Entries with a null or empty name are dropped, and the rest go in ascending order of
        // initial: a negative difference puts o1 first.
        val sortDatas = datas.filter { !it.name.isNullOrEmpty() }.sort { o1, o2 -> o1.initial!! - o2.initial!! }
        mSwitchCityRv.addItemDecoration(mDecoration)
        // Row divider, added after data arrives together with the header decoration.
        mSwitchCityRv.addItemDecoration(BaseListHorizontalDividingDecoration(Color.parseColor("#EEEFF3"), DensityUtils.dp2px(this, 0.5f).toFloat(), DensityUtils.dp2px(this, 16f), DensityUtils.dp2px(this, 16f)))
        val bar = mSwitchIndexBar.setmPressedShowTextView(mSwitchSideBarHintTv)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
        // The cast throws if the RecyclerView's layout manager is not a LinearLayoutManager.
        bar.setmLayoutManager(mSwitchCityRv.layoutManager as LinearLayoutManager)//设置RecyclerView的LayoutManager
        mSwitchIndexBar.setmSourceDatas(sortDatas).invalidate()//设置索引的来源数据
        mDecoration.setmDatas(sortDatas)
        // The base class gets the sorted list, so adapter positions match what the index bar and
        // headers were given.
        super.refreshSuccess(sortDatas)
    }

    private fun initView() {
        // Shows the city passed in by the caller at the top of the screen.
        mCurrentProjectTv.text = currentCity
    }
}

/** 按给定的比较函数排序，返回新的列表 */
private fun <E> List<E>.sort(comparator: (E, E) -> Int): List<E> {
    // sortedWith is stable, so entries with equal initials keep their filtered order.
    return sortedWith(Comparator(comparator))
}
