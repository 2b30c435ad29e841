/*
 * Workstation model that keeps price and count as strings.
 */
package com.galmera.cloud.merchants.entity.dto

/**
 * desc:工位信息model
 */
class AssistantWorkstationInfo {
    var mPrice = ""
    var mCount = ""
}
