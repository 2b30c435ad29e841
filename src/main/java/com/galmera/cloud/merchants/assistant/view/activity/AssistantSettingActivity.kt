/*
 * Hosts AssistantSettingV2Fragment in a screen with a light, translucent status bar and a back
 * button. When the fragment confirms, the value it passes is returned to the caller as a RESULT_OK
 * extra under "intent_data_key", and the screen closes.
 */
package com.galmera.cloud.merchants.assistant.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.td.framework.base.view.TDBaseActivity
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.assistant.view.fragment.AssistantSettingV2Fragment
import com.galmera.cloud.merchants.entity.param.LittleAssistantParam
import com.galmera.cloud.merchants.resource.R
import kotlinx.android.synthetic.main.resource_activity_resource_setting.*

class AssistantSettingActivity : TDBaseActivity() {

    private val mParam by lazy {
        intent.getSerializableExtra("intent_data_key") as? LittleAssistantParam ?: LittleAssistantParam()
    }

    // Looks up the fragment by the "by_setting" tag first, so after the activity is recreated the
    // existing fragment is reused instead of a second one being made.
    private val mFragment by lazy {
        supportFragmentManager.findFragmentByTag("by_setting") as? AssistantSettingV2Fragment
            ?: AssistantSettingV2Fragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        setContentView(inflateView(R.layout.resource_activity_resource_setting))

        // Adds the fragment only if it is not attached yet. This avoids adding it twice when the
        // lookup above found the restored instance.
        if (!mFragment.isAdded) supportFragmentManager.beginTransaction().apply {
            add(R.id.mContentLayout, mFragment, "by_setting")
            commitAllowingStateLoss()
        }

        mImageBack.setOnClickListener {
            finish()
        }

        // Runs when the fragment confirms; the value it supplies becomes the result extra.
        mFragment.setOnConfirm {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("intent_data_key", it)
            })
            finish()
        }
    }
}
