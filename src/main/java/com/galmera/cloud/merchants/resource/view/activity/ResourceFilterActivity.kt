/*
 * Lets the user pick resource filters in a hosted fragment and returns the chosen search
 * parameters to the caller. Lazy fields read an origin code, optional starting parameters and a
 * flag from the launching intent. On confirm, origins 100 and 101 also post the result as an
 * event.
 */
package com.galmera.cloud.merchants.resource.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.event.ResourceScreeningEvent
import com.galmera.cloud.merchants.entity.param.ResourceSearchParam
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.view.fragment.ResourceFilterV2Fragment

/**
 * Hosts [ResourceFilterV2Fragment] and returns the chosen [ResourceSearchParam] as the result.
 */
class ResourceFilterActivity : TDBaseActivity() {

    private val baseFragment: ResourceFilterV2Fragment by lazy {
        // Origins 100 and 101 open at the caller's lease-or-sale value, or 1 if it is null.
        // Origins 102 and 103 open at 1, and any other origin opens at 3, including the default 0
        // used when the extra is missing.
        val position = when (mComeFrom) {
            100,
            101 -> mParam?.leasOrSale?:1
            102,
            103 -> 1
            else -> 3
        }
        ResourceFilterV2Fragment.newInstance(position,mParam, isFromAssistant)
    }
    private val mComeFrom : Int by lazy {
        intent.getIntExtra("intent_data_key", 0)
    }
    private val mParam : ResourceSearchParam ? by lazy {
        val p = intent.getSerializableExtra("intent_data_key2") as? ResourceSearchParam
        // Origin 100 resets both area bounds to 0 before the fragment sees them. A missing or
        // wrongly typed extra leaves this null.
        when(mComeFrom){
            100 -> {
                p?.maxArea = 0F
                p?.minArea = 0F
            }
        }
        p
    }
    private val isFromAssistant : Boolean by lazy {
        intent.getBooleanExtra("intent_data_key3", true)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageView(this,0,null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        setContentView(inflateView(R.layout.resource_activity_resource_filter))
        supportFragmentManager.beginTransaction().apply {
            add(R.id.mContentLayout,baseFragment,"by_stages")
        }.commitAllowingStateLoss()
        // The button hides itself and tells the fragment to step back. The region-selection
        // callback below shows it again.
        findViewById<ImageView>(R.id.mImageRecall).setOnClickListener {
            it.visibilityOrGone(false)
            baseFragment.onRegression()
        }
        baseFragment.setOnRegionSelection {
            findViewById<ImageView>(R.id.mImageRecall).visibilityOrGone(it)
        }
        findViewById<ImageView>(R.id.mImageBack).setOnClickListener { finish() }
        baseFragment.setOnConfirmClickListener {
            // These origins overwrite whatever lease-or-sale value the fragment set with the
            // incoming one, then post it with the origin code.
            if (mComeFrom == 100|| mComeFrom == 101){
                it.leasOrSale = mParam?.leasOrSale?:1
                postEvent(ResourceScreeningEvent(mComeFrom, it))
            }
            val resultIntent = Intent()
            // The result goes back under the same key the origin code arrived on.
            AnkoInternals.fillIntentArguments(resultIntent, arrayOf("intent_data_key" to it))
            setResult(Activity.RESULT_OK,resultIntent)
            finish()
        }
    }
}
