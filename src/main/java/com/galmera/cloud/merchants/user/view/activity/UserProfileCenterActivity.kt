/*
 * Shows the user profile center layout. It adds nothing beyond what TDBaseActivity already
 * provides.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.os.Bundle

import com.td.framework.base.view.TDBaseActivity
import com.galmera.cloud.merchants.user.R

class UserProfileCenterActivity : TDBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile_center)
    }
}
