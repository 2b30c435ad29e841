/*
 * Shows a single search-result list chosen by the search type passed in the intent. If the
 * criteria object is absent, the activity finishes before setting any layout. Otherwise initView
 * builds the matching fragment and places it in the result container.
 */
package com.galmera.cloud.merchants.process.module.search.view.activity

import android.os.Bundle
import com.td.framework.base.view.TDBaseActivity
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.base.ProcessMainBaseFragment
import com.galmera.cloud.merchants.process.entity.dto.MerchantsSearchIntentDto
import com.galmera.cloud.merchants.process.module.task.view.fragment.TaskListFragment
import com.galmera.cloud.merchants.process.module.upcoming.order.view.fragment.UpcomingListFragment
import com.galmera.cloud.merchants.provider.global.MerchantsConstant

/**
 * @description 任务搜索结果页
 */
class MerchantsSearchResultActivity : TDBaseActivity() {


    private val mMerchantsSearchIntentDto by lazy {
        // as? yields null both when the extra is absent and when it holds another type; onCreate
        // finishes the activity in either case.
        intent?.getSerializableExtra("intent_data_key") as? MerchantsSearchIntentDto

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (mMerchantsSearchIntentDto == null) {
            finish()
            return
        }
        setContentView(R.layout.activity_merchants_search_result_process)
        initView()
    }

    private fun initView() {
        val fragment : ProcessMainBaseFragment<*, *> = when (mMerchantsSearchIntentDto!!.startType) {
            MerchantsSearchActivity.TODO -> UpcomingListFragment.newInstance(mMerchantsSearchIntentDto?.processName?: "", mMerchantsSearchIntentDto?.startDate?: "",mMerchantsSearchIntentDto?.endDate?: "", MerchantsConstant.PROCESS_TODO,  true)
            MerchantsSearchActivity.DONE -> UpcomingListFragment.newInstance(mMerchantsSearchIntentDto?.processName?: "", mMerchantsSearchIntentDto?.startDate?: "",mMerchantsSearchIntentDto?.endDate?: "", MerchantsConstant.PROCESS_HAVE_DONE, true)
            MerchantsSearchActivity.TASK -> TaskListFragment.newInstance(mMerchantsSearchIntentDto?.customerName?: "")
            else -> UpcomingListFragment.newInstance(mMerchantsSearchIntentDto?.processName?: "", mMerchantsSearchIntentDto?.startDate?: "",mMerchantsSearchIntentDto?.endDate?: "")
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.mSearchResultFl, fragment)
            .commit()
    }

}
