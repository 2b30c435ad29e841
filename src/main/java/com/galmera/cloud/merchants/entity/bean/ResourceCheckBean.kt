package com.galmera.cloud.merchants.entity.bean

/**
 * @describe 资源视图统计
 */
data class ResourceCheckBean(
        var amount:AmountBean? = null,
        var list:ArrayList<AmountBean>? = null)
