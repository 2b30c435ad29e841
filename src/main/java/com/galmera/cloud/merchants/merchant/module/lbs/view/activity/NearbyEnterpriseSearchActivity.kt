/*
 * Drives the nearby-enterprise search screen on top of BaseEnterpriseSearchActivity by supplying
 * its history fragment, a NearbyEnterpriseSearchAdapter over the shared mDatas list and a
 * NearbyEnterpriseSearchPresenter. A click on a child view of a result opens
 * EnterpriseInfoActivity for that enterprise's name and plays the jump animation. The same click
 * then records the enterprise through EnterpriseQueryDao.saveLook.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.AnkoInternals
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.entity.bean.EnterpriseHistoryLookBean
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.base.BaseEnterpriseSearchActivity
import com.galmera.cloud.merchants.merchant.module.career.view.fragment.EnterpriseQueryHistoryFragment
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.NearbyEnterpriseSearchPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.NearbyEnterpriseSearchAdapter
import com.galmera.cloud.merchants.merchant.module.search.db.EnterpriseQueryDao

class NearbyEnterpriseSearchActivity : BaseEnterpriseSearchActivity<NearbyEnterpriseSearchPresenter, EnterpriseQueryBean>() {

    /**
     * Resolved on first use from the fragment declared in the layout; the cast throws if no
     * fragment with that id exists or if it is of another type.
     */
    private val mHistoryFragment: EnterpriseQueryHistoryFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.mHistoryFragmentLayout) as EnterpriseQueryHistoryFragment
    }

    override fun getHistoryFragment(): EnterpriseQueryHistoryFragment? {
        // setSourceType(false) runs again on every call, before the fragment is returned to the
        // base class.
        mHistoryFragment.setSourceType(false)
        return mHistoryFragment
    }

    override fun getAdapter(): BaseQuickAdapter<EnterpriseQueryBean, *> = NearbyEnterpriseSearchAdapter(mDatas)

    override fun newP(): NearbyEnterpriseSearchPresenter =
        NearbyEnterpriseSearchPresenter(this)

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: EnterpriseQueryBean) {
        // The name comes from the adapter's list at the clicked position, not from the data
        // argument, and a missing item or null name throws instead of opening the screen.
        val name = mAdapter?.data?.get(position)?.name ?: throw NullPointerException()
        AnkoInternals.internalStartActivity(this, EnterpriseInfoActivity::class.java, arrayOf("intent_data_key" to name))
        JumpAnimUtils.jumpTo(this)
        //缓存入组表
        val bean = EnterpriseHistoryLookBean().apply {
            // The history record keys the entry by reg_no and tags it with the display name; it is
            // written after the next screen has already been started.
            enterpriseId = data.reg_no

            tag = data.name
        }
        EnterpriseQueryDao.saveLook(bean)
    }
}
