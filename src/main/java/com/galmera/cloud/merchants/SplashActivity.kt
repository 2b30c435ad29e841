/*
 * Full-screen splash that shows the app name with its version, waits one second, then asks for
 * storage permission. Inside the permission callback it routes to the login screen when no token
 * is stored and to the main screen otherwise, then finishes itself so back cannot return to it.
 */
package com.galmera.cloud.merchants

import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView

import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.requestStoragePermissions
import com.td.framework.utils.AppUtil
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

class SplashActivity : TDBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
//        隐藏状态栏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // The full-screen flag is set before super.onCreate and setContentView.
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        setSubscribe(Flowable.timer(1, TimeUnit.SECONDS)
            .compose(getCompose())
            .subscribe {
                requestStoragePermissions {
                    if (TokenHelper.getTokenInfo() == null) {
                        navigationActivityFromPair("/entrance/login")
                    } else {
                        navigationActivityFromPair("/main/AppMain")
                    }
                    // finish runs only inside the permission callback, after navigation.
                    finish()
                }
            }
        )

        findViewById<TextView>(R.id.tvAppName)?.apply {
            text = "示例应用${AppUtil.getVersionName(this@SplashActivity)}"
        }
    }
}
