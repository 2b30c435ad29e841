/*
 * Posts a GoToSublistEvent carrying the bound Component's resourceId to the default EventBus on
 * every click, leaving the response to that event's subscribers.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.view.View

import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.report.module.chart.entity.param.GoToSublistEvent

import org.greenrobot.eventbus.EventBus

/**
 * 前往子列表点击监听器
 * 这是一个实现了OnClickListener接口的类，用于处理前往子列表的点击事件
 * 主要功能是当用户点击特定的视图时，发送一个EventBus事件来通知订阅者
 */
class GoToSublistClickListener(private val entity: Component) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 发送事件，以便其他组件可以响应该点击事件
        EventBus.getDefault().post(GoToSublistEvent(entity.resourceId))
    }
}
