/*
 * Shows the change record list for one customer or clue by placing ClientChangeRecordListFragment
 * into mContainerFl when the activity is created.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.os.Bundle
import com.td.framework.base.view.TDBaseActivity
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.ClientChangeRecordListFragment

class ChangeLogActivity : TDBaseActivity() {

    private val customerId by lazy {
        // The record id as a string. toInt() below throws NumberFormatException for non-numeric
        // text, while a missing extra passes null.
        intent?.getStringExtra("intent_data_key")
    }

    private val isClue by lazy {
        // A missing intent gives null, which onCreate turns into false.
        intent?.getBooleanExtra("intent_data_key2",false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.customer_activity_change_log)
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.replace(R.id.mContainerFl,
                ClientChangeRecordListFragment.newInstance(customerId?.toInt(),isClue?:false))
        beginTransaction.commit()
    }
}
