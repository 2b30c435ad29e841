/*
 * Opens one section of a customer's base-info detail, chosen by a title passed in the launching
 * intent. Both extras are read lazily. The title labels the header and picks one of four section
 * fragments from a map keyed by localized titles. That fragment replaces the container's content
 * once in onCreate, and the close icon finishes the activity.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.getSerializableDataExtra
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantClientFinanceInfoListFragment
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantClientFinancingSituationPagerFragment
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantClientKnowledgePropertyPagerFragment
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantClientProductServicePagerFragment
import kotlinx.android.synthetic.main.customer_activity_merchant_customer_detail_base_info.*

class MerchantCustomerDetailBaseInfoActivity : TDBaseActivity() {
    // Must be a String extra; if it is absent or of another type, the cast fails when initView
    // first reads it.
    private val mCategoryTitle by lazy {
        intent?.getSerializableDataExtra("intent_data_key") as String
    }

    // Reads 0 when no id was supplied, and that value reaches the chosen fragment as is.
    private val customerId by lazy {
        intent?.getIntExtra("intent_data_key2", 0) as Int
    }

    // The title extra must exactly match one of these resource strings, e.g.
    // getString(R.string.title_financing_situation) selects the financing pager. Lazy so resources
    // are available, and it builds all four fragments at once.
    private val mFragments by lazy {
        LinkedHashMap<String, Fragment>().apply {
            put(getString(R.string.title_product_and_service), MerchantClientProductServicePagerFragment.newInstance(customerId))
            put(getString(R.string.title_financing_situation), MerchantClientFinancingSituationPagerFragment.newInstance(customerId))
            put(getString(R.string.title_intellectual_property_right), MerchantClientKnowledgePropertyPagerFragment.newInstance(customerId))
            put(getString(R.string.title_financial_information), MerchantClientFinanceInfoListFragment.newInstance(customerId))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content must be in place before initView touches mCategoryTitleTv and the container.
        setContentView(R.layout.customer_activity_merchant_customer_detail_base_info)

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
        // An unmatched title makes the lookup null and this cast throw.
        val mCurrentFragment = mFragments[mCategoryTitle] as Fragment
        changeFragment(mCurrentFragment)
    }

    private fun changeFragment(toFragment: Fragment) {
        supportFragmentManager.run {
            beginTransaction().run {
                replace(R.id.mContainerFl, toFragment)
                // Tolerates being called after state saving, at the risk of losing the transaction
                // on recreation.
                commitAllowingStateLoss()
            }
        }
    }


}
