/*
 * Reads and writes the SharedPreferences file that Flutter's shared_preferences plugin uses, so
 * native code and Dart see the same values. put chooses the editor method from the value's runtime
 * type. get chooses the getter from the default value's type.
 */
package com.galmera.cloud.merchants.provider.util

import android.content.Context

/**
 * 描述　: 读写 Flutter shared_preferences 插件使用的 SharedPreferences 文件,
 * 键需自带 "flutter." 前缀(KeyConstant.FLUTTER_PREFIX)
 */
object FlutterSPUtils {

    const val FILE_NAME = "FlutterSharedPreferences"

    private fun sp(context: Context) = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /** 按值的类型写入; null 写成 "" */
    fun put(context: Context, key: String, value: Any?) {
        val editor = sp(context).edit()
        // Null is stored as an empty string, and other types such as Double are stored as their
        // toString text; apply writes asynchronously.
        when (value) {
            null -> editor.putString(key, "")
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /** 按默认值的类型读取 */
    fun get(context: Context, key: String, defaultValue: Any?): Any? {
        val sp = sp(context)
        return when (defaultValue) {
            is String -> sp.getString(key, defaultValue)
            is Int -> sp.getInt(key, defaultValue)
            is Boolean -> sp.getBoolean(key, defaultValue)
            is Float -> sp.getFloat(key, defaultValue)
            is Long -> sp.getLong(key, defaultValue)
            else -> sp.all[key] ?: defaultValue
        }
    }
}
