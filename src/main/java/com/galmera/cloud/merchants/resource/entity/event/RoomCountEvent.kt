package com.galmera.cloud.merchants.resource.entity.event

/**
 * 楼层列表加载出的房间数量 (加载失败时为 0)
 */
class RoomCountEvent(val count: Int)
