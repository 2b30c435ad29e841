/*
 * Shows a titled list of value and description choices parsed from a string extra. When the user
 * taps a choice, it is returned to the caller as the activity result and the screen closes.
 */
package com.galmera.cloud.merchants.process.module.upcoming.sale.view.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.base.view.TDBaseActivity
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.StringDescriptionBean
import com.galmera.cloud.merchants.process.module.upcoming.sale.view.adapter.SelectValueAdapter

class WorkFlowConstantSelectActivity : TDBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_work_flow_constant_select)
        initData()
    }

    private fun initData() {
        findViewById<TextView>(R.id.mTextTitle).text = intent.getStringExtra("intent_data_key2")
        // Entries are "value_description" pairs separated by commas
        val strValueSplit = intent.getStringExtra("intent_data_key")?.split(',')
        // When the intent_data_key extra is absent, both the list and the adapter stay null, and
        // the RecyclerView is given no adapter.
        val arrayList = if (strValueSplit != null) ArrayList<StringDescriptionBean>(strValueSplit.size) else null
        if (strValueSplit != null && strValueSplit.isNotEmpty()) {
            strValueSplit.forEach {
                // Each entry must contain an underscore. Any text after a second underscore is
                // dropped, so "1_Open_x" yields the fields "1" and "Open".
                val split = it.split('_')
                arrayList?.add(StringDescriptionBean(split[0], split[1]))
            }
        }

        val mAdapter = if (arrayList != null) SelectValueAdapter(arrayList) else null
        mAdapter?.mOnItemClick = { back(it) }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    private fun back(item: StringDescriptionBean) {
        // The incoming intent is reused as the result, and intent_data_key now holds the chosen
        // bean in place of the original string.
        intent.putExtra("intent_data_key", item)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
