/*
 * Search screen over a project list passed in through the intent. As the user types, searchPinyin
 * rebuilds mSearchResultProjects, which backs the adapter. A project matches on its name or city,
 * and input made only of Latin letters can also match its pinyin. Tapping a result marks it
 * selected, posts a SwitchProjectEvent with its id and bean, and closes the screen.
 */
package com.galmera.cloud.merchants.process.module.personal.view.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.promeg.pinyinhelper.Pinyin
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.afterTextChanged
import com.td.framework.utils.KeyBoardUtils
import com.td.framework.utils.L
import com.galmera.cloud.merchants.entity.bean.ProjectsBean
import com.galmera.cloud.merchants.entity.event.SwitchProjectEvent
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.personal.view.adapter.SearchProjectAdapter
import io.reactivex.Flowable
import kotlinx.android.synthetic.main.activity_search_project_process.*
import java.util.ArrayList
import java.util.regex.Pattern

class SearchProjectActivity : TDBaseActivity(), BaseQuickAdapter.OnItemClickListener {

    /**
     * Read once from the "intent_data_key" extra; a missing extra or one of another type gives an
     * empty list, so no search finds anything.
     */
    private val mAllProjects: ArrayList<ProjectsBean> by lazy {
        intent?.getSerializableExtra(
                "intent_data_key") as? ArrayList<ProjectsBean> ?: ArrayList()
    }
    private val mSearchResultProjects = ArrayList<ProjectsBean>()
    private val mAdapter: SearchProjectAdapter by lazy {
        SearchProjectAdapter(mSearchResultProjects)
    }

    /**
     * Used with matches(), so the whole input must be letters: "bj" qualifies, "bj1" does not.
     */
    private val mPattern by lazy { Pattern.compile("[a-zA-Z]+") }
    var lastSelectId = ""

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position indexes mSearchResultProjects, because the adapter was built on that list.
        val item = mSearchResultProjects[position]
        item.isSelect = true
        lastSelectId = item.id
        postEvent(SwitchProjectEvent(lastSelectId, item))
        notifySelectDataChanged()
        this@SearchProjectActivity.finish()
    }

    /**
     * 刷新列表选中换成
     */
    private fun notifySelectDataChanged() {
        for (projectsBean in mSearchResultProjects) {
            // Only items whose id equals lastSelectId stay selected; every other result is
            // cleared.
            projectsBean.isSelect = lastSelectId == projectsBean.id
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_project_process)

        initAdapter()
        initEvent()
        mAdapter.setOnItemClickListener(this)

        mCancelSearchTV?.setOnClickListener { onBackPressed() }
    }

    private fun initEvent() {
        // The keyboard opens as soon as the screen is created, and each text change reruns the
        // search.
        KeyBoardUtils.openKeybord(mSearchContentEt, mActivity)
        mSearchContentEt.afterTextChanged { searchPinyin(enter = it) }
    }

    /**
     * 搜索匹配拼音
     */
    private fun searchPinyin(enter: String) {
        // Empty input only redraws the list; mSearchResultProjects keeps its current contents.
        if (enter.isEmpty()) {
            mAdapter.notifyDataSetChanged()
            return
        }
        mSearchResultProjects.clear()

        // fromIterable with no scheduler runs synchronously, so the results are filled before
        // notifyDataSetChanged below.
        setSubscribe(Flowable.fromIterable(mAllProjects)
                .filter { !it.projectName.isNullOrEmpty() }
                .subscribe {
                    val projectName = it.projectName!!
                    // A city match counts only if the project is not already in the results; a
                    // name match is checked first.
                    val cityMatch = it.city?.contains(enter) == true && !mSearchResultProjects.contains(it)
                    if (projectName.contains(enter) || cityMatch) {
                        it.searchKey = enter
                        mSearchResultProjects += it
                        L.d("-----------", "${it.projectName}if-------${it.id}")
                    } else if (mPattern.matcher(enter).matches()) {
                        val pinYinBean = it.pinYin.toLowerCase()
                        val pingYinEnter = Pinyin.toPinyin(enter, "").toLowerCase()
                        L.d("-----------", "pinYinBean=$pinYinBean,===${it.projectName}else--------------------${it.id}")
                        if (pinYinBean.contains(pingYinEnter)) {
                            it.searchKey = enter
                            mSearchResultProjects += it
                        }
                    }
                })
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 初始化列表适配器
     */
    private fun initAdapter() {
        mProjectResultRv?.apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(mActivity)
        }
    }

    override fun onStart() {
        super.onStart()
        // The toolbar navigation icon is removed each time the screen starts.
        mToolbar?.navigationIcon = null
    }
}
