package com.galmera.cloud.merchants.provider.entity.bean

/**
 * @FileName:com.galmera.cloud.merchants.provider.entity.bean.Addres
 */
data class Addres(
    var item: AddresItem = AddresItem(),
    var position: String = ""
) : java.io.Serializable
