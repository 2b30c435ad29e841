/*
 * Lists parks so the user can switch between them. On create it shows a loading state and asks the
 * presenter for the park-by-city list, which comes back in getSuccess or getFail. fillData takes
 * the projects of the "全部" city as the full list, builds one tab for all of them plus one per
 * other named city, and shows the switch button only when that list is non-empty. A
 * SwitchProjectEvent records the chosen project, and the switch button writes it into the stored
 * token info before closing. The search row hands the full list to SearchProjectActivity.
 */
package com.galmera.cloud.merchants.process.module.personal.view.activity

import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import android.util.Pair
import android.view.View

import androidx.fragment.app.Fragment
import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.expand.visibilityOrGone
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.entity.bean.ProjectCityBean
import com.galmera.cloud.merchants.entity.bean.ProjectsBean
import com.galmera.cloud.merchants.entity.event.SwitchProjectEvent
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.personal.presenter.SwitchProjectPresenter
import com.galmera.cloud.merchants.process.module.personal.view.fragment.ParkTabFragment
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingActivity
import kotlinx.android.synthetic.main.activity_switch_project_personal.*

import io.reactivex.Flowable

import java.io.Serializable

import org.greenrobot.eventbus.Subscribe

/**
 * 切换园区
 */
class SwitchProjectActivity : AppMvpLoadingActivity<SwitchProjectPresenter>(), GetContract.View<List<ProjectCityBean>> {

    /**
     * Filled from the "全部" entry on each successful load. It backs the "全部" tab and is sent to the
     * search screen.
     */
    private val mAllProjects: ArrayList<ProjectsBean> by lazy { arrayListOf<ProjectsBean>() }
    /**
     * Set only by onEventMainThread. The switch click reads it, so an event must have arrived
     * before the button is pressed.
     */
    private lateinit var mSelectProjectsBean: ProjectsBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_switch_project_personal))
        showLoading()
        onRetry()
        initEvent()
    }

    private fun initEvent() {
        // 切换
        mSwitchProjectTV?.setOnClickListener {
            // With no stored token info the click does nothing: no toast appears and the screen
            // stays open.
            TokenHelper.getTokenInfo()?.let {
                it.projectId = mSelectProjectsBean.id
                it.projectName = mSelectProjectsBean.projectName
                // The token is cleared and then saved again with the new project id and name, so
                // later reads of the token see the switched park.
                TokenHelper.clearTokenInfo()
                TokenHelper.saveTokenInfo(it)
                showToast("切换成功")
                finish()
            }
        }
        // 检索园区
        mSearchProjectLl?.setOnClickListener {
            val activity = this
            // Sent as the "intent_data_key" extra so the search screen gets the same list as the
            // "全部" tab.
            val serializable: Serializable? = mAllProjects
            val pairs = arrayOf<Pair<View, String>>(Pair(mSearchProjectLl, resources.getString(R.string.title_activity_search_project_process_transition)))
            val intent = Intent(activity, SearchProjectActivity::class.java)
            if (serializable != null) {
                intent.putExtra("intent_data_key", serializable)
            }
            // Above API 21 the row animates as a shared element under the transition name string.
            // Otherwise a scale-up starts from the row's centre, so a 400×80 row grows out of
            // point (200, 40) from zero size.
            if (Build.VERSION.SDK_INT > 21) {
                val options = ActivityOptions.makeSceneTransitionAnimation(activity, *pairs)
                ActivityCompat.startActivity(activity, intent, options.toBundle())
            } else {
                // 低版本用缩放动画代替共享元素动画
                val transitionView: View = pairs[0].first
                val options = ActivityOptionsCompat.makeScaleUpAnimation(transitionView,
                        transitionView.width / 2, transitionView.height / 2, 0, 0)
                ActivityCompat.startActivity(activity, intent, options.toBundle())
            }
        }
    }

    /**
     * No thread mode is given, so this runs on whichever thread posts the event. It enables and
     * shows the switch button and records the picked project.
     */
    @Subscribe
    fun onEventMainThread(event: SwitchProjectEvent) {
        mSwitchProjectTV?.isEnabled = true
        mSwitchProjectTV?.visibility = View.VISIBLE
        mSelectProjectsBean = event.project
    }

    override fun getSuccess(data: List<ProjectCityBean>) {
        fillData(data)
    }

    private fun fillData(data: List<ProjectCityBean>) {
        // fromIterable with no scheduler runs synchronously, so mAllProjects is complete before
        // initPager and the empty check below. Only the "全部" entry feeds it, so a response without
        // that entry yields an empty list and the empty view.
        Flowable.fromIterable(data)
                .filter { "全部" == it.city }
                .flatMap { Flowable.fromIterable(it.projects) }
                .subscribe {
                    mAllProjects.add(it)
                }
        // 分组
        initPager(data, mAllProjects)
        if (mAllProjects.isEmpty()) showEmpty() else showContent()
        mSwitchProjectTV?.visibilityOrGone(!mAllProjects.isEmpty())
    }

    override fun getFail(msg: String?) {
        showRetry()
        setErrorText(msg)
    }

    override fun onRetry() {
        // Repeats the same request with a blank StringParam. onCreate also uses it for the first
        // load.
        p?.getData(StringParam())
    }

    private fun initPager(data: List<ProjectCityBean>, allProjects: ArrayList<ProjectsBean>) {
        // 名称
        val mParkCitys: ArrayList<String> = arrayListOf()
        // Titles and fragments are added in pairs so that index i of each list matches. "全部" comes
        // first, then the cities in response order.
        mParkCitys.add("全部")
        // 数据
        val mFragments = arrayListOf<Fragment>()
        // 全部
        mFragments.add(ParkTabFragment.newInstance("全部", ProjectCityBean().apply {
            this.city = "全部"
            this.projects = allProjects
        }))

        data.forEach {
            // 不是全部或者不是空
            if ((it.city ?: "") != "全部" && (it.city ?: "") != "") {
                mParkCitys.add(it.city ?: "")
                mFragments.add(ParkTabFragment.newInstance(projectCityBean = it))
            }
        }
        vpPark?.let {
            // Adapter
            it.adapter = BaseFragmentPagerAdapter(supportFragmentManager, mFragments, mParkCitys.toTypedArray())
            it.offscreenPageLimit = mFragments.size

            // This second assignment replaces the first one. With 3 tabs the limit becomes 6, so
            // every page stays loaded.
            it.offscreenPageLimit = mFragments.size * 2

            tlPark?.setupWithViewPager(it)
        }
    }

    override fun useEventBus(): Boolean = true

    override fun newP(): SwitchProjectPresenter = SwitchProjectPresenter(this)

}
