/*
 * Wraps a nullable string list that stays null until assigned, so readers must null-check it.
 */
package com.galmera.cloud.merchants.provider.entity.bean

class InterfaceErrorWhitelistDto {
    /**
     * 接口错误信息白名单
     * */
    var data: ArrayList<String>? = null
}
