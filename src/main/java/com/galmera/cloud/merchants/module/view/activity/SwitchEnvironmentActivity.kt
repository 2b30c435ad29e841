/*
 * Builds an environment picker in code, with a label for the current environment and one button
 * per choice. A click posts SWITCH_DEVELOP_APPLICATION_EVENT on the default EventBus, carrying the
 * chosen EnvironmentBean as JSON, then shows a toast and closes. The activity saves nothing
 * itself; whichever subscriber receives the event applies the switch.
 */
package com.galmera.cloud.merchants.module.view.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.galmera.cloud.merchants.biz.config.MerchantsConfig
import com.galmera.cloud.merchants.entity.event.ApplicationEvent
import com.galmera.cloud.merchants.entity.event.SWITCH_DEVELOP_APPLICATION_EVENT
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.bean.EnvironmentBean
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

/**
 * 切换环境（仅开发版）：列出可选环境，选中后发出 ApplicationEvent(101)，由 Application 保存并重置地址。
 */
class SwitchEnvironmentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "切换环境"
        val current = TokenHelper.getCurrentEnvironment()
        val environments = listOf(
            EnvironmentBean(),
            EnvironmentBean("UAT", "https://uat.api.example:9982/", "https://uat.api.example:9982/"),
            EnvironmentBean("Production", MerchantsConfig.API_ADMIN, MerchantsConfig.API_ADMIN)
        ).let { list -> if (list.any { it.requestUrl == current.requestUrl }) list else listOf(current) + list }
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // These values are pixels, not dp.
            setPadding(32, 32, 32, 32)
        }
        layout.addView(TextView(this).apply { text = "当前环境：${current.environmentName}\n${current.requestUrl}" })
        environments.forEach { environment ->
            layout.addView(Button(this).apply {
                text = "${environment.environmentName}  ${environment.requestUrl}"
                isAllCaps = false
                // Each button captures its own environment, so a click switches to the environment
                // its label shows.
                setOnClickListener { switchTo(environment) }
            })
        }
        setContentView(layout)
    }

    private fun switchTo(environment: EnvironmentBean) {
        // Gson turns the bean into a string, so the event carries only plain text.
        EventBus.getDefault().post(ApplicationEvent(SWITCH_DEVELOP_APPLICATION_EVENT, Gson().toJson(environment)))
        // The toast says the change takes effect after the app restarts.
        Toast.makeText(this, "已切换到${environment.environmentName}，重启应用后生效", Toast.LENGTH_LONG).show()
        finish()
    }
}
