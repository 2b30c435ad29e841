/*
 * Checks whether the WeChat package is installed and launches its launcher activity.
 */
package com.galmera.cloud.merchants.provider.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent

/** 微信客户端的包名 */
private const val WX_PACKAGE = "com.tencent.mm"

/**
 * 是否安装了微信客户端
 */
@JvmName("isWeixinAvilibleOf")
fun Context.isWeixinAvilible(): Boolean = isWeixinAvilible(this)

fun isWeixinAvilible(context: Context): Boolean =
    context.packageManager.getInstalledPackages(0).any { it.packageName == WX_PACKAGE }

/**
 * 打开微信(启动页)
 */
fun openWx(context: Context) {
    val intent = Intent(Intent.ACTION_MAIN).apply {
        addCategory(Intent.CATEGORY_LAUNCHER)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Targets the launcher activity directly by component, so no chooser appears; NEW_TASK
        // allows a non-activity context.
        component = ComponentName(WX_PACKAGE, "$WX_PACKAGE.ui.LauncherUI")
    }
    context.startActivity(intent)
}
