/*
 * Holds a single mutable unread count with no default.
 */
package com.galmera.cloud.merchants.entity.event

data class MessageUnRedEvent(var unReadCount:Int)
