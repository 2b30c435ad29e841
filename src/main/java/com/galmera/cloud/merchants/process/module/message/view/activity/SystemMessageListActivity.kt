/*
 * Hosts a MessageListFragment for one message type, read from the intent. The toolbar title is set
 * to match that type.
 */
package com.galmera.cloud.merchants.process.module.message.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.td.framework.base.view.TDBaseActivity
import com.galmera.cloud.merchants.message.R
import com.galmera.cloud.merchants.process.module.message.view.fragment.MessageListFragment

/**
 * description: 消息列表Activity
 *
 */
class SystemMessageListActivity :
    TDBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_system_message_list))
        //消息类型
        val messageType = intent.getIntExtra("intent_data_key", 30)
        // Only 10, 20, 30 and 40 set a title. Any other value leaves the layout's title unchanged
        // but is still passed to the fragment.
        when (messageType) {
            10 -> (findViewById<View>(R.id.tv_toolbar_title) as? TextView)?.text = "任务消息"
            20 -> (findViewById<View>(R.id.tv_toolbar_title) as? TextView)?.text = "个人消息"
            30 -> (findViewById<View>(R.id.tv_toolbar_title) as? TextView)?.text = "系统消息"
            40 -> (findViewById<View>(R.id.tv_toolbar_title) as? TextView)?.text = "催办通知"
        }
        // The fragment receives the same type, so the list content and the title follow one value.
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_content, MessageListFragment.newInstance(type = messageType))
            .commit()
    }

    override fun onRetry() {
    }
}
