package com.galmera.cloud.merchants.global

/**
 * <p>  
 *  @desc: boss数据接口参数及其他相关静态常量值
 * </p>
 *
 */
object BossConstant {

    /**
     * 1 租赁业务
     * 2 销售业务
     * 3 租赁和销售业务
     * 0 已停用/无状态/无业务
     * */
    const val BUSINESS_TYPE_NO = "0"
    /**
     * Business types are strings, not ints, so compare them by equals against these values.
     */
    const val BUSINESS_TYPE_LEASE = "1"
    const val BUSINESS_TYPE_SALES = "2"
    const val BUSINESS_TYPE_ALL = "3"

    /**
     * 默认状态，由后台返回
     *
     * 0 不默认
     * 1 默认
     */
    const val DEFAULT_TYPE_UNSELECT = "0"
    /**
     * The default flag comes back from the backend as the string "0" or "1".
     */
    const val DEFAULT_TYPE_SELECT = "1"

    /**
     * map层级
     *
     * MAP_TYPE_REGION = 1    大区层
     * MAP_TYPE_TYPE = 2      业务类型层（租赁、销售、租赁与销售）
     * MAP_TYPE_CITY = 3      城市层
     * MAP_TYPE_PROJECT = 4   项目层
     */

    //大区层（1）
    //业务类型层（2）
    //城市层（3）
    //项目层（4）
    const val MAP_TYPE_REGION      = 1    // 大区层
    const val MAP_TYPE_TYPE        = 2    // 业务类型层（租赁、销售、租赁与销售）
    const val MAP_TYPE_CITY        = 3    // 城市层
    const val MAP_TYPE_PROJECT     = 4   // 项目层

    const val FALSE_REPORT_VALUE = -99f
}
