/*
 * Holds the area figures and leased rate for one project stage, with every value kept as a String,
 * even the numeric ones.
 */
package com.galmera.cloud.merchants.entity.bean

data class AmountBean(

    val projectStageName: String,

    /**
     * 总建面积
     */
    val totalArchitectureArea: String,

    /**
     * 可招租面积
     */
    val rentableArea: String,

    /**
     * 已招租面积
     */
    val leasedBusinessArea: String,

    /**
     * 出租率
     */
    val leasedRate: String,

    /**
     * 空置面积
     */
    val vacancyArea: String


)
