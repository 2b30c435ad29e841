/*
 * Maps a native route path and its key-value pairs to a Flutter page opened through
 * FlutterPageRouter, for use when the merchant side is absent. Each handled path takes serialized
 * beans from the pairs by key, copies selected fields into a string-keyed map, and opens the
 * matching Flutter page. The follow-up list path opens its page with no map, and any other path is
 * only logged.
 */
package com.galmera.cloud.merchants.global.flutter

import android.content.Context

import com.td.framework.utils.L
import com.galmera.cloud.merchants.entity.bean.ResourceUnitBean
import com.galmera.cloud.merchants.entity.bean.ResourceUnitDetailsBean
import com.galmera.cloud.merchants.entity.bean.WriteFollowUpDto
import com.galmera.cloud.merchants.provider.flutter.FlutterPageRouter

import java.io.Serializable

/**
 * 不拥有商户端的情况下跳转flutter
 *
 * Flutter页：
 * 助理首页
 * 任务中心-最新任务列表 （新增任务）
 * 任务中心-最新任务列表 （任务列表）
 *
 */
fun skipFlutterPageByNoMerchantInterceptor(context: Context, path: String, vararg pair: Pair<String, Any?>?) {
    L.i("skipFlutterPageByNoMerchantInterceptor 跳入flutter：${path}")
    when (path) {
        "/Assistant/LittleAssistant" -> {
            L.i("拦截器 跳入flutter：${path}")
            var roomDataBean: Serializable? = null
            var houseUseDataBean: Serializable? = null
            // Null pairs are skipped because their key reads as null, and a later pair with the
            // same key replaces an earlier one.
            pair.forEach {
                when (it?.first) {
                    "intent_data_key" -> {
                        roomDataBean = it?.second as Serializable
                    }
                    "intent_data_key2" -> {
                        houseUseDataBean = it?.second as Serializable
                    }
                }
            }
            val paramMapBean = hashMapOf<String, Any>()
            roomDataBean?.let {
                // The intent_data_key value must be a ResourceUnitBean, or this cast throws
                // ClassCastException.
                val bean = it as ResourceUnitBean
                paramMapBean["floorName"] = bean.mFloorName
                paramMapBean["buildingName"] = bean.mBuildingName
                paramMapBean["roomCode"] = bean.roomCode
                // The area is sent as text, so 120.5 becomes "120.5".
                paramMapBean["roomArea"] = bean.roomArea.toString()
            }
            houseUseDataBean?.let {
                // The intent_data_key2 value must be a ResourceUnitDetailsBean, and its prices are
                // sent as text under the monthly keys.
                val bean = it as ResourceUnitDetailsBean
                paramMapBean["propertyPricePerMonth"] = bean.roomPropertyPrice.toString()
                paramMapBean["rentPricePerMonth"] = bean.roomPrice.toString()
            }
            // If neither bean was passed, the page opens with an empty map.
            FlutterPageRouter.openFlutterPage(context, "AssistantHomePage", paramMapBean)
        }
        "/Merchant/MerchantNewNextWriteFollowUpV3" -> {
            var followUpEntity: Serializable? = null
            pair.forEach {
                when (it?.first) {
                    "intent_data_key" -> {
                        followUpEntity = it?.second as Serializable
                    }
                }
            }

            val paramMapBean = hashMapOf<String, Any>()
            followUpEntity?.let {
                val bean = it as WriteFollowUpDto
                // Only non-null fields are added, so a missing id, type or name leaves that key
                // out of the map.
                bean.id?.let { paramMapBean["taskId"] = it }
                bean.taskType?.let { paramMapBean["taskType"] = it }
                bean.name?.let { paramMapBean["taskName"] = it }
            }
            FlutterPageRouter.openFlutterPage(
                context,
                "FollowCreateTasksPage",
                paramMapBean
            )
        }
        "/Merchant/CustomerFollowUpTaskV3" -> {
            // This page gets no parameters, and any pairs passed in are ignored.
            FlutterPageRouter.openFlutterPage(context, "FollowListPage")
        }
        else -> {
            // Unhandled paths open nothing and are only logged.
            L.i("为处理flutter页面 $path")
        }
    }
}
