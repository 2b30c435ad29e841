package com.galmera.cloud.merchants.merchant.module.lbs.event

/**
 * description：是否关注成功事件
 */
class FollowOrNoEvent(val isFollow : Boolean) {
}
