/*
 * Holds the base URLs and timeout. Any code can read them, but only this object may reassign them,
 * and nothing in it does.
 */
package com.galmera.cloud.merchants.biz

/**
 * 接口
 */
object MerchantsInterface {

    /***
     * 升级软件接口
     */
    var UPDATE_URL = "http://203.0.113.10:9000/api/"
        private set

    /***
     * 执行保存用户头像、个人信息等接口，上传图片接口
     */
    var API_ADMIN = "http://203.0.113.10:9002/admin/"
        private set

    /**
     * 超时时间
     */
    var TIME_OUT = 45000L
        private set

}
