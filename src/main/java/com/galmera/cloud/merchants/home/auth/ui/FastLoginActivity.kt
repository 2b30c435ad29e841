/*
 * Shows the fast-login layout and nothing else; it has no logic or state.
 */
package com.galmera.cloud.merchants.home.auth.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galmera.cloud.merchants.home.R

class FastLoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fast_login)

    }
}
