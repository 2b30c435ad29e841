/*
 * Splits guest entries into followed and unfollowed lists, both starting empty rather than null.
 */
package com.galmera.cloud.merchants.entity.dto

import com.galmera.cloud.merchants.entity.bean.ReceiveGuestBean

class ReceiveGuestDto {
    //已跟进列表
    var followList: ArrayList<ReceiveGuestBean> = arrayListOf()
    var unFollowList: ArrayList<ReceiveGuestBean> = arrayListOf()
}
