/*
 * Maps a numeric resource status plus a sale-or-lease flag to an entry carrying a display label
 * and colour.
 */
package com.galmera.cloud.merchants.entity.enums

import android.graphics.Color

enum class ResourceBusinessStatus (var id: Int, var strName: String,var colors:Int){
    NULL_STATUS(-1, "错误测试" ,Color.parseColor("#66CC9C")),
    SELLING_PERIOD(1, "空置" ,Color.parseColor("#66CC9C")),
    LEASE_PERIOD(2, "认购期",Color.parseColor("#FFC466")),
    ODER_PERIOD(3, "订单期",Color.parseColor("#3996EA")),
    IN_PERIOD(4, "租赁合同期" ,Color.parseColor("#ACA6FF")),
    SALED_PERIOD(5, "销售合同期",Color.parseColor("#73D3FF"));

    companion object {
        /**
         * Never returns NULL_STATUS; any id other than 2 to 5 gives SELLING_PERIOD.
         */
        fun newInstance(id: Int,isSale: Boolean): ResourceBusinessStatus {
            return when {
                // With isSale false, ids 2 and 5 fall back here; with isSale true, ids 3 and 4 do.
                id == 1 || (!isSale && id == 2) || (!isSale && id == 5)|| (isSale && id == 3)|| (isSale && id == 4) -> SELLING_PERIOD
                !isSale && id == 3 -> ODER_PERIOD
                !isSale && id == 4 -> IN_PERIOD
                isSale && id == 2 -> LEASE_PERIOD
                isSale && id == 5 -> SALED_PERIOD
                else -> SELLING_PERIOD
            }
        }
    }
}
