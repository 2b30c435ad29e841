/*
 * Builds the follow-up task screen with two tab titles, "待跟进任务" and "跟进记录", held in a lazily built
 * list. onCreate inflates the layout, then runs initView and initEvent in that order. initEvent
 * sets click handlers on the back, search and add images. The back image uses a different
 * delayed-click helper from the other two.
 */
package com.galmera.cloud.merchants.merchant.module.follow.view.activity

import android.os.Bundle
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import kotlinx.android.synthetic.main.activity_merchant_follow_up_task_v4.*

class MerchantFollowUpTaskV4Activity : TDBaseActivity() {

    private val titles by lazy {
        arrayListOf("待跟进任务", "跟进记录")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_merchant_follow_up_task_v4)

        // Both init steps run after setContentView, so the synthetic view properties they touch
        // are bound to the inflated layout.
        initView()
        initEvent()
    }

    private fun initView() {
    }

    private fun initEvent() {

        // The safe call skips wiring if the layout has no such view; tapping back just finishes
        // the activity.
        mImageBack?.apply {
            setDelayOnClickListener {
                finish()
            }
        }

        mImageSearch?.apply {
            setOnDelayClickListener {
            }
        }

        mImageAddFlowUp?.apply {
            setOnDelayClickListener {
            }
        }
    }
}
