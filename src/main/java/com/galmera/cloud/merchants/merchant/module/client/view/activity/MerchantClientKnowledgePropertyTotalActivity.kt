/*
 * Shows one intellectual-property list for a customer, picked by a title passed in the launching
 * intent. The title and customer id are read lazily from intent extras. The title both fills the
 * header and selects one of five list fragments from a title-keyed map. That fragment is placed in
 * the container once, during onCreate, and the close button finishes the activity.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.getSerializableDataExtra
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantClientEnterpriseAptitudeListFragment
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantClientPatentListFragment
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantClientSoftwareCopyrightListFragment
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantClientTrademarkListFragment
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantClientWorksCopyrightListFragment
import kotlinx.android.synthetic.main.customer_activity_merchant_client_knowledge_property_total.*

class MerchantClientKnowledgePropertyTotalActivity : TDBaseActivity() {
    // The caller must put a String under this key; a missing or non-String extra makes this cast
    // throw on first access, which happens in initView.
    private val mCategoryTitle by lazy {
        intent?.getSerializableDataExtra("intent_data_key") as String
    }

    // Falls back to 0 when the extra is absent; the value is passed unchanged to whichever list
    // fragment is built.
    private val customerId by lazy {
        intent?.getIntExtra("intent_data_key2", 0) as Int
    }

    // Keys are localized resource strings, so the title extra must equal one of them in the
    // current locale; for example, passing getString(R.string.patent_info) selects the patent
    // list. Being lazy, getString runs only after the activity has a context, and all five
    // fragments are created on first access even though only one is shown.
    private val mFragments by lazy {
        LinkedHashMap<String, Fragment>().apply {
            put(getString(R.string.brand_info), MerchantClientTrademarkListFragment.newInstance(customerId))
            put(getString(R.string.patent_info), MerchantClientPatentListFragment.newInstance(customerId))
            put(getString(R.string.software_copyright), MerchantClientSoftwareCopyrightListFragment.newInstance(customerId))
            put(getString(R.string.production_copyright), MerchantClientWorksCopyrightListFragment.newInstance(customerId))
            put(getString(R.string.title_certification), MerchantClientEnterpriseAptitudeListFragment.newInstance(customerId))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because the synthetic view references resolve
        // against it.
        setContentView(R.layout.customer_activity_merchant_client_knowledge_property_total)

        initView()
        initEvent()
    }

    private fun initEvent() {
        mCloseIv.setDelayOnClickListener {
            finish()
        }
    }

    private fun initView() {
        mCategoryTitleTv.text = mCategoryTitle
        // A title that matches no key gives null here, and the cast then throws.
        val mCurrentFragment = mFragments[mCategoryTitle] as Fragment
        changeFragment(mCurrentFragment)
    }

    private fun changeFragment(toFragment: Fragment) {
        supportFragmentManager.run {
            beginTransaction().run {
                replace(R.id.mContainerFl, toFragment)
                // Commits even if instance state was already saved, so the transaction may be
                // missing after a restore.
                commitAllowingStateLoss()
            }
        }
    }


}
