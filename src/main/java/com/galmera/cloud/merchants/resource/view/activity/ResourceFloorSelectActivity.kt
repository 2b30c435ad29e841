/*
 * Lets the user pick one floor from a list passed in the intent and reports the choice over
 * EventBus. The floors are split into above-ground and below-ground groups, each preceded by a
 * header row carrying its count, and shown in a four-column grid. Confirming posts the adapter's
 * selected item, if there is one, to the default EventBus. Both confirm and close finish the
 * screen.
 */
package com.galmera.cloud.merchants.resource.view.activity

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.ResourceFloorSelectBean
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.view.adapter.ResourceFloorDialogAdapter
import kotlinx.android.synthetic.main.resource_activity_resource_floor_select.*
import org.greenrobot.eventbus.EventBus

class ResourceFloorSelectActivity : TDBaseActivity() {

    private val mAdapter = ResourceFloorDialogAdapter()

    /**
     * Any groundOrupdown other than 0 counts as above ground. For example, floors marked 1, 1, 0
     * become: above-ground header (2), the two floors, below-ground header (1), the last floor. If
     * the extra is missing, both headers are still added, each with count 0.
     */
    private val data by lazy {
        val ups = mutableListOf<ResourceFloorSelectBean>()
        val downs = mutableListOf<ResourceFloorSelectBean>()
        val temp = mutableListOf<ResourceFloorSelectBean>()

        intent.getParcelableArrayListExtra<ResourceFloorSelectBean>("intent_data_key")?.let { data ->
            for (bean in data) {
                if (bean.groundOrupdown == 0) {
                    downs.add(bean)
                } else {
                    ups.add(bean)
                }
            }
        }

        temp.add(ResourceFloorSelectBean(100, "地上", ups.size))
        temp.addAll(ups)
        temp.add(ResourceFloorSelectBean(100, "地下", downs.size))
        temp.addAll(downs)
        temp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.resource_activity_resource_floor_select)
        initView()
    }

    override fun isInitToolBar(): Boolean {
        //透明化状态栏
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        //将状态栏改为可识别模式
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        return false
    }

    private fun initView() {
        mCloseIv.setOnDelayClickListener {
            finish()
        }
        mConfirm.setOnDelayClickListener {
            // A negative selectPosition means nothing was chosen, so nothing is posted; the screen
            // closes either way.
            if (mAdapter.selectPosition >= 0) {
                val temp = mAdapter.getItem(mAdapter.selectPosition)
                EventBus.getDefault().post(temp!!)
            }
            finish()
        }
        mRv.layoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
        // The adapter is bound to mRv before its data is set. The lazy list is built here on first
        // use, once the intent is available.
        mAdapter.bindToRecyclerView(mRv)
        mAdapter.setNewData(data)
    }
}
