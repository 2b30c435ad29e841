/*
 * Tells whether Build.MANUFACTURER names one of three vendors; the comparison ignores case, so
 * "Xiaomi" and "XIAOMI" both match.
 */
package com.galmera.cloud.merchants.provider.util

import android.os.Build

/**
 * 描述　: 设备信息
 */
object DeviceUtils {

    /**
     * 是否是小米
     */
    fun isXiaoMi(): Boolean {
        return Build.MANUFACTURER.equals("xiaomi", true)
    }

    /**
     * 是否是魅族
     */
    fun isMeizu(): Boolean {
        return Build.MANUFACTURER.equals("meizu", true)
    }

    /**
     * 是否是华为
     */
    fun isHuaWei():Boolean {
        return Build.MANUFACTURER.equals("huawei",true)
    }
}
