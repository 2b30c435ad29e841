/*
 * Event with two flags, both false by default, about follow-up state.
 */
package com.galmera.cloud.merchants.provider.entity.event

data class WriteFollowUpEvent(
        /**
         * 是否已文字描述过跟进
         */
        var isWrite:Boolean = false,
        /**
         * 是否要提交名单
         */
        var isNext:Boolean  = false
)
