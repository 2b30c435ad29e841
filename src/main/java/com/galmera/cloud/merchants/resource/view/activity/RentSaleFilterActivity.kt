/*
 * Shows a rent/sale filter fragment and returns the chosen ResourceSearchParam to the caller as
 * the activity result. Intent extras supply a source code, an optional starting param and an
 * assistant flag; the source code picks the fragment's leasOrSale value, and for 100 and 101
 * confirming also posts a ResourceScreeningEventV2. After recreation the fragment is found again
 * by its tag, so the listeners attach to the restored instance.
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
import com.galmera.cloud.merchants.entity.event.ResourceScreeningEventV2
import com.galmera.cloud.merchants.entity.param.ResourceSearchParam
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.view.fragment.RentSaleFilterFragment

class RentSaleFilterActivity : TDBaseActivity() {

    /**
     * A missing extra gives 0, which falls to the else branch and yields leasOrSale 3.
     */
    private val mComeFrom: Int by lazy {
        intent.getIntExtra("intent_data_key", 0)
    }

    private val mParam: ResourceSearchParam? by lazy {
        val param = intent.getSerializableExtra("intent_data_key2") as? ResourceSearchParam
        // Coming from source 100 starts without an area range
        if (mComeFrom == 100) {
            param?.maxArea = 0f
            param?.minArea = 0f
        }
        param
    }

    private val isFromAssistant: Boolean by lazy {
        // Defaults to true when the caller sends no flag.
        intent.getBooleanExtra("intent_data_key3", true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        setContentView(R.layout.resource_activity_rent_sale_filter.inflateView())
        // Only the first creation adds the fragment; on recreation the fragment manager restores
        // it under "by_stages", and baseFragment picks it up by that tag instead of adding a
        // duplicate.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.mContentLayout, baseFragment, "by_stages")
            transaction.commitAllowingStateLoss()
        }
        findViewById<ImageView>(R.id.mImageRecall).setOnClickListener {
            it.visibilityOrGone(false)
            baseFragment.onRegression()
        }
        baseFragment.setOnRegionSelection {
            findViewById<ImageView>(R.id.mImageRecall).visibilityOrGone(it)
        }
        findViewById<ImageView>(R.id.mImageBack).setOnClickListener {
            finish()
        }
        baseFragment.setOnConfirmClickListener {
            if (mComeFrom == 100 || mComeFrom == 101) {
                // A null starting param falls back to 1 here, matching the value the fragment was
                // created with.
                it.leasOrSale = mParam?.leasOrSale ?: 1
                postEvent(ResourceScreeningEventV2(mComeFrom, it))
            }
            val intent = Intent()
            // The result uses the same key as the incoming source code, but here it carries the
            // confirmed param.
            AnkoInternals.fillIntentArguments(intent, arrayOf("intent_data_key" to it))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private val baseFragment: RentSaleFilterFragment by lazy {
        // For example, source 102 always gives 1, and source 100 with a param whose leasOrSale is
        // 2 gives 2.
        val leasOrSale = when (mComeFrom) {
            100, 101 -> {
                mParam?.leasOrSale ?: 1
            }
            102, 103 -> {
                1
            }
            else -> {
                3
            }
        }
        (supportFragmentManager.findFragmentByTag("by_stages") as? RentSaleFilterFragment)
            ?: RentSaleFilterFragment.newInstance(leasOrSale, mParam, isFromAssistant)
    }

}
